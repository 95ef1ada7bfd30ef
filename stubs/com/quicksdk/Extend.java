// Stand-in for the QuickSDK jar.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import lombok.Getter;

public class Extend {
    @Getter
    private static final Extend instance = new Extend();

    public void callFunction(Activity activity, int functionType) {
        Log.d("QuickSDK", "callFunction " + functionType);
    }

    public int getChannelType() {
        // Always 0 in this stub; the real SDK returns the packaged channel's type.
        return 0;
    }
}
