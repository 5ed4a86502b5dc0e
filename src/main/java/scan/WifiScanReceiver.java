/*
 * The broadcast's own contents are never read: onReceive asks the WifiManager for its latest
 * results and lists their names in the manager's order on every delivery.
 */
package scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * When Wi-Fi scan results arrive, fills the list view with the names of the networks found.
 */
public class WifiScanReceiver extends BroadcastReceiver {

    private WifiManager wifiManager;
    private ListView wifiList;

    public WifiScanReceiver(WifiManager wifiManager, ListView wifiList) {
        this.wifiManager = wifiManager;
        this.wifiList = wifiList;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ArrayList<String> names = new ArrayList<>();
        for (ScanResult result : wifiManager.getScanResults()) {
            names.add(result.SSID);
        }
        // A new adapter each time drops the previous names entirely; the list view's own context
        // inflates the rows.
        wifiList.setAdapter(new ArrayAdapter<>(wifiList.getContext(), android.R.layout.simple_list_item_1, names));
    }
}
