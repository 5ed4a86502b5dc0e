/*
 * Robolectric tests of the speed notification service and of the two things that start it: the
 * settings switch and the boot broadcast. The first test fixes an active Wi-Fi network and the
 * traffic counters, creates the service, and advances the main looper three seconds to its first
 * reading. It then inflates the posted notification's RemoteViews to read the rates, and fires the
 * notification's first action.
 */
package com.garrilia.studio.apps.wifi.password.hacker.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrilia.studio.apps.wifi.password.hacker.R;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NotiicationServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void servicePostsTheWifiRatesAndItsButtonOpensTheSpeedTest() throws Exception {
        // With a connected Wi-Fi network active, the service writes its rates into the Wi-Fi
        // fields of the notification view.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // These are the baseline totals, set before create so the service's first sample starts
        // from them.
        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setTotalTxBytes(1000);
        Robolectric.buildService(NotiicationService.class).create();
        // 76,800 bytes in and 1,500 out over the 3 s until the first read: rates per second
        ShadowTrafficStats.setTotalRxBytes(77800);
        ShadowTrafficStats.setTotalTxBytes(2500);
        // This advances the paused main looper by the three seconds the rate is measured over,
        // which runs the service's delayed reading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The service posts its notification under id 1111.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1111);
        View view = notification.contentView.apply(app, new FrameLayout(app));
        // Download: 76,800 / 3 = 25,600 B/s, and 25,600 / 1,024 = 25, hence "25 Kb/s". Upload:
        // 1,500 / 3 = 500, which stays in bytes as "500 B/s".
        assertEquals("25 Kb/s", ((TextView) view.findViewById(R.id.downloadSpeedWifi)).getText().toString());
        assertEquals("500 B/s", ((TextView) view.findViewById(R.id.uploadSpeedWifi)).getText().toString());

        // The notification's first action carries a PendingIntent, and sending it must open the
        // speedtest activity.
        notification.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(speedtest.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsSwitchStartsAndStopsTheService() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchButton switchButton = activity.findViewById(R.id.switch_notification);
        // The switch starts unchecked when nothing is stored. The first toggle therefore starts
        // the service and the second one stops it.
        assertFalse(switchButton.isChecked());

        switchButton.toggle(false);
        assertEquals(NotiicationService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        switchButton.toggle(false);
        assertEquals(NotiicationService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void bootSchedulesTheHourlyAlarm() {
        // The boot broadcast reaches the app's receiver, which schedules the alarm. Idling the
        // looper lets that delivery run.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
        // The alarm's PendingIntent must target AlarmBroadCastRecv, and its interval is
        // AlarmManager.INTERVAL_HOUR.
        assertEquals(AlarmBroadCastRecv.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
