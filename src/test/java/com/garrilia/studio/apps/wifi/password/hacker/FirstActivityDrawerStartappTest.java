/*
 * Each test builds the home screen with home(), changes one device condition through a Robolectric
 * shadow, taps a tile or drawer item, and checks what opened: a screen, a settings page, a dialog
 * or a toast. setUp puts every check in its passing state, so a test breaks only the condition it
 * studies. Started intents are read from the shadow's queue through next(), which consumes them,
 * so each assertion sees what opened since the previous read.
 */
package com.garrilia.studio.apps.wifi.password.hacker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.garrilia.studio.apps.wifi.password.hacker.Connect.Connect;
import com.garrilia.studio.apps.wifi.password.hacker.SecurityTest.SecurityActivity;
import com.garrilia.studio.apps.wifi.password.hacker.SignalTest.SignalActivity;
import com.garrilia.studio.apps.wifi.password.hacker.apps_data_usage.genDataUsage;
import com.garrilia.studio.apps.wifi.password.hacker.scanAct.ConnectedDevicesActivity;
import com.garrilia.studio.apps.wifi.password.hacker.scanAct.ScanDevicesActivity;
import com.garrilia.studio.apps.wifi.password.hacker.speedtest.speedtest;
import com.garrilia.studio.apps.wifi.password.hacker.wifiMap.MapLocationActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.net.InetAddress;
import java.time.Duration;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FirstActivityDrawerStartappTest.ShadowApWifiManager.class)
public class FirstActivityDrawerStartappTest {

    /** WifiManager with the hotspot state that the platform hides from apps. */
    @Implements(WifiManager.class)
    public static class ShadowApWifiManager extends ShadowWifiManager {
        /**
         * Static, so it outlives a single test; setUp resets it to false so a test that turns the
         * hotspot on doesn't change the next one.
         */
        static boolean apEnabled;

