/*
 * Tests the WifiShare hotspot screen: the switch that starts and stops a local-only hotspot along
 * with its notification, the client scan, and the location checks that hide the switch.
 * ShadowHotspotWifiManager replaces WifiManager's local-only hotspot calls, so starting hands a
 * fixed network straight to the callback and sets running; the tests read that flag back through
 * Shadow.extract. setUp clears the static HotspotManager.instance so each test gets a fresh
 * manager, and it makes background tasks run inline. open sets the permission and location state
 * before it builds the activity, because the screen checks both during setup.
 */
package com.garrilia.studio.apps.wifi.password.hacker.Hotspot;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garrilia.studio.apps.wifi.password.hacker.R;
import com.rey.material.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WifiShareTest.ShadowHotspotWifiManager.class)
public class WifiShareTest {

    /** The device's local-only hotspot, which Robolectric lacks: it starts at once. */
    @Implements(WifiManager.class)
    public static class ShadowHotspotWifiManager extends ShadowWifiManager {
        /**
         * The shadowed WifiManager itself, needed because LocalOnlyHotspotReservation is an inner
         * class and can only be created through an instance.
         */
        @RealObject
        WifiManager realManager;
        /**
         * Lets the tests see whether the screen's last hotspot call was a start or a stop.
         */
        boolean running;

        @Implementation
        protected void startLocalOnlyHotspot(WifiManager.LocalOnlyHotspotCallback callback, Handler handler) {
            running = true;
            SoftApConfiguration config = new SoftApConfiguration.Builder().setSsid("LocalHotspot")
                    .setPassphrase("key12345", SoftApConfiguration.SECURITY_TYPE_WPA2_PSK).build();
            // The callback runs on the calling thread and the handler is ignored, so the screen
            // has the SSID and passphrase before startLocalOnlyHotspot returns.
            callback.onStarted(realManager.new LocalOnlyHotspotReservation(config));
        }

        @Implementation
        protected void stopLocalOnlyHotspot() {
            running = false;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // HotspotManager keeps a static instance; without this reset, a manager bound to an
        // earlier test's activity would carry over.
        HotspotManager.instance = null;
        // Background work runs in place on an interrupted thread, so the start task's 7 s sleep
        // ends at once, as the screen allows for any interruption.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            Thread.currentThread().interrupt();
            task.run();
            // Clears the interrupt flag again after the task, so it does not leak into the test
            // thread's later waits.
            Thread.interrupted();
        });
    }

    /**
     * granted false simply skips the grant, leaving the permission refused; locationOn sets the
     * location provider state the screen checks on creation.
     */
    private WifiShare open(boolean granted, boolean locationOn) {
        if (granted) {
            shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        }
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(locationOn);
        return Robolectric.buildActivity(WifiShare.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void switchStartsAndStopsTheHotspotWithItsNotification() {
        WifiShare activity = open(true, true);
        ShadowHotspotWifiManager wifi = Shadow.extract(app.getSystemService(Context.WIFI_SERVICE));
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Switch hotspotSwitch = activity.findViewById(R.id.switch1);

        // The switch start runs as a background task and then posts to the main thread, so the
        // looper is idled before the status, notification and network fields are read.
        hotspotSwitch.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hotspot Status: On", text(activity, R.id.textviewstatus));
        assertTrue(wifi.running);
        assertEquals("Wifi Hotspot Enabled",
                notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("LocalHotspot", text(activity, R.id.txtHostName));
        assertEquals("key12345", text(activity, R.id.txtHostKey));

        // Turning the switch off is checked without idling, so stopping the hotspot and cancelling
        // the notification both happen inside the switch's change handling.
        hotspotSwitch.setChecked(false);
        assertEquals("Hotspot Status: Off", text(activity, R.id.textviewstatus));
        assertFalse(wifi.running);
        assertTrue(notifications.getAllNotifications().isEmpty());
    }

    @Test
    public void scanCountsTheClientsInThisMachinesArpTable() throws Exception {
        WifiShare activity = open(true, true);
        // The expected count is the number of lines in the ARP table file at
        // HotspotManager.arpTablePath, minus one header line. Because the test reads the same file
        // as the scan, it passes on whatever machine runs it; for example, a file with 4 lines
        // expects 3 devices.
        int rows = Files.readAllLines(Paths.get(HotspotManager.arpTablePath)).size() - 1;

        activity.findViewById(R.id.btn_scan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The label has two spaces before the count, and the test must match that exactly.
        assertEquals("Devices Connected:  " + rows, text(activity, R.id.toolbar_title));
    }

    @Test
    public void deniedLocationPermissionHidesTheSwitch() {
        WifiShare denied = open(false, true);
        // The permission result is delivered by hand with request code 44 and a refusal, as the
        // system would after the user denies the prompt.
        denied.onRequestPermissionsResult(44, new String[]{ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(View.GONE, denied.findViewById(R.id.switch1).getVisibility());
        assertEquals("Location permission is critical to enable wifi please grant.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationOffAsksForGpsUntilItIsOn() {
        WifiShare locationOff = open(true, false);
        // With location off, the switch is hidden as soon as the activity is set up, and a dialog
        // asking for GPS is shown.
        assertEquals(View.GONE, locationOff.findViewById(R.id.switch1).getVisibility());
        Dialog gpsDialog = ShadowDialog.getLatestDialog();
        assertTrue(gpsDialog.isShowing());
        ((AlertDialog) gpsDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button starts the location source settings screen for a result, so the test
        // can answer it later.
        ShadowActivity.IntentForResult settings = shadowOf(locationOff).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());

        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        // Location is turned on first and then the result is returned, so the screen's result
        // handler rechecks location and shows the switch again.
        shadowOf(locationOff).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, locationOff.findViewById(R.id.switch1).getVisibility());
    }
}
