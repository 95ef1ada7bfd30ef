// Stand-in for the QuickSDK jar.
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;

import lombok.Getter;

public class Sdk {
    @Getter
    private static final Sdk instance = new Sdk();

    public void init(Activity activity, String productCode, String productKey) {
        InitNotifier notifier = QuickSDK.getInstance().getInitNotifier();
        // This stub checks only that both values are non-empty and notifies at once; the real SDK
        // initialises the channel before notifying.
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
            notifier.onFailed("-1", "no product");
        } else {
            notifier.onSuccess();
        }
    }

    public void exit(Activity activity) {
        ExitNotifier notifier = QuickSDK.getInstance().getExitNotifier();
        new AlertDialog.Builder(activity).setMessage("Exit?")
                .setPositiveButton("OK", (dialog, which) -> notifier.onSuccess())
                .setNegativeButton("Cancel", (dialog, which) -> notifier.onFailed("-1", "cancel"))
                .show();
    }

    public void onCreate(Activity activity) { log("onCreate", activity); }

    public void onStart(Activity activity) { log("onStart", activity); }

    public void onRestart(Activity activity) { log("onRestart", activity); }

    public void onResume(Activity activity) { log("onResume", activity); }

    public void onPause(Activity activity) { log("onPause", activity); }

    public void onStop(Activity activity) { log("onStop", activity); }

    public void onDestroy(Activity activity) { log("onDestroy", activity); }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult", activity);
    }

    private static void log(String event, Activity activity) {
        Log.d("QuickSDK", event + " " + activity.getClass().getSimpleName());
    }
}
