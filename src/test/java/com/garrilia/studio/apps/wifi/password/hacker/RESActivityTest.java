/*
 * Checks RESActivity started with a wifiName extra: the heading built from that name, a result
 * text of 6 to 12 characters taken only from the activity's charset, and its Next and Again
 * buttons. The last test only confirms that PermissionActvty builds without finishing.
 */
package com.garrilia.studio.apps.wifi.password.hacker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RESActivityTest {

    private RESActivity start(String name) {
        // The network name reaches the screen only through the wifiName extra; the heading adds
        // two spaces after it.
        Intent intent = new Intent().putExtra("wifiName", name);
        ActivityController<RESActivity> controller =
                Robolectric.buildActivity(RESActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void showsTheNetworkAndARandomTextFromTheCharset() {
        RESActivity activity = start("HomeNet");

        assertEquals("HomeNet  Wifi Scan result",
                ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
        String result = ((TextView) activity.findViewById(R.id.txt_result)).getText().toString();
        // Passing result as the message shows the actual text whenever the length check fails.
        assertTrue(result, result.length() >= 6 && result.length() <= 12);
        for (char c : result.toCharArray()) {
            // Every character must appear in the activity's charset field, so the test holds for
            // any random draw.
            assertTrue(activity.charset.indexOf(c) >= 0);
        }
    }

    @Test
    public void nextOpensWifiSettingsAndAgainCloses() {
        RESActivity activity = start("HomeNet");

        activity.findViewById(R.id.btn_Next).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());

        activity.findViewById(R.id.buttonAgain).performClick();
        // Again only finishes the screen; it starts nothing new.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionScreenOpens() {
        PermissionActvty activity = Robolectric.buildActivity(PermissionActvty.class).setup().get();
        assertTrue(!activity.isFinishing());
    }
}
