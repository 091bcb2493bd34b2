/*
 * Shows a white splash through SFOnlineSplashActivity and, when it stops, starts MainActivity and
 * finishes itself so Back does not return to the splash.
 */
package com.taldaria.common;

import android.content.Intent;
import android.graphics.Color;

import com.snowfish.cn.ganga.helper.SFOnlineSplashActivity;

public class MainSplashActivity extends SFOnlineSplashActivity {

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        Intent intent=new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
