package com.lantarix.bettips;

import java.util.HashMap;

/**
 * Process-wide values: objects handed from one screen to the next by key, and the ad and analytics
 * IDs.
 */
public class MyValues {
    /**
     * Entries are never removed. A put under an existing key replaces the earlier object, and
     * getObject returns null for an unknown key.
     */
    private static final HashMap<String, Object> objects = new HashMap<String, Object>();

    public static synchronized void putObject(Object object, String key) {
        objects.put(key, object);
    }

    public static synchronized Object getObject(String key) {
        return objects.get(key);
    }

    public static String GetAnalyticsID() {
        return "UA-XXXXXXXX-X";
    }

    public static String GetAdBannerID() {
        return "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    }

    public static String GetAdIntersID() {
        return "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    }
}
