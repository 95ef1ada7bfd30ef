// Stand-in for the QuickSDK jar.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import lombok.Getter;

public class Payment {
    @Getter
    private static final Payment instance = new Payment();

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.d("QuickSDK", "pay " + orderInfo + " " + roleInfo);
        // Always reports failure here; the real SDK runs the channel's payment flow before
        // notifying.
        QuickSDK.getInstance().getPayNotifier().onFailed("-1", "unpaid", orderInfo.getCpOrderID());
    }
}
