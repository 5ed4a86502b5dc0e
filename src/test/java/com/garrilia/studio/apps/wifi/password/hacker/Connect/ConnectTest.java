/*
 * Builds the Connect screen over two fake scan results, drives its list and password dialog, and
 * reads back what WifiManager's shadow has stored. setUp sets the results before building the
 * activity, because the list is already filled once setup returns. Items keep scan order: HomeNet
 * comes first even though its signal, −60 dBm, is weaker than Cafe's −50.
 */
package com.garrilia.studio.apps.wifi.password.hacker.Connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.garrilia.studio.apps.wifi.password.hacker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    private WifiManager wifiManager;
    private ListView list;

    @Before
    public void setUp() {
        wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:66", "[WPA2-PSK-CCMP][ESS]", 2437, -60),
                ShadowScanResult.newInstance("Cafe", "00:11:22:33:44:55", "[ESS]", 2412, -50)));
        list = Robolectric.buildActivity(Connect.class).setup().get().findViewById(R.id.lv_networks);
    }

    private void enterPassword(String password) {
        // Position 0 is HomeNet, the secured network, so the click opens the password dialog.
        list.performItemClick(null, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button posts to the main looper, so the toast and the configuration
        // exist before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsNetworksWithTheirSecurity() {
        assertEquals(2, list.getAdapter().getCount());
        // Capabilities with WPA2-PSK show as "WPA", while the bare "[ESS]" network shows as
        // "Open".
        assertEquals("HomeNet\nWPA", list.getAdapter().getItem(0));
        assertEquals("Cafe\nOpen", list.getAdapter().getItem(1));
    }

    @Test
    public void securedNetworkJoinsWithItsPassword() {
        enterPassword("secret123");

        List<WifiConfiguration> added = wifiManager.getConfiguredNetworks();
        assertEquals(1, added.size());
        // SSID and key are stored wrapped in double quotes, the form WifiConfiguration uses for
        // plain-text values.
        assertEquals("\"HomeNet\"", added.get(0).SSID);
        assertEquals("\"secret123\"", added.get(0).preSharedKey);
        assertTrue(shadowOf(wifiManager).isNetworkEnabled(added.get(0).networkId));
        assertEquals("Connecting to HomeNet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyPasswordIsRefused() {
        enterPassword("");

        // An empty password adds no configuration; the toast is the only result.
        assertTrue(wifiManager.getConfiguredNetworks().isEmpty());
        assertEquals("Please enter the password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openNetworkJoinsWithoutAPrompt() {
        list.performItemClick(null, 1, 1);

        // An open network gets no dialog; the click itself adds and enables the configuration.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("\"Cafe\"", wifiManager.getConfiguredNetworks().get(0).SSID);
        assertTrue(shadowOf(wifiManager).isNetworkEnabled(wifiManager.getConfiguredNetworks().get(0).networkId));
    }
}
