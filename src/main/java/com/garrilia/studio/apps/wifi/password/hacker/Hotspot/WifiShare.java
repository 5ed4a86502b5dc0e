/*
 * Turns a device Wi-Fi hotspot on and off from a switch, shows its name and key, and counts
 * connected clients. onCreate gathers WifiManager, WifiStateMonitor and the HotspotManager
 * singleton, then shows the switch only once fine location is granted and location services are
 * on. The GPS dialog, onActivityResult and onRequestPermissionsResult repeat that check. Switching
 * on posts an ongoing notification, starts the hotspot and runs HotspotStartTask to fill in the
 * name and key fields. Switching off, onDestroy and the not-enabled branch of onCreate share one
 * teardown sequence. Client counts come from /proc/net/arp or from HotspotManager on a background
 * task.
 */
package com.garrilia.studio.apps.wifi.password.hacker.Hotspot;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.garrilia.studio.apps.wifi.password.hacker.R;
import com.garrilia.studio.apps.wifi.password.hacker.monitor.WifiStateMonitor;
import com.rey.material.widget.Switch;
import com.skyfishjy.library.RippleBackground;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class WifiShare extends AppCompatActivity implements WifiStateMonitor.WifiStateListener {

    /**
     * The SSID is a fixed prefix plus Build.MODEL, so every device of the same model advertises
     * the same name.
     */
    public static final String hotspotSsid = "WifiHackerPrank" + Build.MODEL;
    /**
     * Static flag set by the switch listener; it outlives this activity instance.
     */
    public static boolean isHotspotOn = false;
    public TextView statusText;
    public WifiStateMonitor wifiStateMonitor;
    TextView hostNameText, hostKeyText, clientCountView;
    WifiManager wifiManager;
    ProgressDialog progressDialog;
    Switch hotspotSwitch;
    HotspotManager hotspotManager;
    private NotificationCompat.Builder notificationBuilder;

    private NotificationManager notificationManager;
    private WifiManager.LocalOnlyHotspotReservation hotspotReservation;

    /**
     * The dialog cannot be cancelled. "Yes" opens location settings with request code 42 so
     * onActivityResult re-checks on return. "No" only shows a toast and leaves the switch hidden.
     */
    private void showGpsDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("Your GPS seems to be disabled,it is critical for this operation. Do you want to enable it?");
        dialog.setCancelable(false);
        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 42);
            }
        });
        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                Toast.makeText(WifiShare.this, "Location needs to be turned on for hotspot to function", Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }
        });
        dialog.create().show();
    }

    /**
     * Calls getWifiApConfiguration through reflection. Any exception from the lookup or the invoke
     * is logged and gives null.
     */
    private WifiConfiguration getWifiApConfig() {
        try {
            Method method = wifiManager.getClass().getMethod("getWifiApConfiguration");
            return (WifiConfiguration) method.invoke(wifiManager);
        } catch (final Exception e) {
            Log.e(this.getClass().toString(), "", e);
            return null;
        }
    }

    /**
     * Only API 23 to 25 (M up to but not including O) check write-settings; other levels return
     * true. When permission is missing it opens the per-app settings screen and returns false.
     */
    private boolean requestWriteSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (!Settings.System.canWrite(WifiShare.this)) {
                Log.v("DANG", " " + !Settings.System.canWrite(WifiShare.this));
                //open the settings screen for the WRITE_SETTINGS permission
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Releases the local-only hotspot reservation if one is held, then blanks the name and key
     * fields with a single space.
     */
    private void resetHotspotInfo() {
        if (hotspotReservation != null) hotspotReservation.close();
        hostNameText.setText(" ");
        hostKeyText.setText(" ");
    }


    /**
     * API 28+ asks LocationManager directly. Earlier versions read the Secure LOCATION_MODE
     * setting, defaulting to OFF when unset, so any other mode counts as enabled.
     */
    public Boolean isLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return locationManager.isLocationEnabled();
        } else {
            int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        }

    }

    /**
     * Builds an ongoing notification whose tap returns to this activity, with CLEAR_TOP plus
     * SINGLE_TOP reusing an existing instance at the top. The PendingIntent request code is the
     * current time cast to int.
     */
    public void startHotspotNotification() {

        Intent notificationIntent = new Intent(getApplicationContext(), WifiShare.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(
                getApplicationContext(), (int) System.currentTimeMillis(),
                notificationIntent, PendingIntent.FLAG_IMMUTABLE);


        // Notification channels exist only from API 26, and creating channel-01 again with the
        // same values does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "channel-01";
            String channelName = "Channel Name";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(
                    channelId, channelName, importance);
            notificationManager.createNotificationChannel(mChannel);
        }
        notificationBuilder = new NotificationCompat.Builder(this, "channel-01")
                .setSmallIcon(R.drawable.hotspotpic)
                .setContentTitle("Wifi Hotspot Enabled")
                .setOngoing(true)
                .setContentIntent(contentIntent)
                .setContentText("Wifi Hotspot is working now");
        // The notification id is always 0, so each call replaces the earlier hotspot notification
        // instead of adding another.
        notificationManager.notify(0, notificationBuilder.build());
    }


    @Override
    public void onConnectionInfo(NetworkInfo networkInfo, WifiInfo wifiInfo) {

    }


    /**
     * Reads the kernel ARP table, where each row after the header lists IP, HW type, flags, MAC,
     * mask and device. Column 0 is the IP and column 3 the MAC. Every ARP entry is counted, and
     * with no rows the count view is left unchanged.
     */
    public void getClientList(View view) {
        try (BufferedReader br = new BufferedReader(new FileReader("/proc/net/arp"))) {
            // the header row names the columns and is no client
            br.readLine();
            String line;
            int count = 0;
            while ((line = br.readLine()) != null) {

                Log.d("br.2da22e2d", "getClientList:           " + line);

                // Splitting on one or more spaces collapses the padded columns into single fields.
                String[] splitted = line.split(" +");

                Log.d("splittasded", "getClientList:           " + splitted);

                if (splitted != null) {

                    String mac = splitted[3];
                    System.out.println("Mac : Outside If " + mac);

                    count += 1;
                    System.out.println("Mac : " + mac + " IP Address : "
                            + splitted[0]);
                    System.out.println("Mac_Count " + " " + count + " " + "MAC_ADDRESS " + " " + mac);
                    // Rewritten for each row, so after three rows the view reads "Devices
                    // Connected:   3".
                    clientCountView.setText("Devices Connected:   " + count);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScanResults(List<ScanResult> scanResults) {

    }

    @Override
    public void onWifiEnabledChanged(boolean isEnable) {

    }

    @Override
    public void onHotspotChanged() {

    }

    @Override
    public void onWifiDisabled() {

    }

    @Override
    public void onRssiChanged(int rssi, int level) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 42 marks the return from the location settings screen opened by showGpsDialog. If
        // location is still off the dialog appears again, and this repeats until the user enables
        // location or answers No.
        if (requestCode == 42) {
            if (isLocationEnabled(WifiShare.this)) {
                hotspotSwitch.setVisibility(View.VISIBLE);
            } else {
                hotspotSwitch.setVisibility(View.GONE);
                showGpsDialog();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // While the hotspot is on, back only moves the task to the background, because finishing
        // would reach onDestroy, which stops the hotspot.
        if (wifiStateMonitor.isHotspotEnabled()) {
            moveTaskToBack(true);
        } else {
            finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiStateMonitor = new WifiStateMonitor(this, this);

        setContentView(R.layout.wifishare_activity);
        final RippleBackground rippleBackground = (RippleBackground) findViewById(R.id.content);
        ImageView imageView = (ImageView) findViewById(R.id.centerImage);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.phone1));
        statusText = findViewById(R.id.textviewstatus);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(false);
        hotspotSwitch = findViewById(R.id.switch1);
        statusText.setText("Hotspot Status: Off");
        clientCountView = findViewById(R.id.toolbar_title);

        hotspotManager = HotspotManager.getInstance(getApplicationContext());


        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


        hostNameText = findViewById(R.id.txtHostName);
        hostKeyText = findViewById(R.id.txtHostKey);


        // The return value is ignored, so on API 23 to 25 the settings screen may open on top
        // while onCreate carries on.
        requestWriteSettings();

        // The switch is shown only when fine location is granted and location services are on; a
        // missing permission leads to request code 44, handled in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{ACCESS_FINE_LOCATION}, 44);
            } else {
                if (isLocationEnabled(WifiShare.this)) {
                    hotspotSwitch.setVisibility(View.VISIBLE);
                } else {
                    hotspotSwitch.setVisibility(View.GONE);
                    showGpsDialog();
                }
            }
        } else {
            if (isLocationEnabled(WifiShare.this)) {
                hotspotSwitch.setVisibility(View.VISIBLE);
            } else {
                hotspotSwitch.setVisibility(View.GONE);
                showGpsDialog();
            }
        }

        hotspotSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean isChecked) {
                if (isChecked) {
                    isHotspotOn = true;
                    // The notification is posted before startHotspot, so it still appears if
                    // startHotspot throws, since that exception is only printed.
                    startHotspotNotification();

                    statusText.setText("Hotspot Status: On");
                    try {
                        hotspotManager.startHotspot(hotspotSsid);

                        getWifiApConfig();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    rippleBackground.startRippleAnimation();
                    // HotspotStartTask shows the non-cancelable progress dialog until it fills in
                    // the name and key.
                    new HotspotStartTask().execute();
                } else {
                    // Teardown order: Wi-Fi is re-enabled and the hotspot stopped; then API 26+
                    // closes the reservation and clears the fields, while older versions disable
                    // the hotspot through the monitor; finally Wi-Fi is restored and notifications
                    // are cancelled.
                    wifiManager.setWifiEnabled(true);
                    isHotspotOn = false;
                    statusText.setText("Hotspot Status: Off");
                    hotspotManager.stopHotspot();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        resetHotspotInfo();
                    } else wifiStateMonitor.disableHotspot();

                    try {
                        wifiStateMonitor.restoreWifi(WifiShare.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    if (notificationManager != null) {
                        notificationManager.cancelAll();
                    }
                    rippleBackground.stopRippleAnimation();
                }
            }
        });


        // Brings the screen in line with the hotspot's current state when it opens. If the hotspot
        // is off, the full teardown runs, and any exception in this block is printed without
        // aborting onCreate.
        try {
            if (wifiStateMonitor.isHotspotEnabled()) {
                statusText.setText("Hotspot Status: On");
                rippleBackground.startRippleAnimation();
                hotspotSwitch.setChecked(true);
            } else {
                wifiManager.setWifiEnabled(true);
                statusText.setText("Hotspot Status: Off");
                hotspotManager.stopHotspot();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    resetHotspotInfo();
                } else wifiStateMonitor.disableHotspot();

                try {
                    wifiStateMonitor.restoreWifi(WifiShare.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (notificationManager != null) {
                    notificationManager.cancelAll();
                }
                rippleBackground.stopRippleAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void scan(View view) {
        // Runs the client lookup through ClientScanTask so it happens off the main thread.
        new ClientScanTask(WifiShare.this).execute();
    }

    @Override
    public void onNetworkStateChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onNetworkIdChanged(int networkId) {

    }

    @Override
    protected void onDestroy() {
        // Runs the same teardown as switching off, then restores Wi-Fi and unregisters the
        // monitor. The nested try blocks only print exceptions, so destruction continues.
        super.onDestroy();
        try {
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
            wifiManager.setWifiEnabled(true);
            statusText.setText("Hotspot Status: Off");
            hotspotManager.stopHotspot();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                resetHotspotInfo();
            } else wifiStateMonitor.disableHotspot();

            try {
                wifiStateMonitor.restoreWifi(WifiShare.this);
                wifiStateMonitor.unregister(WifiShare.this);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorCode(int error) {

    }

    @Override
    public void onSupplicantStateChanged(SupplicantState state, int error) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 44 is the location request from onCreate. Denial hides the switch and shows a
        // toast, while a grant leads to the same location-services check as onCreate.
        if (requestCode == 44) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                hotspotSwitch.setVisibility(View.GONE);
                Toast.makeText(this, "Location permission is critical to enable wifi please grant.", Toast.LENGTH_SHORT).show();
            } else {
                if (isLocationEnabled(WifiShare.this)) {
                    hotspotSwitch.setVisibility(View.VISIBLE);
                } else {
                    hotspotSwitch.setVisibility(View.GONE);
                    showGpsDialog();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A non-static inner task, so it uses this activity's fields directly. doInBackground only
     * waits a fixed 7000 ms, then onPostExecute reads SSID and preSharedKey from HotspotManager on
     * the main thread.
     */
    public class HotspotStartTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                // An interrupted sleep is ignored and the task goes straight on to onPostExecute.
                Thread.sleep(7000);
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                hostNameText.setText(hotspotManager.getHotspotConfiguration().SSID);
                hostKeyText.setText(hotspotManager.getHotspotConfiguration().preSharedKey);
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(s);

        }
    }

    /**
     * Static and holding only a WeakReference, so a running task does not keep the activity in
     * memory. If the activity is gone, get() returns null and the resulting exception is printed.
     */
    public static class ClientScanTask extends AsyncTask<String, String, String> {

        WeakReference<WifiShare> activityRef;
        ArrayList<HotspotClient> clients;
        int clientCount = 0;


        public ClientScanTask(WifiShare activity) {
            this.activityRef = new WeakReference<WifiShare>(activity);

        }

                @Override
                protected String doInBackground(String... strings) {
            try {
                // Runs on the worker thread. AsyncTask runs onPostExecute on the main thread after
                // doInBackground returns, so clientCount is complete when it is shown.
                clients = activityRef.get().hotspotManager.getClientList(false);

                if (clients != null) {
                    for (HotspotClient client : clients) {
                        clientCount += 1;
                        Log.d("toolbarTittle", "scanasdsd " + client.getIpAddress());

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Shows the number of clients counted in doInBackground, or 0 if the lookup failed
                // or returned null.
                activityRef.get().clientCountView.setText("Devices Connected:  " + String.valueOf(clientCount));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