        @Implementation
        protected boolean isWifiApEnabled() {
            return apEnabled;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The activity keeps its launch counter under firstTimeRate_wifi in this file; the rate test
     * clears it to start from a first launch.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("Call_Recording", Context.MODE_PRIVATE);
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    @Before
    public void setUp() {
        ShadowApWifiManager.apEnabled = false;
        // Granted up front so location and notification checks pass unless a test denies them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        // past the second launch, where the rate dialog shows
        prefs.edit().putInt("firstTimeRate_wifi", 2).apply();
    }

    /**
     * setup() takes a fresh activity through create, start and resume, so every call counts as a
     * new launch, which the rate test relies on.
     */
    private static FirstActivityDrawerStartapp home() {
        return Robolectric.buildActivity(FirstActivityDrawerStartapp.class).setup().get();
    }

    /** The class or, for a system screen, the action of the screen that the activity opened. */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // One permission request intent is skipped so the screen started behind it is returned.
        // Explicit intents give their class name, implicit ones such as settings pages give their
        // action, and null means nothing was started.
        if (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs work the click handler posted before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only sets the stars and presses the dialog's button; callers read the result straight away,
     * without idling.
     */
    private static void rate(FirstActivityDrawerStartapp activity, float stars) {
        ((MaterialRatingBar) activity.rateDialog.findViewById(R.id.rateStars)).setRating(stars);
        activity.rateDialog.findViewById(R.id.rateUsAllow).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRouterAndTheStoredDeviceCount() throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf(wifi).setConnectionInfo(info);
        // The connection info and the device count are stored before home() because the screen
        // reads them when it is created.
        app.getSharedPreferences("ConnectedDevices", Context.MODE_PRIVATE).edit()
                .putString("TotalConnectedDevices", "5").apply();

        FirstActivityDrawerStartapp activity = home();

        assertEquals("Home", text(activity, R.id.routerName));
        assertEquals("192.168.1.23", text(activity, R.id.routerIp));
        assertEquals("5", text(activity, R.id.totalConnections));
    }

    @Test
    public void rateDialogOnTheSecondLaunchOnlyAndItsStarsChooseMailOrStore() throws Exception {
        // With the counter cleared, the first launch shows no dialog and the second does; the
        // third shows none but can still open it from the drawer.
        prefs.edit().clear().apply();
        assertNull(home().rateDialog);

        FirstActivityDrawerStartapp second = home();
        assertTrue(second.rateDialog.isShowing());
        View stars = second.rateDialog.findViewById(R.id.rateStars);
        // The stars turn visible only after delayed work. Each round sleeps 10 ms of real time and
        // advances the looper 100 ms; after 500 rounds, about 5 s real and 50 s looper time, the
        // loop gives up and the assert fails.
        for (int i = 0; i < 500 && stars.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, stars.getVisibility());
        // Zero stars is rejected with a toast, and the dialog stays open for another try.
        rate(second, 0);
        assertEquals("select atleast one star", ShadowToast.getTextOfLatestToast());
        assertTrue(second.rateDialog.isShowing());
        // Two stars opens a chooser whose EXTRA_INTENT composes a mail, and five stars opens the
        // app's own store page; ratings 3 and 4 are not tested here.
        rate(second, 2);
        Intent mail = shadowOf(second).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@example.com?&subject=WiFi%20Tools&body=", mail.getDataString());
        assertFalse(second.rateDialog.isShowing());

        FirstActivityDrawerStartapp third = home();
        assertNull(third.rateDialog);
        NavigationView drawer = third.findViewById(R.id.nav_view);
        third.onNavigationItemSelected(drawer.getMenu().findItem(R.id.mRateUs));
        rate(third, 5);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(third).getNextStartedActivity().getDataString());
    }

    @Test
    public void firstBackAsksToExitAndTheSecondFinishes() {
        FirstActivityDrawerStartapp activity = home();
        // The first back only shows the exit dialog; the second dismisses it and finishes the
        // activity.
        activity.onBackPressed();
        assertTrue(activity.exitDialog.isShowing());
        activity.onBackPressed();
        assertFalse(activity.exitDialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void speedTestNeedsWifiAndNotifications() {
        FirstActivityDrawerStartapp activity = home();
        // With every check passing, the tile opens the speed test. Turning notifications off then
        // sends the user to this app's notification settings. Wi-Fi off gives the toast and no
        // screen even while notifications are still off, so the Wi-Fi check comes first.
        tap(activity, R.id.mSpeedTest);
        assertEquals(speedtest.class.getName(), next(activity));

        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        tap(activity, R.id.mSpeedTest);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        wifi.setWifiEnabled(false);
        tap(activity, R.id.mSpeedTest);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(next(activity));
    }

    @Test
    public void dataUsageTileNeedsUsageAccess() {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Usage access is read on each tap, not at creation. While it is ignored, the tile's
        // dialog leads to usage access settings; after switching the mode to allowed, the same
        // activity opens genDataUsage.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        FirstActivityDrawerStartapp activity = home();
        tap(activity, R.id.mSignalTest);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_turn_on).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, next(activity));

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        tap(activity, R.id.mSignalTest);
        assertEquals(genDataUsage.class.getName(), next(activity));
    }

    @Test
    public void securityNeedsANetwork() {
        FirstActivityDrawerStartapp activity = home();
        tap(activity, R.id.mSecurityTest);
        assertEquals(SecurityActivity.class.getName(), next(activity));

        // With no active network at all, the tile shows the toast and opens nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(activity, R.id.mSecurityTest);
        assertEquals("Please check internet connectivity", ShadowToast.getTextOfLatestToast());
        assertNull(next(activity));
    }

    @Test
    public void networkListAndConnectAskForLocationFirst() {
        // Denied before the activity is built, so both tiles start from the location dialog, and
        // each tile's request carries its own code.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        FirstActivityDrawerStartapp activity = home();

        tap(activity, R.id.mConnect);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_turn_on).performClick();
        assertEquals(238, shadowOf(activity).getLastRequestedPermission().requestCode);
        tap(activity, R.id.mHacking);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_turn_on).performClick();
        assertEquals(248, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(next(activity));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Granting in the shadow and then reporting the result for 248 continues to WIFIActivity;
        // after that, mConnect opens Connect straight away.
        activity.onRequestPermissionsResult(248, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(WIFIActivity.class.getName(), next(activity));
        tap(activity, R.id.mConnect);
        assertEquals(Connect.class.getName(), next(activity));
    }

    @Test
    public void mapOpensOnlyWithTheHotspotOffAndLocationOn() {
        FirstActivityDrawerStartapp activity = home();
        // Hotspot on gives a dialog with the hotspot message and no screen. Then hotspot off with
        // location off gives the location settings page.
        ShadowApWifiManager.apEnabled = true;
        tap(activity, R.id.wifiMapImg);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Please turn wifi hotspot", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(next(activity));

        ShadowApWifiManager.apEnabled = false;
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        tap(activity, R.id.wifiMapImg);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next(activity));

        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        tap(activity, R.id.wifiMapImg);
        assertEquals(MapLocationActivity.class.getName(), next(activity));
    }

