/*
 * Each call looks the system services up afresh, and nothing is held between calls. isConnected
 * and hasWifiConnection both read the active network through activeNetwork, which is null with no
 * network, and both answer false then. isEnabled reports only the radio's switch, so it can be
 * true with no connection at all.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Answers whether Wi-Fi is switched on and whether the device has a network connection, over Wi-Fi
 * or at all.
 */
public class WifiEnabledChecker {

    public boolean isEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    public boolean isConnected(Context context) {
        NetworkInfo activeNetwork = activeNetwork(context);
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * True when the active network is Wi-Fi and connected, or, with orConnecting, still connecting.
     */
    public boolean hasWifiConnection(Context context, boolean orConnecting) {
        NetworkInfo activeNetwork = activeNetwork(context);
        // With orConnecting, a Wi-Fi network still being set up counts; without it, only a
        // finished connection does. A mobile network is false either way.
        return activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI
                && (orConnecting ? activeNetwork.isConnectedOrConnecting() : activeNetwork.isConnected());
    }

    private NetworkInfo activeNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }
}
