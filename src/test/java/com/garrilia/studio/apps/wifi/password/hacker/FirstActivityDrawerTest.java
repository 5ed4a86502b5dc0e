/*
 * Drives FirstActivityDrawer under Robolectric by clicking its tiles and drawer items, then
 * reading back what each one started. The helper next takes one started intent off the activity's
 * shadow, and tap pairs a click with that read, so each assertion sees the intent its own click
 * produced. The first test switches the WRITE_SETTINGS app-op between errored and allowed on one
 * live activity to show how the two network tiles branch on it. The second test calls the drawer's
 * item handler directly and then checks the two-step back key.
 */
package com.garrilia.studio.apps.wifi.password.hacker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.Menu;

import com.garrilia.studio.apps.wifi.password.hacker.Connect.Connect;
import com.garrilia.studio.apps.wifi.password.hacker.SecurityTest.SecurityActivity;
import com.garrilia.studio.apps.wifi.password.hacker.SignalTest.SignalActivity;
import com.garrilia.studio.apps.wifi.password.hacker.apps_data_usage.genDataUsage;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen of another version: declared, started by nothing. */
@RunWith(RobolectricTestRunner.class)
public class FirstActivityDrawerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Gives the component's class name for an explicit intent and the action for an implicit one,
     * so the tests can compare both kinds as strings; it gives null when nothing was started.
     */
    private static String next(FirstActivityDrawer activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    private static String tap(FirstActivityDrawer activity, int id) {
        activity.findViewById(id).performClick();
        return next(activity);
    }

    @Test
    public void tilesOpenTheirScreensAndTheNetworkTilesNeedWriteSettings() {
        // Fine location is granted and WRITE_SETTINGS is set to errored before the activity is
        // built, so the first round of taps runs with the setting refused.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ERRORED);
        FirstActivityDrawer activity = Robolectric.buildActivity(FirstActivityDrawer.class).setup().get();

        // The speed-test tile starts no activity here, so next finds nothing and returns null.
        assertNull(tap(activity, R.id.mSpeedTest));
        assertEquals(SignalActivity.class.getName(), tap(activity, R.id.mSignalTest));
        assertEquals(SecurityActivity.class.getName(), tap(activity, R.id.mSecurityTest));
        assertEquals(genDataUsage.class.getName(), tap(activity, R.id.mHotspot));
        // While the op is errored, both network tiles open the system's manage-write-settings
        // screen instead of their own activities.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, tap(activity, R.id.mHacking));
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, tap(activity, R.id.mConnect));

        // The op changes on the same activity instance, so these taps show the tiles read the op
        // when clicked, not when the screen was created.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        assertEquals(WIFIActivity.class.getName(), tap(activity, R.id.mHacking));
        assertEquals(Connect.class.getName(), tap(activity, R.id.mConnect));
    }

    @Test
    public void drawerItemsOpenTheStoreShareAndPolicyAndBackTwiceExits() {
        FirstActivityDrawer activity = Robolectric.buildActivity(FirstActivityDrawer.class).setup().get();
        // Discards one intent the setup may have queued, so the drawer checks below each read only
        // their own intent.
        next(activity);
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();

        // Rate Us opens a market: link built from the running package name.
        activity.onNavigationItemSelected(menu.findItem(R.id.mRateUs));
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onNavigationItemSelected(menu.findItem(R.id.mMoreApps));
        // More Apps starts nothing here.
        assertNull(next(activity));
        activity.onNavigationItemSelected(menu.findItem(R.id.nav_share));
        // Share wraps an ACTION_SEND intent inside another intent, so the send action is read from
        // the outer intent's EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) shadowOf(activity).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        activity.onNavigationItemSelected(menu.findItem(R.id.privacy_policy));
        assertEquals("https://www.example.com/privacy-policy", shadowOf(activity).getNextStartedActivity().getDataString());

        // The first back press leaves the activity running; only a second press finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
