/*
 * Writes to the Android log under tag WELTANIA: debug text built with String.format, and
 * throwables at warning level.
 */
package com.weltania.android.utils;

import android.util.Log;

public class BRLogger {
    public static void d(String format, Object... args) {
        Log.d("WELTANIA", String.format(format, args));
    }

    public static void w(Throwable throwable) {
        Log.w("WELTANIA", throwable);
    }
}
