/*
 * Shows QuickSDK's splash screen on a white background and, once it stops, hands control to the
 * game's main screen through BRUtils.toGameMain.
 */
package com.weltania.android.platform;

import android.graphics.Color;

import com.weltania.android.utils.BRUtils;
import com.quicksdk.QuickSdkSplashActivity;

/**
 * WELTANIA QK启动页Splash
 */
public class SplashActivity extends QuickSdkSplashActivity {

    @Override
    public int getBackgroundColor() {
        // 这里背景色设置为纯白的背景
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        BRUtils.toGameMain(this);
    }
}
