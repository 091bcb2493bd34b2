// Stand-in for the channel SDK's SFOnlineHelper (a sign-in and billing service, not rebuilt here):
// onCreate answers "success" with the package's channel id, or "fail" when it has none; the lifecycle
// calls only log their names.
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.snowfish.cn.ganga.base.IUtils;

public class SFOnlineHelper {
    private static final String TAG = "SFOnlineHelper";

    public static void onCreate(Activity activity, SFOnlineInitListener listener) {
        String channelId = IUtils.getChannelId(activity);
        if (channelId.isEmpty()) {
            listener.onResponse("fail", "no channel id: the application has no meta-data sf_channel_id");
        } else {
            listener.onResponse("success", channelId);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult");
    }

    public static void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }
}
