/*
 * Lists the hosts that answer on the phone's Wi-Fi subnet, and separately scans for nearby Wi-Fi
 * networks. If Wi-Fi is on at creation, initViews shows the progress views and starts
 * NetworkSniffTask. That task probes addresses in the background, adds each host it records to the
 * devices list and stores them in the "ConnectedDevices" preferences, and onPostExecute then
 * builds the adapter and shows the results. On the pre-Q path a host's MAC comes from the ARP
 * table and must match the vendor table loaded from assets into
 * FirstActivityDrawerStartapp.valueCache. Between onPostResume and onPause a receiver feeds Wi-Fi
 * scan results into wifiList.
 */
package com.garrilia.studio.apps.wifi.password.hacker.scanAct;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.garrilia.studio.apps.wifi.password.hacker.FirstActivityDrawerStartapp;
import com.garrilia.studio.apps.wifi.password.hacker.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lookup.MacAddressResolver;
import network.WifiEnabledChecker;
import devices.ConnectedDevice;

public class ScanDevicesActivity extends AppCompatActivity {
    View lottieContainer;
    LinearLayout resultsLayout;
    LinearLayout progressLayout;
    RecyclerView devicesRecycler;
    DonutProgress donutProgress;
    /**
     * Stays null until a sweep ends and onPostExecute builds it; the scan button treats null as
     * "no finished sweep yet".
     */
    devices.DeviceAdapter adapter;
    /**
     * The background task appends to this list while it runs, and the scan button clears it before
     * each new sweep.
     */
    ArrayList<ConnectedDevice> devices;
    LottieAnimationView scanningAnimation;
    private TextView accessPointText;
    private TextView ipAddressText;
    private NetworkSniffTask sniffTask;
    /**
     * A constant, so it can serve as the case label in onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 1;
    private WifiManager wifiManager;
    /**
     * A new receiver is built and registered in each onPostResume and unregistered in onPause.
     */
    scan.WifiScanReceiver wifiReceiver;

    private LinearLayout scanButtonLayout;
    private ListView wifiList;

    private TextView titleText;
    private ImageView backButton;
    private Toolbar toolbar;


    /**
     * Static, so it is shared by every instance: the vendor table loads at most once per process.
     * It turns true after the first load attempt, even a failed one.
     */
    static boolean scanAborted = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSharedPreferences("ConnectedDevices", MODE_PRIVATE).edit();
        setContentView(R.layout.activity_scan_devices);

        wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Created here so the Wi-Fi-off branch below has a task to cancel; initViews replaces it
        // with the one it actually runs.
        sniffTask = new NetworkSniffTask(this);
        devices = new ArrayList<>();
        donutProgress = findViewById(R.id.donut_progress);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleText = toolbar.findViewById(R.id.tv_activity_name);
        titleText.setText("Scan Devices");

