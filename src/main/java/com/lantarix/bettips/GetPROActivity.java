/*
 * Screen offering the premium app, with two handlers: GetPRO opens the premium app's store page
 * and Close finishes the activity.
 */
package com.lantarix.bettips;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class GetPROActivity extends AppCompatActivity {
    private View mContentView;
    private View mControlsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_pro);

        mContentView = findViewById(R.id.fullscreen_content);
    }
    /**
     * Tries the market scheme first. If starting that intent throws any exception, it opens the
     * same listing as a web URL. It launches from this activity, while DetailActivity's copy of
     * this logic goes through the application context.
     */
    public void GetPRO(View v){
        String url;
        //Check whether Google Play store is installed or not:
        try {
            url = "market://details?id=com.example.premium.bettingtips";
            Intent storeintent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
            storeintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(storeintent);

        } catch (Exception e) {
            url = "https://play.google.com/store/apps/details?id=com.example.premium.bettingtips";
            Intent storeintent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
            storeintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(storeintent);

        }
    }
    public void Close(View v){
        finish();
    }



}