    @Test
    public void deviceScanTileOpensTheScanOrStopsAtEachFailingCheck() {
        FirstActivityDrawerStartapp activity = home();
        // Each step fixes the previous failing condition and breaks the next one: Wi-Fi off gives
        // a toast, hotspot on a titled dialog, location off the settings page, and with all fixed
        // the scan screen opens.
        wifi.setWifiEnabled(false);
        tap(activity, R.id.mHotspot);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());

        wifi.setWifiEnabled(true);
        ShadowApWifiManager.apEnabled = true;
        tap(activity, R.id.mHotspot);
        assertEquals("Wi-Fi Hotspot", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        assertNull(next(activity));

        ShadowApWifiManager.apEnabled = false;
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        tap(activity, R.id.mHotspot);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next(activity));

        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        tap(activity, R.id.mHotspot);
        assertEquals(ScanDevicesActivity.class.getName(), next(activity));
    }

    @Test
    public void devicesTileOpensTheList() {
        FirstActivityDrawerStartapp activity = home();
        // With setUp's defaults, the tile opens the device list.
        tap(activity, R.id.connectedDevices);
        assertEquals(ConnectedDevicesActivity.class.getName(), next(activity));
    }

    @Test
    public void drawerItemsAndThePrivacyDialog() throws Exception {
        FirstActivityDrawerStartapp activity = home();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.mSignels));
        assertEquals(SignalActivity.class.getName(), next(activity));
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_share));
        // Share goes through a chooser whose wrapped intent carries text with the store link for
        // this package; the privacy drawer item opens a web page.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Download this Application from https://play.google.com/store/apps/details?id="
                + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.privacy_policy));
        assertEquals("https://www.example.com/privacy-policy", shadowOf(activity).getNextStartedActivity().getDataString());

        tap(activity, R.id.privacyP);
        TextView privacy = ShadowDialog.getLatestDialog().findViewById(R.id.privacyData);
        // The privacy text fills in only after loading, so the loop sleeps 10 ms and idles the
        // looper each round, up to 500 rounds, until the text is not empty.
        for (int i = 0; i < 500 && privacy.length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(privacy.getText().toString().startsWith("Privacy notice"));
    }

    @Test
    public void followsWifiBroadcastsUntilDestroyed() {
        ActivityController<FirstActivityDrawerStartapp> controller =
                Robolectric.buildActivity(FirstActivityDrawerStartapp.class).setup();
        Intent networkChange = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        // lastSsid is static, so the test seeds it before each broadcast. While the activity
        // lives, the Wi-Fi network change resets it to empty; after destroy the same broadcast
        // leaves it as given, so the receiver is gone by then.
        FirstActivityDrawerStartapp.lastSsid = "Home";
        app.sendBroadcast(networkChange);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", FirstActivityDrawerStartapp.lastSsid);

        controller.pause().stop().destroy();
        FirstActivityDrawerStartapp.lastSsid = "Home";
        app.sendBroadcast(networkChange);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Home", FirstActivityDrawerStartapp.lastSsid);
    }
}
