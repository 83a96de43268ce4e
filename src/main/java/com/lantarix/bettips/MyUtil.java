package com.lantarix.bettips;

import android.content.Context;

public class MyUtil {

    /**
     * Returns the tip in the device's language: the string resource named by the tip code, or the
     * code itself when there is no such string.
     */
    public static String GetLocaleTips(Context context, String tips) {
        // getIdentifier returns 0 when there is no string of that name, which is the fallback case
        // below.
        int tipsId = context.getResources().getIdentifier(tips, "string", context.getPackageName());
        if (tipsId == 0) {
            return tips;
        }
        return context.getString(tipsId);
    }
}
