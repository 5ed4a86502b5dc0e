/*
 * Callers go through the single INSTANCE. launch picks a screen class from the code and starts it
 * with an explicit intent from the given activity.
 */
package wifi;

import android.app.Activity;
import android.content.Intent;

import com.garrilia.studio.apps.wifi.password.hacker.apps_data_usage.genDataUsage;
import com.garrilia.studio.apps.wifi.password.hacker.scanAct.ScanDevicesActivity;
import com.garrilia.studio.apps.wifi.password.hacker.speedtest.speedtest;

/**
 * Opens the feature that a home screen tile stands for, by its code: 2 the speed test, 3 the scan
 * of the devices on the network, 4 the data usage per app. Other codes open nothing.
 */
public class FeatureLauncher {
    public static final FeatureLauncher INSTANCE = new FeatureLauncher();

    private FeatureLauncher() {
    }

    public void launch(Activity activity, int feature) {
        Class<?> screen;
        if (feature == 2) {
            screen = speedtest.class;
        } else if (feature == 3) {
            screen = ScanDevicesActivity.class;
        } else if (feature == 4) {
            screen = genDataUsage.class;
        } else {
            // An unknown code, such as 1 or 5, starts nothing and throws nothing.
            return;
        }
        activity.startActivity(new Intent(activity, screen));
    }
}
