// Replacement for the push SDK's XGPushManager (no registry here serves the SDK): registration needs a
// connected network; the first one issues this install a random token, later ones give the same token.
package com.tencent.android.tpush;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.UUID;

public class XGPushManager {
    private static final int ERROR_NO_NETWORK = -502;

    @SuppressWarnings("deprecation")
    public static void registerPush(Context context, XGIOperateCallback callback) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            XGPushConfig.log("registerPush failed: no connected network");
            callback.onFail(null, ERROR_NO_NETWORK, "no connected network");
            return;
        }
        String token = XGPushConfig.getToken(context);
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "");
            XGPushConfig.setToken(context, token);
        }
        XGPushConfig.log("registerPush token " + token);
        callback.onSuccess(token, 0);
    }
}
