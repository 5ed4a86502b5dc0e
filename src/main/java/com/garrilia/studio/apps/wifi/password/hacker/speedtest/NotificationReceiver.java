/*
 * Handles the notification button's broadcast: when the action is "primetestSpeed", it closes open
 * system dialogs, such as the notification shade, and then opens the speedtest activity.
 */
package com.garrilia.studio.apps.wifi.password.hacker.speedtest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {
    /**
     * Set only in onReceive; openSpeedTest reads it, so calling openSpeedTest before a broadcast
     * arrives would use a null context.
     */
    Context context;
    public NotificationReceiver() {
    }

    public void openSpeedTest(){
        Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.getApplicationContext().sendBroadcast(it);
        Intent intent = new Intent(context.getApplicationContext(), speedtest.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a receiver context rather
        // than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored before the switch so that openSpeedTest, which takes no parameters, can reach the
        // context.
        this.context = context;

        if (intent.getAction() != null) {
            switch (intent.getAction()) {
                case "primetestSpeed":
                    openSpeedTest();
                    break;

            }
        }

    }
}
