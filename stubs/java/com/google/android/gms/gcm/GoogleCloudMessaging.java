// Stand-in for Google Cloud Messaging's client: the push service can't be had here, and the app
// only asks for the instance.
package com.google.android.gms.gcm;

import android.content.Context;

public final class GoogleCloudMessaging {
    private static GoogleCloudMessaging instance;

    private GoogleCloudMessaging() {
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }
}
