/*
 * Static helpers for lenient integer parsing, reading manifest meta-data as text, and opening the
 * game's main activity.
 */
package com.weltania.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class BRUtils {

    /**
     * Null or text such as "12a" gives 0, because parseInt throws NumberFormatException for both.
     */
    public static int fmtInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getMetaData(Context context, String key, String def) {
        try {
            Object value = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get(key);
            // Any stored type becomes text, so an integer 5 gives "5"; a missing key gives def.
            return value == null ? def : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return def;
        }
    }

    public static void toGameMain(Activity activity) {
        // Starts the class named by WeltaNiaGameMain, or "" when it is unset, then finishes the
        // calling activity.
        activity.startActivity(new Intent().setClassName(activity, getMetaData(activity, "WeltaNiaGameMain", "")));
        activity.finish();
    }
}
