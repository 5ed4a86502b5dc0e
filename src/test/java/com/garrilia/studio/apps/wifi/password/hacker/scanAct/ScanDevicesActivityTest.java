/*
 * Robolectric tests of the device-scan screen on a simulated Wi-Fi connection. setUp captures
 * every AsyncTask the screen starts instead of running it, and reports a network named HomeNet
 * with address 127.0.0.7. A test builds the screen, runs the captured sweeps itself, then idles
 * the main looper so the results posted back to the UI are applied. The sweep's records in the
 * ConnectedDevices preferences are then checked, both as stored and as shown by the
 * connected-devices and home screens. Other tests cover leaving the screen mid-sweep, Wi-Fi being
 * off, and the access-point list.
 */
package com.garrilia.studio.apps.wifi.password.hacker.scanAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.studio.apps.wifi.password.hacker.FirstActivityDrawerStartapp;
import com.garrilia.studio.apps.wifi.password.hacker.R;
import com.github.lzyzsd.circleprogress.DonutProgress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The phone's Wi-Fi address is on loopback (127.0.0.7), so the sweep of .0 to .63 finds hosts
 * that really answer on this machine. Sweeps are queued here and run when a test says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanDevicesActivityTest {
    /**
     * Each entry is the background work of one AsyncTask the screen started, in start order. Its
     * size counts the sweeps started, and nothing in it runs until a test calls run().
     */
    private final List<Runnable> sweeps = new ArrayList<>();
    private Application app;
    private WifiManager wifi;

    @Before
    public void setUp() throws Exception {
        // This must come before any activity is built, or the screen's first sweep would go to the
        // real executor and escape the list.
        ShadowPausedAsyncTask.overrideExecutor(sweeps::add);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        // The screen shows this address as the phone's IP, and the sweep range is taken around it.
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.7"));
        shadowOf(wifi).setConnectionInfo(info);
    }

    /**
     * This is the store the sweep writes and the other screens read. Robolectric gives each test
     * fresh preferences, so earlier tests leave nothing here.
     */
    private SharedPreferences stored() {
        return app.getSharedPreferences("ConnectedDevices", Context.MODE_PRIVATE);
    }

    private static int visibility(ScanDevicesActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void sweepStoresTheHostsFoundAndTheScanControlSweepsAgain() {
        ScanDevicesActivity activity = Robolectric.buildActivity(ScanDevicesActivity.class).setup().get();
        assertEquals("HomeNet", ((TextView) activity.findViewById(R.id.tv_access_point)).getText().toString());
        assertEquals("127.0.0.7", ((TextView) activity.findViewById(R.id.tv_ip_address)).getText().toString());
        activity.findViewById(R.id.iv_scan_devices).performClick();
        assertEquals(1, sweeps.size());
        // The sweep runs inline on the test thread. The idle after it delivers the progress and
        // completion work it posted to the main thread.
        sweeps.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();

        // A progress of 100 means the sweep reached its last address.
        assertEquals(100, ((DonutProgress) activity.findViewById(R.id.donut_progress)).getProgress());
        assertEquals(View.VISIBLE, visibility(activity, R.id.linearLayout));
        assertEquals(View.GONE, visibility(activity, R.id.linearLayout1));
        RecyclerView found = activity.findViewById(R.id.recyclerView_scanningDevices);
        int count = found.getAdapter().getItemCount();
        // The range .0 to .63 holds 64 addresses. Requiring at least 63 lets one of them, such as
        // .0, go unanswered.
        assertTrue(count >= 63);

        // Records are joined with "&" and the fields of a record with ",", so the record count
        // must equal the adapter's item count.
        String[] records = stored().getString("DeviceDetails", "").split("&");
        assertEquals(count, records.length);
        assertEquals(String.valueOf(count), stored().getString("TotalConnectedDevices", null));
        assertNotNull(stored().getString("TimeStamp", null));
        List<String> ips = new ArrayList<>();
        for (String record : records) {
            // The limit of -1 keeps empty fields, so the empty field at index 3 still counts and
            // subList(2, 5) always has three items.
            String[] fields = record.split(",", -1);
            assertEquals(Arrays.asList("127.0.0.7", "", "windows"), Arrays.asList(fields).subList(2, 5));
            ips.add(fields[1]);
        }
        assertTrue(ips.contains("127.0.0.1") && ips.contains("127.0.0.63"));

        // A freshly built ConnectedDevicesActivity reads the same store, so its list must have the
        // same length as the sweep's list.
        RecyclerView listed = Robolectric.buildActivity(ConnectedDevicesActivity.class).setup().get()
                .findViewById(R.id.recyclerView_connectedDevices);
        assertEquals(count, listed.getAdapter().getItemCount());
        TextView homeCount = Robolectric.buildActivity(FirstActivityDrawerStartapp.class).setup().get()
                .findViewById(R.id.totalConnections);
        assertEquals(String.valueOf(count), homeCount.getText().toString());

        // Once the first sweep has finished, the scan control clears the list, swaps the two
        // layouts back, and queues a second sweep.
        activity.findViewById(R.id.iv_scan_devices).performClick();
        assertEquals(0, found.getAdapter().getItemCount());
        assertEquals(View.GONE, visibility(activity, R.id.linearLayout));
        assertEquals(View.VISIBLE, visibility(activity, R.id.linearLayout1));
        assertEquals(2, sweeps.size());
    }

    @Test
    public void backOrClosingDuringASweepCancelsIt() {
        ScanDevicesActivity activity = Robolectric.buildActivity(ScanDevicesActivity.class).setup().get();
        // Three ways of leaving are tried: the back key, the on-screen back icon, and a full run
        // of the lifecycle to destroy.
        activity.onBackPressed();
        ScanDevicesActivity other = Robolectric.buildActivity(ScanDevicesActivity.class).setup().get();
        other.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing() && other.isFinishing());
        ScanDevicesActivity closed = Robolectric.buildActivity(ScanDevicesActivity.class).setup().pause().stop().destroy().get();

        // The sweeps run only after every screen has gone. None may write records or fill the
        // destroyed screen's list.
        for (Runnable sweep : sweeps) {
            sweep.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(stored().contains("DeviceDetails"));
        assertNull(((RecyclerView) closed.findViewById(R.id.recyclerView_scanningDevices)).getAdapter());
    }

    @Test
    public void wifiOffStartsNoSweep() {
        // Wi-Fi is turned off before the screen is built, so its start-up check sees it off.
        wifi.setWifiEnabled(false);
        Robolectric.buildActivity(ScanDevicesActivity.class).setup();
        assertTrue(sweeps.isEmpty());
    }

    @Test
    public void scanResultsFillTheWifiListWithTheirNames() {
        ScanDevicesActivity activity = Robolectric.buildActivity(ScanDevicesActivity.class).setup().get();
        // The results are set before the click because the button reads whatever the WifiManager
        // holds at that moment.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Cafe", "00:11:22:33:44:55", "[ESS]", 2412, -50),
                ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:66", "[WPA2-PSK-CCMP][ESS]", 2437, -60)));
        activity.findViewById(R.id.scanBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.wifiList);
        assertEquals(2, list.getAdapter().getCount());
        // The list holds only the SSID strings, in the order of the scan results.
        assertEquals("Cafe", list.getAdapter().getItem(0));
        assertEquals("HomeNet", list.getAdapter().getItem(1));
    }
}
