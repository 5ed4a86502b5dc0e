/*
 * Keeps one process-wide instance, built from the application context, so the reservation set in a
 * callback stays visible to later stopHotspot and getHotspotConfiguration calls. On Android 8 and
 * up, startHotspot only asks for the hotspot; the reservation arrives later in onStarted, so
 * getHotspotConfiguration returns null until then and again after onStopped. getClientList reads
 * the ARP table independently of either path.
 */
package com.garrilia.studio.apps.wifi.password.hacker.Hotspot;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;

/**
 * Starts and stops the device hotspot and lists its clients. Android 8 and up run Android's
 * local-only hotspot, whose reservation holds the name and key the system chose; older levels call
 * the hidden Wi-Fi AP methods of WifiManager by reflection.
 */
public class HotspotManager {

    private static final String TAG = "HotspotManager";
    private static final int REACHABLE_TIMEOUT_MS = 300;
    /**
     * The kernel's ARP table that the client list reads; a test may point it at another real table.
     */
    static String arpTablePath = "/proc/net/arp";
    /**
     * Package-visible and non-final, so code in this package can replace or clear it; getInstance
     * creates it lazily under the class lock.
     */
    static HotspotManager instance;
    private final WifiManager wifiManager;
    private WifiManager.LocalOnlyHotspotReservation reservation;

    private HotspotManager(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized HotspotManager getInstance(Context context) {
        if (instance == null) {
            // The context passed on later calls is ignored once the instance exists.
            instance = new HotspotManager(context);
        }
        return instance;
    }

    /**
     * The local-only hotspot takes no name from the app, so the ssid is used only below Android 8,
     * where the AP starts as an open network with that name.
     */
    public void startHotspot(String ssid) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wifiManager.startLocalOnlyHotspot(new WifiManager.LocalOnlyHotspotCallback() {
                @Override
                public void onStarted(WifiManager.LocalOnlyHotspotReservation hotspotReservation) {
                    reservation = hotspotReservation;
                }

                @Override
                public void onStopped() {
                    reservation = null;
                }

                @Override
                public void onFailed(int reason) {
                    Log.e(TAG, "local-only hotspot failed: " + reason);
                }
            }, null);
        } else {
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = ssid;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            // Station Wi-Fi is turned off first; the AP is then enabled through reflection with an
            // open (KeyMgmt NONE) configuration.
            wifiManager.setWifiEnabled(false);
            setWifiApEnabled(config, true);
        }
    }

    public void stopHotspot() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Closing the reservation ends the local-only hotspot; a second call finds it null and
            // does nothing.
            if (reservation != null) {
                reservation.close();
                reservation = null;
            }
        } else {
            // A null configuration with false turns the AP off on older levels.
            setWifiApEnabled(null, false);
        }
    }

    /**
     * The running hotspot's name (SSID) and key (preSharedKey), or null while none runs.
     */
    public WifiConfiguration getHotspotConfiguration() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return reservation == null ? null : reservation.getWifiConfiguration();
        }
        try {
            // Reflection: a missing method or any failed call lands in the catch and yields null.
            return (WifiConfiguration) wifiManager.getClass().getMethod("getWifiApConfiguration").invoke(wifiManager);
        } catch (Exception e) {
            Log.e(TAG, "getWifiApConfiguration", e);
            return null;
        }
    }

    /**
     * One client for each row of the ARP table after its header line (IP address, HW type, flags,
     * HW address, mask, device). With onlyReachable, only clients that answer in time are kept.
     */
    public ArrayList<HotspotClient> getClientList(boolean onlyReachable) {
        ArrayList<HotspotClient> clients = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(arpTablePath))) {
            // Skips the header line; an empty file ends the loop at once.
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                // Columns are split on runs of spaces, so fields[0] is the IP address; rows with
                // fewer than four columns are skipped.
                String[] fields = line.trim().split(" +");
                if (fields.length < 4) {
                    continue;
                }
                // Each reachability check may wait up to 300 ms, so ten rows can block the caller
                // for about 3 s; a numeric address is parsed without a name lookup.
                if (!onlyReachable || InetAddress.getByName(fields[0]).isReachable(REACHABLE_TIMEOUT_MS)) {
                    clients.add(new HotspotClient(fields[0]));
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "getClientList", e);
        }
        return clients;
    }

    private void setWifiApEnabled(WifiConfiguration config, boolean enabled) {
        try {
            // Looks up the hidden method by its exact signature; an absent method or a refused
            // call is logged and otherwise ignored.
            wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class)
                    .invoke(wifiManager, config, enabled);
        } catch (Exception e) {
            Log.e(TAG, "setWifiApEnabled", e);
        }
    }
}
