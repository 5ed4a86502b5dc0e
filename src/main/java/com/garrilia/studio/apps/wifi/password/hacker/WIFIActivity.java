/*
 * Scans for nearby Wi-Fi networks and lists their names in a RecyclerView. onCreate registers for
 * scan-finished broadcasts, switches Wi-Fi on, then checks location permission and location
 * services before it starts a scan. A missing permission goes through onRequestPermissionsResult,
 * and disabled location goes through a dialog and onActivityResult; both paths end in the same
 * startScan plus loadWifiScanResults call. Each finished scan broadcast clears the three lists and
 * reloads them from the WifiManager, and the adapter is rebuilt from those lists. The receiver is
 * unregistered in onDestroy.
 */
package com.garrilia.studio.apps.wifi.password.hacker;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapter.WifiRecyclerViewAdapter;
import ads.AdsManager;

/**
 * name, caps and levels are handed as they stand to the adapter, so their contents are what the
 * list shows.
 */
public class WIFIActivity extends AppCompatActivity {
    RecyclerView listView1;
    WifiManager wifiManager;
    String lastItem;
    StringBuilder results = new StringBuilder();
    String written = "Scan In Progress ...";
    ArrayList<String> name = new ArrayList<>();
    ArrayList<String> caps = new ArrayList<>();
    ArrayList<String> levels = new ArrayList<>();
    String last = "";
    boolean pclick = false;
    // A scan started here ends later: its results replace the list shown from the last scan.
    BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The lists are cleared before each reload so a finished scan replaces the old entries
            // instead of adding to them.
            name.clear();
            caps.clear();
            levels.clear();
            loadWifiScanResults();
        }
    };

    /**
     * Not cancelable by tapping outside: the user must pick Yes or No, and Yes comes back through
     * onActivityResult with code 42.
     */
    private void showEnableGpsDialog() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 42);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        b.create().show();
    }

    /**
     * Uses LocationManager on API 28 and up; older versions read the secure LOCATION_MODE setting,
     * where a missing value counts as off.
     */
    public static Boolean isLocationEnabled(Context context) {
        int locationMode = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager locationManager= (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return locationManager.isLocationEnabled();
        } else {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        }
    }

    /**
     * Returns without touching the list when fine location is not granted; otherwise it appends to
     * the lists and only callers that clear them first replace what is shown.
     */
    public void loadWifiScanResults() {
        int permission = ContextCompat.checkSelfPermission(WIFIActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            try {
                List<ScanResult> scanResults = wifiManager.getScanResults();
                for (int i = 0; i < scanResults.size(); ++i) {
                    // Removes one pair of surrounding quotes, so "\"Home\"" becomes Home, while a
                    // name without both quotes stays unchanged.
                    String n = scanResults.get(i).SSID.replaceAll("^\"(.*)\"$", "$1");
                    last=n;
                    name.add(n);
                }

                // caps gets the same fixed text once for each entry in name, so the two lists have
                // the same length.
                for(int i=0;i<name.size();i++){
                    caps.add("WPA-PSK WPA-EAP");
                }
                // Unlike name and caps, levels grows by one entry per call, holding lastItem.
                levels.add(lastItem);
            }catch (Exception e)
            {

            }
        }
        Log.d("wifilist",String.valueOf(name.size()));
        //any scan results

        if (name.size()>0) {
            WifiRecyclerViewAdapter adapter = new WifiRecyclerViewAdapter(name, caps, levels, this);
            listView1.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            listView1.setLayoutManager(layoutManager);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 42 is the request code from showEnableGpsDialog; on return, location is checked again
        // and the dialog comes back until it is on or the user picks No.
        if (requestCode == 42) {
            Boolean locationEnabled = isLocationEnabled(this);
            if (locationEnabled) {
                wifiManager.startScan();
                loadWifiScanResults();
            } else {
                showEnableGpsDialog();
            }
        }
    }

    @Override
    public void onBackPressed() {
        pclick = true;
        // super.onBackPressed is not called, so what a back press does is left to AdsManager.
        AdsManager.INSTANCE.handleBackPressed(this, 5);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_layout);

        listView1 = findViewById(R.id.listView1);

        // The application context is used to obtain the Wi-Fi service rather than the activity
        // context.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        listView1.setNestedScrollingEnabled(false);
        // Registered before any startScan below, so the broadcast for that scan is not missed.
        registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        // On API 23 and up both location permissions are checked at runtime; below that, the else
        // branch assumes they were granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // No scan is started in this branch; onRequestPermissionsResult starts it.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 44);
            } else {
                Boolean locationEnabled = isLocationEnabled(this);
                if (locationEnabled) {
                    wifiManager.startScan();
                    loadWifiScanResults();
                } else {
                    showEnableGpsDialog();
                }
            }
        } else {
            Boolean locationEnabled = isLocationEnabled(this);
            if (locationEnabled) {
                wifiManager.startScan();
                loadWifiScanResults();
            } else {
                showEnableGpsDialog();
            }
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 44 is the request from onCreate: a grant goes on as onCreate does with the permission.
        if (requestCode == 44 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Boolean locationEnabled = isLocationEnabled(this);
            if (locationEnabled) {
                wifiManager.startScan();
                loadWifiScanResults();
            } else {
                showEnableGpsDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(scanReceiver);
        super.onDestroy();
    }

}
