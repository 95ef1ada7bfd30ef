/*
 * Activity lifecycle callbacks that a channel registers with the application during init.
 */
package com.weltania.android.event;

import android.app.Application;

public interface BRLifecycleListener extends Application.ActivityLifecycleCallbacks {
}
