/*
 * Tests the Wi-Fi list screen against Robolectric's shadow WifiManager, LocationManager and
 * permission state. setUp seeds two scan results, which should appear as rows with surrounding
 * quotes dropped, and a tap on a row should open the result screen. The list must stay empty until
 * location is on and the location permissions are held. The tests also cover the ways out of that
 * state: enabling GPS from the dialog and returning, granting the runtime prompt, and a later
 * scan-results broadcast that replaces the rows. Every test sets the location state before
 * building its activity, because the activity checks it during setup.
 */
package com.garrilia.studio.apps.wifi.password.hacker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WIFIActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both permissions are granted by default so most tests reach the list; the prompt test
        // revokes them before building.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The first SSID carries literal double quotes so the list test can confirm they are
        // stripped; the second is plain.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("\"Cafe\"", "00:11:22:33:44:55", "[ESS]", 2412, -50),
                ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:66", "[WPA2-PSK-CCMP][ESS]", 2437, -60)));
    }

    /**
     * Flips the shadow's location-enabled flag, which the activity reads during setup and again
     * after the settings screen returns.
     */
    private void setLocation(boolean on) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(on);
    }

    private RecyclerView list(WIFIActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.listView1);
        // RecyclerView creates no child views until it is measured and laid out. This forces a
        // 1000 by 2000 pixel layout pass, tall enough for every row, before getChildCount and
        // getChildAt are read.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv;
    }

    @Test
    public void listsNetworksUnquotedAndATapOpensTheResult() {
        setLocation(true);
        WIFIActivity activity = Robolectric.buildActivity(WIFIActivity.class).setup().get();

        RecyclerView rv = list(activity);
        assertEquals(2, rv.getChildCount());
        assertEquals("Cafe", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_wifi_name)).getText().toString());
        assertEquals("HomeNet", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_wifi_name)).getText().toString());

        // The click on the first row must start RESActivity with that network's name in the
        // Intent.
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RESActivity.class.getName(), next.getComponent().getClassName());
        RESActivity res = Robolectric.buildActivity(RESActivity.class, next).setup().get();
        // The title is the tapped SSID followed by two spaces and a fixed suffix, carried in the
        // Intent the list built.
        assertEquals("Cafe  Wifi Scan result", ((TextView) res.findViewById(R.id.textView1)).getText().toString());
        int len = ((TextView) res.findViewById(R.id.txt_result)).getText().length();
        // Only the length of the result text is pinned, to between 6 and 12 characters inclusive.
        assertTrue(len >= 6 && len <= 12);
    }

    @Test
    public void locationOffAsksForGpsAndListsAfterItIsTurnedOn() {
        setLocation(false);
        WIFIActivity activity = Robolectric.buildActivity(WIFIActivity.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Your GPS seems to be disabled, do you want to enable it?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // While location is off no adapter is attached, so nothing is listed until the user acts.
        assertNull(list(activity).getAdapter());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog button's handler runs through the main looper; idling lets the settings
        // Intent be started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The settings screen is opened for a result, so the activity learns of the change through
        // the result callback delivered below.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        // Location is turned on first so the activity's re-check on the result passes and the list
        // fills.
        setLocation(true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        // The same two seeded networks appear once the result is handled.
        assertEquals(2, list(activity).getChildCount());
    }

    @Test
    public void backClosesTheScreen() {
        setLocation(true);
        WIFIActivity activity = Robolectric.buildActivity(WIFIActivity.class).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGrantFromThePromptListsTheNetworks() {
        setLocation(true);
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Revoking the permissions makes setup request them, with request code 44, instead of
        // listing.
        shadowOf(app).denyPermissions(location);
        WIFIActivity activity = Robolectric.buildActivity(WIFIActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(44, request.requestCode);
        assertNull(list(activity).getAdapter());

        shadowOf(app).grantPermissions(location);
        // Robolectric records the request but never answers it, so the test calls the callback
        // itself, after granting so that any re-check inside it passes.
        activity.onRequestPermissionsResult(44, location,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(2, list(activity).getChildCount());
    }

    @Test
    public void aFinishedScanReplacesTheListedNetworks() {
        setLocation(true);
        WIFIActivity activity = Robolectric.buildActivity(WIFIActivity.class).setup().get();
        // These new results replace the two seeded in setUp; the broadcast goes through the
        // application to the receiver the activity registered.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Library", "00:11:22:33:44:77", "[ESS]", 2462, -70)));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // Broadcasts are delivered on the main looper, so it is idled before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rv = list(activity);
        // One row remains, so the old entries are dropped rather than appended to.
        assertEquals(1, rv.getChildCount());
        assertEquals("Library", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_wifi_name)).getText().toString());
    }
}
