/*
 * Receives each channel outcome on the UI thread: action name, success flag and data.
 */
package com.weltania.android.event;

public interface BRSdkListener {
    void onResult(String action, boolean success, String data);
}