        backButton = toolbar.findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Set last, so this is the listener a tap runs. It cancels the sweep and nulls the views,
        // which is why onProgressUpdate checks donutProgress for null.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sniffTask != null) {
                    sniffTask.cancel(true);
                    sniffTask = null;
                    adapter = null;
                    devices = null;
                    devicesRecycler = null;
                    scanningAnimation = null;
                    donutProgress = null;
                }
                finish();
            }
        });

        scanButtonLayout = findViewById(R.id.iv_scan_devices);
        scanButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No sweep has ended yet: the first one still runs, or Wi-Fi was off at the start.
                if (adapter == null) {
                    return;
                }
                // The new task adds into this same list, so it is emptied first and the adapter
                // refreshed to show nothing.
                devices.clear();
                adapter.refresh();
                resultsLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                devicesRecycler.setVisibility(View.GONE);
                donutProgress.setVisibility(View.VISIBLE);
                // An AsyncTask instance can execute only once, so each rescan needs a fresh one.
                sniffTask = new NetworkSniffTask(ScanDevicesActivity.this);
                sniffTask.execute();
            }
        });

        wifiList = (ListView) findViewById(R.id.wifiList);


        Button scanBtn = (Button) findViewById(R.id.scanBtn);
        scanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //check for Location Permission
                if (!(ContextCompat.checkSelfPermission(ScanDevicesActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                    ActivityCompat.requestPermissions(ScanDevicesActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, permissionRequestCode);
                } else {
                    // Results arrive through wifiReceiver, which is registered in onPostResume.
                    wifiManager.startScan();
                }
            }
        });

        WifiEnabledChecker wifiEnabledChecker = new WifiEnabledChecker();
        // initViews, and with it the first sweep, runs only when the checker reports Wi-Fi on.
        if (wifiEnabledChecker.isEnabled(getApplicationContext())) {
            initViews();
        } else {
            // With Wi-Fi off, the task built above was never executed. devicesRecycler is still
            // null, since initViews did not run, so only the progress view is torn down. adapter
            // then stays null and the scan button does nothing.
            if (sniffTask != null) {
                sniffTask.cancel(true);
                sniffTask = null;
                if (devicesRecycler != null) {
                    devicesRecycler.setVisibility(View.GONE);
                    resultsLayout.setVisibility(View.GONE);
                    donutProgress.setVisibility(View.GONE);
                }
                donutProgress.destroyDrawingCache();
                donutProgress = null;
            }

        }

    }

    @Override
    protected void onDestroy() {
        // A sweep that outlives the screen would show its results on the views of a closed one.
        if (sniffTask != null) {
            sniffTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The same teardown as the toolbar back button: cancel the sweep, drop the references,
        // then close.
        if (sniffTask != null) {
            sniffTask.cancel(true);
            sniffTask = null;
            adapter = null;
            devices = null;
            devicesRecycler = null;
            scanningAnimation = null;
            donutProgress = null;
        }
        finish();
    }

    public void initViews() {
        // Binds the scan views, puts the screen in its "scanning" state (list hidden, progress at
        // 0) and starts the sweep.
        donutProgress = (DonutProgress) findViewById(R.id.donut_progress);
        devicesRecycler = findViewById(R.id.recyclerView_scanningDevices);
        scanningAnimation = findViewById(R.id.iv_scanning_devices);
        scanningAnimation.playAnimation();
        accessPointText = findViewById(R.id.tv_access_point);
        ipAddressText = findViewById(R.id.tv_ip_address);
        lottieContainer = findViewById(R.id.view_lottie);
        resultsLayout = findViewById(R.id.linearLayout);
        progressLayout = findViewById(R.id.linearLayout1);

        devicesRecycler.setNestedScrollingEnabled(false);
        devicesRecycler.setVisibility(View.GONE);

        progressLayout.setVisibility(View.VISIBLE);
        donutProgress.setVisibility(View.VISIBLE);
        donutProgress.setProgress(0);
        sniffTask = new NetworkSniffTask(ScanDevicesActivity.this);
        sniffTask.execute();

        if (wifiManager != null) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                // Strips the surrounding quotes the platform puts on a readable SSID, so
                // "\"HomeNet\"" is shown as HomeNet.
                accessPointText.setText(info.getSSID().substring(1, info.getSSID().length() - 1));
                final String formatedIpAddress = Formatter.formatIpAddress(info.getIpAddress());
                ipAddressText.setText("" + formatedIpAddress);
            }
        }
    }


    /**
     * Returns the hardware address of the interface named wlan0 as colon-separated hex. It returns
     * "" when no such interface exists, when it reports no address, or when enumeration throws.
     */
    public static String getWlanMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder wlanMac = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, so bytes 0x0A, 0x1B
                    // give "0A:1B:" before the trim below.
                    wlanMac.append(String.format("%02X:", b));
                }
                // Removes the trailing colon left by the loop.
                if (wlanMac.length() > 0) {
                    wlanMac.deleteCharAt(wlanMac.length() - 1);
                }
                return wlanMac.toString();
            }
        } catch (Exception e) {
            Log.i("secScan", "333 = " + e.toString());
        }
        return "";
    }


    /**
     * Runs the sweep off the UI thread. It returns true only when the pre-Q loop sees
     * cancellation; onPostExecute builds the list only on false.
     */
    private static class NetworkSniffTask extends AsyncTask<Void, Integer, Boolean> {
        private boolean active = true;
        /**
         * Held weakly so a running sweep does not keep a closed screen in memory. Every access
         * goes through get().
         */
        private WeakReference<ScanDevicesActivity> activityRef;

        private NetworkSniffTask(ScanDevicesActivity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            Log.e("NetworkSniffTask", "Let's sniff the network");
            try {
                if (activityRef.get() == null) {
                    return false;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Context context = activityRef.get();
                    int cntr = 0;
                    if (context != null) {
                        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo wifi = connManager.getActiveNetworkInfo();
                        WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(
                                Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                        int ipAddress = wifiInfo.getIpAddress();
                        final String formatedIpAddress = Formatter.formatIpAddress(ipAddress);
                        final String IPToPing = formatedIpAddress.substring(0, formatedIpAddress.lastIndexOf(".") + 1);
                        // Only the first 64 addresses of the prefix are probed, each waiting up to
                        // 250 ms.
                        for (int i = 0; i < 64; i++) {
                            String currentPingAddress = IPToPing + String.valueOf(i);
                            InetAddress pingAddress = InetAddress.getByName(currentPingAddress);

                            // only hosts that answer within 250 ms are recorded
                            if (pingAddress.isReachable(250)) {
                                String hostname = pingAddress.getCanonicalHostName();
                                Log.d("connectedDevices", "Host: " + hostname + "(" + currentPingAddress + ") is reachable!");
                                activityRef.get().devices.add(new ConnectedDevice(hostname, currentPingAddress, formatedIpAddress, "", "windows"));

                                SharedPreferences prefs = activityRef.get().getSharedPreferences("ConnectedDevices", MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();

                                // The first host found overwrites the stored list and sets the
                                // timestamp, and later hosts are appended. Each record is five
                                // comma-separated fields ending in "&". If nothing answers, the
                                // previous sweep's data stays.
                                if (cntr == 0) {
                                    editor.putString("DeviceDetails", hostname + "," + currentPingAddress + "," + formatedIpAddress + "," + "" + "," + "windows" + "&");
                                    editor.putString("TimeStamp", DateFormat.format("dd-MM-yyyy hh:mm:ss", new Date()).toString());
                                } else {
                                    editor.putString("DeviceDetails", prefs.getString("DeviceDetails", null) + hostname + "," + currentPingAddress + "," + formatedIpAddress + "," + "" + "," + "windows" + "&");
                                }
                                cntr++;
                                editor.putString("TotalConnectedDevices", String.valueOf(cntr));
                                editor.apply();

                            }
                            // Integer percent of addresses done: i=0 gives 1, i=31 gives 50, i=63
                            // gives 100.
                            publishProgress((i + 1) * 100 / 64);
                        }
                    }
                    // Always false, so onPostExecute shows the results after this branch.
                    return false;
                } else {
                    HttpURLConnection urlConnect;
                    URL url = new URL("https://www.google.com");
                    urlConnect = (HttpURLConnection) url.openConnection();
                    urlConnect.setRequestProperty("Connection", "close");
                    urlConnect.setConnectTimeout(5000);

                    ScanDevicesActivity activity = activityRef.get();

                    // the MAC prefix to vendor table is loaded only once
                    if (!scanAborted) {
                        BufferedReader bufferedReader = null;
                        FirstActivityDrawerStartapp.valueCache = new HashMap<>();
                        try {
                            bufferedReader = new BufferedReader(new InputStreamReader(activityRef.get().getAssets().open("vendor_macs.txt")));
                            String line;
                            while ((line = bufferedReader.readLine()) != null) {
                                String[] parts = line.split(",");
                                // Each line needs a comma. A line without one throws, and the
                                // outer catch ends the sweep with false.
                                FirstActivityDrawerStartapp.valueCache.put(parts[0], parts[1]);
                            }
                        } catch (SecurityException e) {
                            Log.i("secScan", "123Host:" + e.toString());
                        } finally {
                            if (bufferedReader != null) {
                                try {
                                    bufferedReader.close();
                                } catch (IOException e) {
                                    Log.i("secScan", "111 = " + e.toString());
                                }
                            }
                            activity = activityRef.get();
                            // Set in finally, so a failed load is not retried, even when the open
                            // throws and the outer catch returns.
                            scanAborted = true;
                        }
                    }


                    ConnectivityManager connManager = (ConnectivityManager) activityRef.get().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo wifi = connManager.getActiveNetworkInfo();
                    WifiManager wifiMan = (WifiManager) activityRef.get().getApplicationContext().getSystemService(
                            Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                    int ipAddress = wifiInfo.getIpAddress();
                    final String formatedIpAddress = Formatter.formatIpAddress(ipAddress);
                    final String IPToPing = formatedIpAddress.substring(0, formatedIpAddress.lastIndexOf(".") + 1);
                    int connectedDevicesCount = 0;
                    boolean cancelled = false;
                    for (int i = 0; i < 64; i++) {
                        // Cancellation is checked once per address; returning true keeps
                        // onPostExecute from building the list.
                        if (isCancelled()) {
                            return true;
                        }
                        String macAddress = null;
                        String currentPingAddress = IPToPing + i;
                        InetAddress pingAddress = InetAddress.getByName(currentPingAddress);

                        // The reverse name lookup runs for every address, reachable or not, before
                        // the probe.
                        String hostname = pingAddress.getCanonicalHostName();

                        if (pingAddress.isReachable(250)) {
                            // The MAC comes from the ARP table via resolveMacForHost, which may
                            // return null.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                Context currentContext = activityRef.get();
                                macAddress = resolveMacForHost(currentContext, pingAddress.getHostAddress());
                            } else macAddress = MacAddressResolver.resolve(currentPingAddress);

                            String vendor = null;
                            // A reachable host is recorded only if its MAC matches a vendor entry.
                            // Hosts with an unknown or null MAC are logged but not listed or
                            // stored.
                            for (Map.Entry<String, String> entry : FirstActivityDrawerStartapp.valueCache.entrySet()) {
                                if (isCancelled()) {
                                    cancelled = true;
                                    break;
                                }
                                // Substring match ignoring case, so a key "aa:bb:cc" matches the
                                // MAC "AA:BB:CC:01:02:03".
                                if (macAddress != null && entry.getKey() != null && entry.getValue() != null && macAddress.toUpperCase().contains(entry.getKey().toUpperCase())) {
                                    vendor = entry.getValue().toString();
                                    activityRef.get().devices.add(new ConnectedDevice(pingAddress.getHostName(), pingAddress.getHostAddress(), macAddress, vendor, "windows"));

                                    SharedPreferences prefs = activityRef.get().getSharedPreferences("ConnectedDevices", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();

                                    // Same record format and overwrite-then-append rule as the Q
                                    // branch, with the MAC and vendor filled in.
                                    if (connectedDevicesCount == 0) {
                                        editor.putString("DeviceDetails", pingAddress.getHostName() + "," + pingAddress.getHostAddress() + "," + macAddress + "," + vendor + "," + "windows" + "&");
                                        editor.putString("TimeStamp", DateFormat.format("dd-MM-yyyy hh:mm:ss", new Date()).toString());
                                    } else {
                                        editor.putString("DeviceDetails", prefs.getString("DeviceDetails", null) + pingAddress.getHostName() + "," + pingAddress.getHostAddress() + "," + macAddress + "," + vendor + "," + "windows" + "&");
                                    }
                                    connectedDevicesCount++;
                                    editor.putString("TotalConnectedDevices", String.valueOf(connectedDevicesCount));
                                    editor.apply();
                                    // Stops at the first matching key. HashMap iteration order
                                    // decides which entry wins when several match.
                                    break;
                                }
                            }
                            Log.d("NetworkSniffTask", "123Host:" + pingAddress.getHostName() + " " + pingAddress.getHostAddress() + " " + macAddress + " " + vendor);
                        } else {
                            Log.d("NetworkSniffTask", "123Host:" + i);
                        }
                        // Same 1-to-100 progress steps as the Q branch.
                        publishProgress((i + 1) * 100 / 64);
                    }
                    // False unless cancellation interrupted a vendor search. A cancelled task is
                    // delivered to onCancelled instead of onPostExecute.
                    return cancelled;
                }
            } catch (Throwable t) {
                // Any failure ends the sweep with false, so onPostExecute still shows whatever was
                // collected before it.
                Log.i("secScan", "222 = " + t.toString());
                return false;
            }
        }


        @Override
        protected void onPostExecute(Boolean result) {
            // Switches from the progress views to the list and builds the adapter over the
            // collected devices.
            if (!result) {
                activityRef.get().donutProgress.setVisibility(View.GONE);
                activityRef.get().lottieContainer.setVisibility(View.GONE);
                activityRef.get().resultsLayout.setVisibility(View.VISIBLE);
                activityRef.get().progressLayout.setVisibility(View.GONE);
                activityRef.get().devicesRecycler.setVisibility(View.VISIBLE);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activityRef.get());
                activityRef.get().devicesRecycler.setLayoutManager(mLayoutManager);
                // Once adapter is set, the scan button starts accepting taps.
                activityRef.get().adapter = new devices.DeviceAdapter(activityRef.get().devices, activityRef.get());
                activityRef.get().devicesRecycler.setAdapter(activityRef.get().adapter);

            }
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // donutProgress is nulled by the back handlers, and progress can still arrive after
            // that.
            if (activityRef.get().donutProgress != null)
                activityRef.get().donutProgress.setProgress(values[0]);
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Reads the kernel ARP table and returns the MAC recorded for ipAddr, or the "00:00:00:00"
     * marker when none is found or reading fails.
     */
    public static String lookupMacFromArp(String ipAddr) {
        Log.i("IPScanning", "Scan was started!");
        List<String> ipLst = new ArrayList<>();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Columns are separated by runs of spaces. Column 0 is the IP and column 3 the
                // hardware address.
                String[] parts = line.split(" +");
                Log.w("asd123", Arrays.toString(parts));
                if (parts.length >= 4) {
                    String ip = parts[0];
                    String mac = parts[3];
                    // The pattern needs six colon-separated pairs, so the header line and
                    // malformed entries are skipped.
                    if (mac.matches("..:..:..:..:..:..") && ip.equalsIgnoreCase(ipAddr)) {
                        return mac;
                    }
                }
            }
        } catch (FileNotFoundException e) {
            Log.i("secScan", "555 = " + e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            Log.i("secScan", "444 = " + e.toString());
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                Log.i("secScan", "777 = " + e.toString());
                e.printStackTrace();
            }
        }
        // resolveMacForHost compares against this exact text to choose its fallback.
        return "00:00:00:00";
    }

    /**
     * Takes the three low bytes, lowest first, so 0x0101A8C0 gives "192.168.1".
     */
    private static String formatIpv4(int addressInt) {
        return String.format(
                "%d.%d.%d",
                addressInt & 0xff,
                addressInt >> 8 & 0xff,
                addressInt >> 16 & 0xff
        );
    }

    private void startWifiScan() {
        // Runtime permissions exist only from M, so older versions scan at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, permissionRequestCode);
        } else {
            wifiManager.startScan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case permissionRequestCode: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    wifiManager.startScan();
                }
                break;
            }
        }
    }

    /**
     * Returns the ARP MAC for ip, the phone's own wlan0 MAC when ARP has no entry, or null if
     * anything throws. The vendor loop treats null as no match.
     */
    public static String resolveMacForHost(Context context, String ip) {
        List<scan.ReachableHost> hosts = new ArrayList<scan.ReachableHost>();
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            DhcpInfo dhcp = wifiManager.getDhcpInfo();
            String gatewayIP = formatIpv4(dhcp.gateway);
            String macAddr = ScanDevicesActivity.lookupMacFromArp(ip);
            Log.w("DeviceDiscovery", "Reachable Host: " + ip + " and Mac : " + macAddr + " is reachable!");
            hosts.add(new scan.ReachableHost(ip, macAddr == null ? "" : macAddr));
            // The ARP helper never returns null, so the marker is the only case that triggers the
            // fallback.
            return macAddr.equalsIgnoreCase("00:00:00:00") ? ScanDevicesActivity.getWlanMacAddress() : macAddr;
        } catch (Exception e) {
            Log.i("secScan", "666 = " + e.toString());
        }
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onPostResume; each resume registers a new receiver.
        unregisterReceiver(wifiReceiver);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        wifiReceiver = new scan.WifiScanReceiver(wifiManager, wifiList);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        registerReceiver(wifiReceiver, intentFilter);

        // Called on every resume, so returning to the screen starts a fresh Wi-Fi scan, or asks
        // for the permission again.
        startWifiScan();
    }


}
