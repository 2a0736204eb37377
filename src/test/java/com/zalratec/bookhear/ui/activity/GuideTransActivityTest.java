/*
 * Checks that GuideTransActivity opens the unknown-sources settings page and finishes, then starts
 * GuidePermssionActivity after a delay, and that a single touch closes that guide.
 */
package com.zalratec.bookhear.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Job 55: the install-permission guide over the system's unknown-sources page. */
@RunWith(RobolectricTestRunner.class)
public class GuideTransActivityTest {
    @Test
    public void opensTheSettingsPageThenItsGuideWhichATouchCloses() {
        GuideTransActivity hop = Robolectric.buildActivity(GuideTransActivity.class).setup().get();
        // The settings page is started at once, during setup.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(hop).getNextStartedActivity().getAction());
        assertTrue(hop.isFinishing());

        // The guide is started from a delayed post, so the main looper is run 300 ms ahead before
        // its intent can be read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent guide = shadowOf(hop).getNextStartedActivity();
        assertEquals(GuidePermssionActivity.class.getName(), guide.getComponent().getClassName());
        GuidePermssionActivity overlay = Robolectric.buildActivity(GuidePermssionActivity.class, guide).setup().get();
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN is enough to close the overlay; no ACTION_UP follows.
        overlay.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(overlay.isFinishing());
    }
}
