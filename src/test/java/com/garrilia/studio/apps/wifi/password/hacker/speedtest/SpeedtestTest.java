/*
 * Robolectric tests of the speedtest screen against a local SpeedTestServer, whose URL is passed
 * through the speedtest.server system property. Each test starts the server before the screen is
 * built. The screen measures on its own thread and posts its updates to the main looper. runUntil
 * alternates idling that looper with short sleeps until the "Test Again" control shows, which
 * marks the end of a run. The tests cover a full run, a stopped server, a refused upload, a
 * missing server list, back during a run, and the speed-to-angle mapping.
 */
package com.garrilia.studio.apps.wifi.password.hacker.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garrilia.studio.apps.wifi.password.hacker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import speedtestserver.SpeedTestServer;

@RunWith(RobolectricTestRunner.class)
public class SpeedtestTest {
    /**
     * startServer replaces this when called again, so stop() always stops the server that is
     * current.
     */
    private SpeedTestServer server;
    private ActivityController<speedtest> controller;
    private speedtest activity;

    @Before
    public void startServer() throws Exception {
        server = new SpeedTestServer("Loopback", "Local", 33.7, 73.1);
        // Port 0 lets the server take any free port, and url() then names that port.
        server.start(0);
        // The screen reads this property, so it must be set before openScreen. stop() clears it so
        // no other test inherits it.
        System.setProperty("speedtest.server", server.url());
    }

    private void openScreen() {
        controller = Robolectric.buildActivity(speedtest.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() throws Exception {
        // A run goes on after the screen is gone; let it end here rather than in the next test.
        runUntil(() -> activity.testThread == null || !activity.testThread.isAlive());
        // The controller is destroyed only after the run thread has ended, so later posted work
        // has no dead screen to update.
        controller.pause().stop().destroy();
        server.stop();
        System.clearProperty("speedtest.server");
    }

    // Runs the screen's posted work until the condition holds, for at most 20 s.
    private void runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // If the loop gave up after its 1,000 tries, this assertion fails the test instead of
        // letting it continue.
        assertTrue(condition.getAsBoolean());
    }

    private boolean retryShown() {
        return activity.findViewById(R.id.test_again).getVisibility() == View.VISIBLE;
    }

    private double value(int id, String unit) {
        String text = ((TextView) activity.findViewById(id)).getText().toString();
        // The shown text doubles as the failure message. The unit is checked before it is
        // stripped, so parseDouble sees only the number.
        assertTrue(text, text.endsWith(unit));
        return Double.parseDouble(text.replace(unit, ""));
    }

    @Test
    public void fullRunMeasuresAgainstTheServerAndOffersRetry() throws Exception {
        openScreen();
        runUntil(this::retryShown);

        assertEquals("Loopback (Local)", ((TextView) activity.findViewById(R.id.serverName)).getText().toString());
        assertTrue(value(R.id.pingTextView, " ms") > 0);
        assertTrue(value(R.id.downloadTextView, " Mbps") > 0);
        double upload = value(R.id.uploadTextView, " Mbps");
        assertTrue(upload > 0);
        // the needle ends on the angle of the last upload rate (shown rounded to two decimals)
        assertTrue(Math.abs(activity.speedToAngle(upload) - speedtest.currentAngle) <= 1);
        // currentAngle and lastAngle are static, so this reads the needle state that the run's
        // last update left behind.
        assertEquals(speedtest.currentAngle, speedtest.lastAngle);
        assertFalse(activity.testRunning);
    }

    // A run may end while the screen is still being set up; "Test Again" starts one when the
    // test is ready for it.
    private void runAgain() throws InterruptedException {
        runUntil(this::retryShown);
        activity.findViewById(R.id.test_again).performClick();
        assertFalse(retryShown());
    }

    @Test
    public void unreachableServerFailsTheDownloadAndOffersRetry() throws Exception {
        openScreen();
        runUntil(this::retryShown);
        // The server stops only after the first run has ended. The retried run then finds nothing
        // listening, and it must clear serverHosts and show a download of "0 Mbps".
        server.stop();
        runAgain();

        runUntil(this::retryShown);
        assertEquals("0 Mbps", ((TextView) activity.findViewById(R.id.downloadTextView)).getText().toString());
        assertTrue(activity.serverHosts.isEmpty());
    }

    @Test
    public void refusedUploadDropsTheServerAndOffersRetry() throws Exception {
        // This points the upload at a path the server refuses, while the download path still
        // answers. The screen must then drop the server from serverHosts.
        System.setProperty("speedtest.server", server.url().replace("upload.php", "refused.php"));
        openScreen();
        runUntil(this::retryShown);

        assertTrue(value(R.id.downloadTextView, " Mbps") > 0);
        assertTrue(activity.serverHosts.isEmpty());
    }

    // Waits out the screen's 60 s wait for the server list.
    @Test
    public void testAgainAfterNoConnectionLoadsTheServerListAnew() throws Exception {
        // Exceptions thrown on the screen's own threads would not fail the test on their own. This
        // handler records them so the final check can catch them.
        AtomicReference<Throwable> uncaught = new AtomicReference<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.set(e));
        try {
            server.stop();   // the setting now names a closed port
            openScreen();
            // 70 s is longer than the screen's 60 s wait, so the thread has given up on the server
            // list before the toast is checked.
            activity.testThread.join(70_000);
            runUntil(this::retryShown);
            assertEquals("No Connection...", ShadowToast.getTextOfLatestToast());

            // The restarted server takes a new port, and startServer rewrites the property with
            // it. Test Again must load the list anew from that URL.
            startServer();
            runAgain();
            runUntil(this::retryShown);
            assertTrue(value(R.id.pingTextView, " ms") > 0);
            assertTrue(value(R.id.downloadTextView, " Mbps") > 0);
            assertTrue(value(R.id.uploadTextView, " Mbps") > 0);
            assertNull(uncaught.get());
        } finally {
            // The previous handler is restored even when an assertion fails, so other tests keep
            // their handler.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void backDuringARunAsksAndYesCloses() throws Exception {
        openScreen();
        runAgain();
        // Waiting for testRunning makes sure back arrives during a run, which is when the screen
        // asks before closing.
        runUntil(() -> activity.testRunning);
        activity.onBackPressed();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void speedToAngleAtTheEdgesOfItsBands() {
        openScreen();
        // Each pair is a speed in Mbps and its expected whole-degree needle angle. The values 0,
        // 1, 10, 30, 50 and 100 sit on band edges, while 1.5 and 10.5 fall just inside a band.
        assertEquals(0, activity.speedToAngle(0));
        assertEquals(30, activity.speedToAngle(1));
        assertEquals(39, activity.speedToAngle(1.5));
        assertEquals(90, activity.speedToAngle(10));
        assertEquals(91, activity.speedToAngle(10.5));
        assertEquals(150, activity.speedToAngle(30));
        assertEquals(180, activity.speedToAngle(50));
        assertEquals(240, activity.speedToAngle(100));
    }
}
