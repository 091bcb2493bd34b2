// Replacement for the push SDK's XGPushConfig (no registry here serves the SDK): the token that
// XGPushManager.registerPush issued to this install, kept in the app's private preferences.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class XGPushConfig {
    private static final String TOKEN = "token";
    private static boolean debug;

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }

    public static String getToken(Context context) {
        return preferences(context).getString(TOKEN, "");
    }

    static void setToken(Context context, String token) {
        preferences(context).edit().putString(TOKEN, token).apply();
    }

    static void log(String message) {
        if (debug) {
            Log.d("XGPush", message);
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
    }
}
