/*
 * The owner builds it with a listener, calls start() to register and unregister() to stop; the
 * receiver only forwards to onReceive, which can also be called directly with an intent, for
 * example from another receiver registered with filter(). Each broadcast maps to one branch and
 * one or more callbacks. networkId is the only state kept between broadcasts, and it lets
 * onNetworkIdChanged fire only on a change. The hotspot helpers reach hidden WifiManager methods
 * by reflection and turn failures into a log line.
 */
package com.garrilia.studio.apps.wifi.password.hacker.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.List;

/**
 * Watches Wi-Fi for a screen: the radio, the hotspot, scan results, the connection, the supplicant
 * and the signal. start() registers one receiver for the broadcasts of filter(), and onReceive
 * turns each into WifiStateListener callbacks, so any watcher can reuse it through its listener.
 */
public class WifiStateMonitor {

    /**
     * WifiManager's hidden broadcast for a change of the Wi-Fi AP (hotspot) state.
     */
    public static final String WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";
    private static final String TAG = "WifiStateMonitor";
    /**
     * Signal strength is bucketed into this many levels, 0 to 4.
     */
    private static final int SIGNAL_LEVELS = 5;
    private final Context context;
    private final WifiManager wifiManager;
    private final WifiStateListener listener;
    /**
     * -1 before any connection broadcast, so the first connection with a real id raises
     * onNetworkIdChanged.
     */
    private int networkId = -1;
    /**
     * Guards unregister, so the receiver is never unregistered twice or before registration,
     * either of which would throw.
     */
    private boolean registered;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WifiStateMonitor.this.onReceive(intent);
        }
    };

    public WifiStateMonitor(Context context, WifiStateListener listener) {
        this.context = context;
        this.listener = listener;
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The broadcasts that onReceive handles.
     */
    public static IntentFilter filter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WIFI_AP_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        return filter;
    }

    /**
     * Starts receiving, or starts again when already receiving.
     */
    public void start() {
        // Unregistering first keeps a second start() from registering the same receiver twice.
        unregister(context);
        context.registerReceiver(receiver, filter());
        registered = true;
    }

    public void unregister(Context context) {
        // start() registers on the constructor's context, so callers pass that same context here.
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    /**
     * Raises the callbacks for one broadcast. A supplicant broadcast that carries an error raises
     * onErrorCode as well; a Wi-Fi connection with a new network id raises onNetworkIdChanged.
     */
    public void onReceive(Intent intent) {
        String action = intent.getAction();
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            // Enabled only for WIFI_STATE_ENABLED: ENABLING, DISABLING and UNKNOWN all report
            // false, and only DISABLED also raises onWifiDisabled.
            listener.onWifiEnabledChanged(state == WifiManager.WIFI_STATE_ENABLED);
            if (state == WifiManager.WIFI_STATE_DISABLED) {
                listener.onWifiDisabled();
            }
        } else if (WIFI_AP_STATE_CHANGED_ACTION.equals(action)) {
            listener.onHotspotChanged();
        } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            // The broadcast carries no list, so the results are read from WifiManager at this
            // point.
            listener.onScanResults(wifiManager.getScanResults());
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Connection info is read from WifiManager now, not from the intent, and may be null.
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            listener.onNetworkStateChanged(networkInfo);
            listener.onConnectionInfo(networkInfo, wifiInfo);
            // Example: with -1 stored, a connection with id 3 raises onNetworkIdChanged(3); a
            // later broadcast with id 3 raises nothing; a disconnect reporting -1 raises it again
            // with -1.
            if (wifiInfo != null && wifiInfo.getNetworkId() != networkId) {
                networkId = wifiInfo.getNetworkId();
                listener.onNetworkIdChanged(networkId);
            }
        } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
            SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            // Reads 0 when the broadcast carries no error, so onSupplicantStateChanged always gets
            // a number, while onErrorCode fires only when the extra is present.
            int error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0);
            listener.onSupplicantStateChanged(state, error);
            if (intent.hasExtra(WifiManager.EXTRA_SUPPLICANT_ERROR)) {
                listener.onErrorCode(error);
            }
        } else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
            // A missing extra yields Integer.MIN_VALUE, which falls into the lowest level.
            int rssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, Integer.MIN_VALUE);
            listener.onRssiChanged(rssi, WifiManager.calculateSignalLevel(rssi, SIGNAL_LEVELS));
        }
    }

    /**
     * WifiManager's hidden isWifiApEnabled; false when it can't be called.
     */
    public boolean isHotspotEnabled() {
        try {
            // Reflection: a missing method, a refused call or a null result all land in the catch
            // and give false.
            return (Boolean) wifiManager.getClass().getMethod("isWifiApEnabled").invoke(wifiManager);
        } catch (Exception e) {
            Log.e(TAG, "isWifiApEnabled", e);
            return false;
        }
    }

    /**
     * Turns the Wi-Fi AP off through WifiManager's hidden setWifiApEnabled (below Android 8).
     */
    public void disableHotspot() {
        try {
            // A null configuration with false turns the AP off; failures are only logged.
            wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class)
                    .invoke(wifiManager, null, false);
        } catch (Exception e) {
            Log.e(TAG, "setWifiApEnabled", e);
        }
    }

    /**
     * Gives the radio back to Wi-Fi once no hotspot holds it.
     */
    public void restoreWifi(Context context) {
        // Turns Wi-Fi on only when isHotspotEnabled reports false, which includes the case where
        // the check itself fails.
        if (!isHotspotEnabled()) {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            manager.setWifiEnabled(true);
        }
    }

    /**
     * Receives every callback on the thread that delivers the broadcasts; each broadcast type maps
     * to the methods named after it.
     */
    public interface WifiStateListener {

        void onWifiEnabledChanged(boolean isEnable);

        void onWifiDisabled();

        void onHotspotChanged();

        void onScanResults(List<ScanResult> scanResults);

        void onNetworkStateChanged(NetworkInfo networkInfo);

        void onConnectionInfo(NetworkInfo networkInfo, WifiInfo wifiInfo);

        void onNetworkIdChanged(int networkId);

        void onSupplicantStateChanged(SupplicantState state, int error);

        void onErrorCode(int error);

        void onRssiChanged(int rssi, int level);
    }
}
