/*
 * The constructor builds the WifiStateMonitor with an adapter that forwards each monitor callback
 * to the matching WifiScanListener method. Some are renamed on the way: onWifiDisabled becomes
 * onWifiDisconnected and onErrorCode becomes onSupplicantError. Hotspot and network id changes
 * stop at the adapter, since the listener has no method for them. start() begins receiving and
 * scanning, and stop() with a context unregisters the monitor.
 */
package wifi;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.garrilia.studio.apps.wifi.password.hacker.monitor.WifiStateMonitor;

import java.util.List;

/**
 * Watches Wi-Fi for the home screen and scans for networks. start() has a WifiStateMonitor
 * receive the Wi-Fi state, scan result, network state, supplicant state and RSSI broadcasts, hands
 * them on as WifiScanListener callbacks, and asks WifiManager for a scan.
 */
public class WifiScanManager {
    private final Context context;
    private final WifiScanListener listener;
    private final WifiStateMonitor monitor;

    public WifiScanManager(Context context, WifiScanListener listener) {
        this.context = context;
        this.listener = listener;
        // The adapter reads the final listener field, which is assigned just above, so every
        // callback reaches the listener given to the constructor.
        monitor = new WifiStateMonitor(context, new WifiStateMonitor.WifiStateListener() {
            @Override
            public void onWifiEnabledChanged(boolean isEnable) {
                WifiScanManager.this.listener.onWifiStateChanged(isEnable);
            }

            @Override
            public void onWifiDisabled() {
                WifiScanManager.this.listener.onWifiDisconnected();
            }

            // Dropped, because WifiScanListener has no hotspot callback.
            @Override
            public void onHotspotChanged() {
            }

            @Override
            public void onScanResults(List<ScanResult> scanResults) {
                WifiScanManager.this.listener.onScanResults(scanResults);
            }

            @Override
            public void onNetworkStateChanged(NetworkInfo networkInfo) {
                WifiScanManager.this.listener.onNetworkInfoChanged(networkInfo);
            }

            @Override
            public void onConnectionInfo(NetworkInfo networkInfo, WifiInfo wifiInfo) {
                WifiScanManager.this.listener.onNetworkConnectionChanged(networkInfo, wifiInfo);
            }

            // Dropped, because WifiScanListener has no network id callback.
            @Override
            public void onNetworkIdChanged(int networkId) {
            }

            @Override
            public void onSupplicantStateChanged(SupplicantState state, int error) {
                WifiScanManager.this.listener.onSupplicantStateChanged(state, error);
            }

            @Override
            public void onErrorCode(int error) {
                WifiScanManager.this.listener.onSupplicantError(error);
            }

            @Override
            public void onRssiChanged(int rssi, int level) {
                WifiScanManager.this.listener.onRssiChanged(rssi, level);
            }
        });
    }

    /**
     * Starts receiving, or starts again when already receiving, and starts a scan. A scan that
     * WifiManager refuses is reported with onWifiError and the Wi-Fi state.
     */
    public void start() {
        monitor.start();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // true only means the scan request was taken; the results arrive later through
        // onScanResults.
        if (wifiManager.startScan()) {
            listener.onScanStarted();
        } else {
            // The value passed is WifiManager's current Wi-Fi state, such as WIFI_STATE_DISABLED,
            // not a separate error code.
            listener.onWifiError(wifiManager.getWifiState());
        }
    }

    /**
     * Unregisters through the context passed here, not the one held since construction.
     */
    public void stop(Context context) {
        monitor.unregister(context);
    }

    /**
     * Each method is fed either by one monitor callback or by start(): onScanStarted and
     * onWifiError come only from start().
     */
    public interface WifiScanListener {

        void onWifiStateChanged(boolean enabled);

        void onScanStarted();

        void onScanResults(List<ScanResult> scanResults);

        void onWifiDisconnected();

        void onNetworkInfoChanged(NetworkInfo networkInfo);

        void onNetworkConnectionChanged(NetworkInfo networkInfo, WifiInfo wifiInfo);

        void onWifiError(int error);

        void onSupplicantError(int error);

        void onSupplicantStateChanged(SupplicantState state, int error);

        void onRssiChanged(int rssi, int level);
    }
}
