/*
 * Handles each incoming push on the IntentService worker thread. onHandleIntent reads the title
 * and message extras, posts a system notification that opens GCMMessageView, wakes the screen for
 * a short time and shows the message as a styled toast. The Handler built in onCreate belongs to
 * the main thread, which lets showToast post UI work from the worker thread. The fields tit and
 * mes hold the latest push's text, and each new intent overwrites them.
 */
package com.lantarix.bettips;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.Timer;
import java.util.TimerTask;

public class GcmMessageHandler extends IntentService {

	private Handler handler;
	Context context;
	String mes;
	String tit;
	Notification notification;
	public GcmMessageHandler() {
		super("GcmMessageHandler");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		// Built in onCreate, which runs on the main thread, so anything posted to it runs there
		// and not on the worker thread.
		handler = new Handler();
	}

	@Override
	protected void onHandleIntent(Intent intent) {


		// The extras must be present, because getString is called on them directly.
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging.getInstance(this);

		tit = extras.getString("title");
		mes = extras.getString("message");
		raiseMessage(context,tit,mes);
		showToast();
		// Signals that handling is finished; it comes after all the work for this intent.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

    @SuppressWarnings("deprecation")
    private void raiseMessage(Context context, String title, String message) {
        
        Intent intent = new Intent(this, GCMMessageView.class);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent. Each push therefore
        // replaces its extras, and tapping an older notification opens the newest title and
        // message.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.notification);
        
        // Construct the Notification
        long[] vibratepattern = {500, 500, 500, 500, 500};
    	// Before Jelly Bean the builder ends with getNotification(), and from Jelly Bean on with
    	// build(); both branches set the same fields. The vibrate pattern alternates 500 ms pauses
    	// and 500 ms buzzes, starting with a pause.
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
	        notification = new Notification.Builder(this)
	                .setSmallIcon(R.drawable.logosmall)
	                .setWhen(System.currentTimeMillis())
	                .setContentTitle(title)
	                .setContentText(message)
	                .setContentIntent(pIntent)
	                .setLights(Color.BLUE, 500, 500)
	                .setSound(soundUri)
	                .setVibrate(vibratepattern)
	                .getNotification();
	    	}else{
	    		
                notification = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.logosmall)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(pIntent)
                    .setLights(Color.BLUE, 500, 500)
                    .setSound(soundUri)
                    .setVibrate(vibratepattern)
                    .build();
	    	}
        
        // Auto-cancel removes the notification when the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        
        // Retrieve the NotificationManager service
        NotificationManager mNotificationManager =  (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        // The id is a fixed resource value, so a new push replaces the previous notification
        // instead of adding another one.
        mNotificationManager.notify(R.string.app_name, notification);
        
        // Wakes the device and turns the screen on. A Timer task releases the lock after 30000 ms,
        // on its own schedule apart from the service's work.
        final PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        final PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | 
        	PowerManager.ACQUIRE_CAUSES_WAKEUP, "GCM_PUSH");
        mWakelock.acquire();
        
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mWakelock.release();
            }
        };
        timer.schedule(timerTask, 30000);
    }

	/**
	 * Posts the toast to the main thread. The toast's default view is restyled with larger white
	 * text, the small logo on its left and a gray background.
	 */
	public void showToast() {

		// The next push may overwrite mes before this runnable runs, so the text is taken now.
		final String message = mes;
		handler.post(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
				
				View toastView = toast.getView();
				TextView toastMessage = (TextView)toastView.findViewById(android.R.id.message);
				toastMessage.setTextSize(25);
				toastMessage.setTextColor(Color.WHITE);
				toastMessage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logosmall, 0, 0, 0);
				toastMessage.setGravity(Gravity.CENTER);
				toastMessage.setCompoundDrawablePadding(16);
				toastView.setBackgroundColor(getResources().getColor(R.color.gray));

				toast.show();
			}
		});
	}

}
