/*
 * Checks that SplashActivity, once its splash ends, opens the game main activity named in
 * meta-data and finishes itself.
 */
package com.weltania.android.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void opensGameMainAfterSplash() {
        // toGameMain reads this key to pick the class to start.
        QKYouYanChannelTest.metaData().putString("WeltaNiaGameMain", "com.game.Main");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // QuickSdkSplashActivity posts onSplashStop with a 1000 ms delay, so one second of idle
        // time lets that call run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("com.game.Main", shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
