/*
 * Checks that WifiStateMonitor turns system Wi-Fi broadcasts into listener callbacks. The listener
 * records each call as a short string in calls, so one list comparison checks both which callbacks
 * ran and in what order. Starting the monitor twice must not double the callbacks, and
 * unregistering must stop them.
 */
package com.garrilia.studio.apps.wifi.password.hacker.monitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiStateMonitorTest {

    /**
     * Each callback appends one entry here, in the order the monitor calls them.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Each entry is the callback's name with its arguments, or the supplicant state followed by
     * its error code.
     */
    private final WifiStateMonitor.WifiStateListener listener = new WifiStateMonitor.WifiStateListener() {
        public void onWifiEnabledChanged(boolean isEnable) { calls.add("enabled " + isEnable); }
        public void onWifiDisabled() { calls.add("disabled"); }
        public void onHotspotChanged() { calls.add("hotspot"); }
        public void onScanResults(List<ScanResult> scanResults) { calls.add("scan"); }
        public void onNetworkStateChanged(NetworkInfo networkInfo) { calls.add("network"); }
        public void onConnectionInfo(NetworkInfo networkInfo, WifiInfo wifiInfo) { calls.add("info"); }
        public void onNetworkIdChanged(int networkId) { calls.add("id " + networkId); }
        public void onSupplicantStateChanged(SupplicantState state, int error) { calls.add(state + " " + error); }
        public void onErrorCode(int error) { calls.add("error " + error); }
        public void onRssiChanged(int rssi, int level) { calls.add("rssi " + rssi + " " + level); }
    };

    @Test
    public void broadcastsBecomeCallbacksOnceEachUntilUnregistered() {
        Context context = RuntimeEnvironment.getApplication();
        WifiStateMonitor monitor = new WifiStateMonitor(context, listener);
        monitor.start();
        // The second start must not register again; otherwise every broadcast below would yield
        // its callbacks twice.
        monitor.start();

        context.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        context.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NEW_STATE, (Parcelable) SupplicantState.DISCONNECTED)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
        context.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NEW_STATE, (Parcelable) SupplicantState.SCANNING));
        context.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_RSSI, -50));
        // Broadcasts are delivered on the main looper, so it is idled before calls is read.
        shadowOf(Looper.getMainLooper()).idle();
        // A disabled state gives two calls, enabled false and then disabled. An authentication
        // error gives the supplicant state with error 1, then a separate error callback. A state
        // without an error extra reports 0. An RSSI of -50 reaches the listener with level 4.
        assertEquals(Arrays.asList("enabled false", "disabled", "DISCONNECTED 1", "error 1", "SCANNING 0",
                "rssi -50 4"), calls);

        // After unregistering, the same RSSI broadcast adds nothing, so the count stays at six.
        monitor.unregister(context);
        context.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_RSSI, -50));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, calls.size());
    }
}
