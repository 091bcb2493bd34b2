// Stand-in for the channel SDK's init listener (a sign-in and billing service, not rebuilt here).
package com.snowfish.cn.ganga.helper;

public interface SFOnlineInitListener {
    void onResponse(String tag, String msg);
}
