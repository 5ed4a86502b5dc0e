/*
 * Drives the splash screen on Robolectric's paused main looper and advances its clock by hand to
 * find when the home screen is started.
 */
package com.garrilia.studio.apps.wifi.password.hacker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Actvty_SplashTest {

    @Test
    public void opensTheHomeScreenAfterFourPointEightSeconds() {
        Actvty_Splash splash = Robolectric.buildActivity(Actvty_Splash.class).setup().get();
        // At 4700 ms nothing has started. After 100 ms more, 4800 in all, the home screen opens
        // and the splash is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4700));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(FirstActivityDrawerStartapp.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backBeforeThenOpensNothing() {
        Actvty_Splash splash = Robolectric.buildActivity(Actvty_Splash.class).setup().get();
        // Back during the delay cancels the pending start, so nothing opens even 10 s later.
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aPauseDuringTheDelayOpensTheHomeScreenAfterTheResume() {
        ActivityController<Actvty_Splash> controller = Robolectric.buildActivity(Actvty_Splash.class).setup();
        // While the activity is paused, the start doesn't fire even after 10 s.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        controller.resume();
        // After resume, 4800 ms of looper time is enough for the home screen to open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4800));
        assertEquals(FirstActivityDrawerStartapp.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
