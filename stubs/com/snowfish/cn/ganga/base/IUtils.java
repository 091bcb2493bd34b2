// Stand-in for the channel SDK's IUtils (a sign-in and billing service, not rebuilt here): the channel id
// is the application's meta-data "sf_channel_id", "" when the package has none.
package com.snowfish.cn.ganga.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class IUtils {
    private static final String CHANNEL_KEY = "sf_channel_id";

    public static String getChannelId(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? "" : metaData.getString(CHANNEL_KEY, "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
