/*
 * Reads the device-wide traffic counters each time this receiver gets a broadcast. When both total
 * receive and transmit counters are supported, it sums mobile bytes and all-network bytes,
 * converts each sum to megabytes, and formats today's date, all held in local variables.
 */
package com.garrilia.studio.apps.wifi.password.hacker.speedtest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AlarmBroadCastRecv  extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (TrafficStats.getTotalRxBytes() != TrafficStats.UNSUPPORTED && TrafficStats.getTotalTxBytes() != TrafficStats.UNSUPPORTED) {
            long totalData = (TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes());
            // Two integer divisions by 1024 truncate to whole megabytes, for example 3,500,000
            // bytes becomes 3417 and then 3.
            long totalNetworkData = ((TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes()) / 1024) / 1024;
            long currentMobileData = (totalData / 1024) / 1024;
            String currentDate = new SimpleDateFormat("dd-MMMM-yyyy").format(Calendar.getInstance().getTime());
        }

    }
}
