/*
 * Runs SecurityActivity while connected to a network named Home, whose only scan result carries
 * the given capabilities string, and checks the six rows the check lists and the image the radar
 * ends on. Images are compared by the colour of their centre pixel, so a drawable loaded by Glide
 * can be matched against one taken from resources. finishCheck advances the main looper past the
 * timed steps, then polls while Glide decodes on its own threads. Glide is torn down after each
 * test so its state does not carry over.
 */
package com.garrilia.studio.apps.wifi.password.hacker.SecurityTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrilia.studio.apps.wifi.password.hacker.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SecurityActivityTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private ActivityController<SecurityActivity> connectAndStart(String capabilities) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WIFI_SERVICE);
        // The connected SSID is set to match the single scan result's SSID, so the connection and
        // the scan describe the same network.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("Home", "00:11:22:33:44:55", capabilities, -50, 2412)));
        return Robolectric.buildActivity(SecurityActivity.class).setup();
    }

    private static int centre(Drawable drawable) {
        // Drawables that are not bitmaps give 0, so an empty or unloaded view never matches a real
        // image colour.
        if (!(drawable instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int centre(ImageView view) {
        return centre(view.getDrawable());
    }

    /** Runs the one-second timer chain, then lets Glide decode on its threads until the radar turns. */
    private static void finishCheck(SecurityActivity activity) throws InterruptedException {
        // Six seconds of looper time runs the whole chain of one-second steps before the image is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ImageView anim = activity.findViewById(R.id.imageViewanim);
        int allGood = centre(activity.getDrawable(R.drawable.allgood));
        // Polls up to 1000 times with 10 ms sleeps, about 10 seconds, idling the main looper
        // between sleeps so Glide's results can be delivered.
        for (int i = 0; i < 1000 && centre(anim) != allGood; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(allGood, centre(anim));
    }

    private static void assertRows(SecurityActivity activity, int iconRes) {
        ListView list = activity.findViewById(R.id.listView);
        // Counts child views, so this also needs the list to have been laid out with all six rows.
        assertEquals(6, list.getChildCount());
        assertEquals("    Connected to Internet",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_dummy)).getText().toString());
        assertEquals("    Protection Status",
                ((TextView) list.getChildAt(5).findViewById(R.id.tv_dummy)).getText().toString());
        // All six row icons must share the centre colour of the given drawable: greentick for a
        // secured network, remove for an open one.
        int expected = centre(activity.getDrawable(iconRes));
        for (int i = 0; i < 6; i++) {
            assertEquals(expected, centre((ImageView) list.getChildAt(i).findViewById(R.id.img_dummy)));
        }
    }

    @Test
    public void wpa2NetworkGetsSixTicksAndTheAllGoodImage() throws Exception {
        SecurityActivity activity = connectAndStart("[WPA2-PSK-CCMP][ESS]").get();

        finishCheck(activity);

        assertRows(activity, R.drawable.greentick);
    }

    @Test
    public void openNetworkGetsCrossesOneLabelASecond() throws Exception {
        SecurityActivity activity = connectAndStart("[ESS]").get();
        // Two seconds in, the adapter already holds three rows, which shows the rows arrive with
        // the timer rather than all at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3, ((ListView) activity.findViewById(R.id.listView)).getCount());

        finishCheck(activity);

        assertRows(activity, R.drawable.remove);
    }

    @Test
    public void adPlaceholderStaysAndLeavingDoesNotThrow() {
        ActivityController<SecurityActivity> controller = connectAndStart("[WPA2-PSK-CCMP][ESS]");
        SecurityActivity activity = controller.get();

        // A pause and resume cycle runs the lifecycle paths that ad handling may use.
        controller.pause().resume();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.adPlaceText).getVisibility());
        // The placeholder text stays visible and the native ad template stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.my_template).getVisibility());
        activity.onBackPressed();
        controller.pause().stop().destroy();
        // Idling after destroy runs any timer steps still queued against the destroyed activity;
        // the test passes only if none of them throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }
}
