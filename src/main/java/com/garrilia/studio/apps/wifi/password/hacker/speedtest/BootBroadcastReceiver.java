/*
 * Schedules a repeating alarm that sends a broadcast to AlarmBroadCastRecv; this runs on every
 * broadcast this receiver gets, without checking the intent's action.
 */
package com.garrilia.studio.apps.wifi.password.hacker.speedtest;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootBroadcastReceiver extends BroadcastReceiver {

    public BootBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {


        Intent alarmIntent = new Intent(context, AlarmBroadCastRecv.class);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending intent for the same
        // target before a new one is made, so a repeat receipt replaces the alarm instead of
        // adding a second one; FLAG_IMMUTABLE stops the receiver from altering the intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Fires right away, then about every hour; inexact lets the system
        // batch it, and RTC_WAKEUP wakes the device.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_HOUR, pendingIntent);

    }
}
