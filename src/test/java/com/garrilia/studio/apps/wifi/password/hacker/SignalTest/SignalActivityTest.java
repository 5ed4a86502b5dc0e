/*
 * Builds SignalActivity once for each signal level from 0 to 4, then checks the gauge angle set on
 * creation and the rating text, which stays empty until three seconds of main-looper time have
 * passed. tearDown puts the shadow's static signal share back to 1 so later tests do not inherit a
 * weak signal.
 */
package com.garrilia.studio.apps.wifi.password.hacker.SignalTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.garrilia.studio.apps.wifi.password.hacker.R;
import com.numetriclabz.numandroidcharts.GaugeChart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SignalActivityTest {

    @After
    public void tearDown() {
        ShadowWifiManager.setSignalLevelInPercent(1f);
    }

    @Test
    public void eachSignalLevelGetsItsAngleAndItsRatingAfterThreeSeconds() {
        // Index is the signal level. For example, level 2 sets a share of 0.5 and expects angle 90
        // with the rating Fair; level 0 expects angle 0 and an empty rating.
        int[] angles = {0, 30, 90, 160, 175};
        String[] ratings = {"", "Week", "Fair", "Good", "Excellent"};
        for (int level = 0; level < 5; level++) {
            // Robolectric's WifiManager gives the signal level from this share instead of the RSSI
            ShadowWifiManager.setSignalLevelInPercent(level / 4f);
            SignalActivity activity = Robolectric.buildActivity(SignalActivity.class).setup().get();
            TextView strength = activity.findViewById(R.id.textView2);

            assertEquals(angles[level], ((GaugeChart) activity.findViewById(R.id.gauge_chart)).getAngle());
            // Empty at 2.9 s and filled 100 ms later, which pins the rating delay to three
            // seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
            assertEquals("", strength.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals("Signal Strength: " + ratings[level], strength.getText().toString());
        }
    }
}
