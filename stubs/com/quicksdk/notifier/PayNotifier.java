// Stand-in for the QuickSDK jar.
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String code, String message, String orderId);

    void onCancel(String orderId);

    void onFailed(String code, String message, String orderId);
}
