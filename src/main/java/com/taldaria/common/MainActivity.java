/*
 * Hosts the Unity player and wires it to the SFOnlineHelper SDK and XG push. Each lifecycle and
 * result callback calls the superclass first, then forwards the same arguments to the matching
 * SFOnlineHelper method. onCreate sets context, initializes SFOnlineHelper with a listener that
 * only logs, registers for push and keeps the returned token in XinGeToken, and on Android P and
 * later lets the window draw into the display cutout. getChannelId and getXinGeToken read that
 * state, so they give useful values only after onCreate and, for the token, after registration
 * succeeds.
 */
package com.taldaria.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.snowfish.cn.ganga.base.IUtils;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineInitListener;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
	/**
	 * Stays empty until the registerPush success callback stores the token's string form.
	 */
	String XinGeToken;
	/**
	 * Null until onCreate, so getChannelId passes null if called earlier.
	 */
	Context context;
	
    public MainActivity() {
		XinGeToken = "";
		context = null;
	}

	/**
	 * Below Android M there is no runtime overlay permission check, so the method returns true.
	 */
	public boolean canDrawOverlays() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Settings.canDrawOverlays(this) : true;
    }
    
    /**
     * Opens the system overlay-permission screen for this package only on M or later and only when
     * not yet granted; request code 1 sends the result to onActivityResult, which also hands it to
     * SFOnlineHelper.
     */
    public void enterDrawOverSetting() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 1);
            }
        }
    }
	
    String getChannelId() {
		return IUtils.getChannelId(context);
	}
    
    String getXinGeToken() {
		return XinGeToken;
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SFOnlineHelper.onActivityResult(this, requestCode, resultCode, data);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SFOnlineHelper.onConfigurationChanged(this, newConfig);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	Log.d("taldaria", "MainActivity onCreate!");
        super.onCreate(savedInstanceState);
        // Assigned right after super.onCreate and before any SDK call, so getChannelId has a
        // context from here on.
        context = this;
        SFOnlineHelper.onCreate(this, new SFOnlineInitListener() {
            @Override
            public void onResponse(String tag, String msg) {
                
                Log.e("taldaria", "onCreate response tag : " + tag);
                Log.e("taldaria", "onCreate response value : " + msg);
                
                // Tags are matched case-insensitively; a tag other than success or fail is only
                // logged.
                if (tag.equalsIgnoreCase("success")) {
                    Log.d("taldaria", "yijie init succss!"+msg);
                } else if (tag.equalsIgnoreCase("fail")) {
                    Log.e("taldaria", "yijie init failed!"+msg);
                }
            }
        });
        
        Log.e("taldaria", "onCreate response tag");
        
        Log.d("taldaria","XGPushConfig.enableDebug begin!");
        XGPushConfig.enableDebug(this,true);
        Log.d("taldaria","XGPushConfig.enableDebug end!");
        
        XGPushConfig.getToken(this);
        
        // Registration completes asynchronously: onSuccess stores the string form of data as the
        // token, while onFail only logs the error code and message.
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("TPush", "注册成功，设备token为：" + data);
                XinGeToken = data.toString();
            }
            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
        
        XGPushConfig.getToken(this);
        
        // SHORT_EDGES lets content extend into the cutout along the short screen edges; a failure
        // is caught and logged, and older versions just log a warning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
            Window window = this.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(layoutParams);
            } catch (Exception e) {
                Log.e("taldaria", "not support layoutInDisplayCutoutMode!");
            }
        } else {
            Log.w("taldaria", "not support layoutInDisplayCutoutMode!");
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SFOnlineHelper.onDestroy(this);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SFOnlineHelper.onNewIntent(this, intent);
    }
    @Override
    protected void onPause() {
        super.onPause();
        SFOnlineHelper.onPause(this);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SFOnlineHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        SFOnlineHelper.onRestart(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        SFOnlineHelper.onResume(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        SFOnlineHelper.onStop(this);
    }
}
