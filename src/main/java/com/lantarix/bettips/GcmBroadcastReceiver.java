package com.lantarix.bettips;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Takes the push broadcast and hands it on to GcmMessageHandler, holding a wake lock until the
 * handler calls completeWakefulIntent.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName comp = new ComponentName(context.getPackageName(), GcmMessageHandler.class.getName());
        // The explicit component sends the push to GcmMessageHandler. startWakefulService takes a
        // wake lock that stays held until the handler calls completeWakefulIntent.
        startWakefulService(context, intent.setComponent(comp));
    }
}
