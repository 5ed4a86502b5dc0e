/*
 * Reads the scan results the system already holds, once in onCreate and without starting a new
 * scan, and shows one row per result. Rows and networks are built in the same order, so a tapped
 * position indexes straight into networks. security() classifies each result and decides between
 * joining directly and askPassword's dialog, and join() turns that choice into a WifiConfiguration
 * that WifiManager adds and enables.
 */
package com.garrilia.studio.apps.wifi.password.hacker.Connect;

import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garrilia.studio.apps.wifi.password.hacker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the networks of the latest Wi-Fi scan with their security. A tap joins one: a secured
 * network asks for its password first, an open one needs none.
 */
public class Connect extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView title;
    private ImageView back;
    ListView listView;
    WifiManager wifiManager;
    /**
     * Kept in step with the rows of the list; it is never refreshed after onCreate.
     */
    List<ScanResult> networks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect);
        toolbar = findViewById(R.id.toolbar);
        title = toolbar.findViewById(R.id.tv_activity_name);
        title.setText("Connect");
        back = toolbar.findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        networks.addAll(wifiManager.getScanResults());
        ArrayList<String> rows = new ArrayList<>();
        for (ScanResult network : networks) {
            // Each row shows the SSID, then the security type on a second line.
            rows.add(network.SSID + "\n" + security(network.capabilities));
        }
        listView = findViewById(R.id.lv_networks);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ScanResult network = networks.get(position);
                // Open networks are joined at once with a null key, which join() never reads for
                // them.
                if (security(network.capabilities).equals("Open")) {
                    join(network, null);
                } else {
                    askPassword(network);
                }
            }
        });
    }

    /** "WEP", "WPA" (PSK, EAP or SAE) or "Open", from a scan result's capabilities. */
    static String security(String capabilities) {
        // WEP is tested first; otherwise any PSK, EAP or SAE marker means WPA. Example:
        // "[WPA2-PSK-CCMP][ESS]" gives WPA, and "[ESS]" alone gives Open.
        if (capabilities.contains("WEP")) {
            return "WEP";
        } else if (capabilities.contains("PSK") || capabilities.contains("EAP") || capabilities.contains("SAE")) {
            return "WPA";
        }
        return "Open";
    }

    private void askPassword(final ScanResult network) {
        final EditText password = new EditText(this);
        // Masks the typed characters.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setHint("Password");
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(network.SSID)
                .setView(password)
                .setPositiveButton("Connect", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String key = password.getText().toString();
                        // An empty password only shows a toast; the dialog still closes, so the
                        // user taps the network again.
                        if (key.isEmpty()) {
                            Toast.makeText(Connect.this, "Please enter the password", Toast.LENGTH_SHORT).show();
                        } else {
                            join(network, key);
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        b.create().show();
    }

    private void join(ScanResult network, String key) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects the SSID and ASCII keys wrapped in double quotes, so an SSID
        // Home is stored as "Home" with the quotes included.
        config.SSID = "\"" + network.SSID + "\"";
        String security = security(network.capabilities);
        if (security.equals("WPA")) {
            config.preSharedKey = "\"" + key + "\"";
        } else if (security.equals("WEP")) {
            // The key goes in slot 0 and wepTxKeyIndex points to that slot; key management stays
            // NONE because WEP uses static keys.
            config.wepKeys[0] = "\"" + key + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        } else {
            // An open network: no key management at all.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        int networkId = wifiManager.addNetwork(config);
        // addNetwork gives -1 when the configuration is refused, and enableNetwork's true argument
        // disables the other saved networks so this one is tried. The toast reports only that the
        // request was accepted, not that the link came up.
        if (networkId != -1 && wifiManager.enableNetwork(networkId, true)) {
            Toast.makeText(this, "Connecting to " + network.SSID, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Could not connect to " + network.SSID, Toast.LENGTH_SHORT).show();
        }
    }
}
