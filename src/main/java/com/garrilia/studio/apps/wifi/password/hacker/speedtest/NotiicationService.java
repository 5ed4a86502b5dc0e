/*
 * Runs a foreground service whose ongoing notification shows live upload and download speeds plus
 * Wi-Fi and mobile-data icons. onCreate builds the notification first, then registers a
 * connectivity receiver that swaps icons and sets wifiConnected. A CountDownTimer samples
 * TrafficStats and passes byte-per-second rates to updateSpeed, which uses that flag to choose the
 * Wi-Fi or mobile text fields. All updates edit the shared remoteViews and repost through builder
 * under notification id 1111. That id is also used for startForeground and for the cancel in
 * onDestroy.
 */
package com.garrilia.studio.apps.wifi.password.hacker.speedtest;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;
import android.widget.RemoteViews;

import com.garrilia.studio.apps.wifi.password.hacker.R;

import java.util.concurrent.atomic.AtomicBoolean;

import network.WifiEnabledChecker;

import androidx.core.app.NotificationCompat;

public class NotiicationService extends Service {
    /**
     * These four fields are created in setupNotification and are then shared by
     * connectivityReceiver and updateSpeed, so they must be set before either of those runs.
     */
    NotificationManager notificationManager;
    NotificationCompat.Builder builder;
    RemoteViews remoteViews;
    Notification notification;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void setupNotification(){
        int SDK_INT = Build.VERSION.SDK_INT;
        try {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Notification channels exist only from Android O onward; the id
            // "my_notification_channel" must match the id passed to the builder below.
            if (SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = "My Notifications";
                NotificationChannel mChannel = new NotificationChannel("my_notification_channel",name, NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.setDescription("internet speed test channel");
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                notificationManager.createNotificationChannel(mChannel);
            }

            builder = new NotificationCompat.Builder(this,"my_notification_channel");
            builder.setAutoCancel(false);
            // Ongoing and not auto-cancelled, so the user cannot swipe it away while the service
            // runs.
            builder.setOngoing(true);
            // Keeps the frequent notify calls from updateSpeed and the receiver from making a
            // sound or vibration each time.
            builder.setOnlyAlertOnce(true);
            builder.setSmallIcon(R.drawable.app_icon_small);
            builder.setContentTitle("Notification");

            remoteViews = new RemoteViews(getPackageName(),R.layout.notification_layout_main);
            builder.setCustomContentView(remoteViews);
            Intent buttonIntent = new Intent(this, NotificationReceiver.class);
            buttonIntent.setAction("primetestSpeed");

            int buttonPendingFlags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;

            // Uses FLAG_UPDATE_CURRENT with request code 1231, so a later setup reuses the same
            // pending broadcast with refreshed extras.
            PendingIntent buttonPendingIntent =
                    PendingIntent.getBroadcast(getApplicationContext(), 1231, buttonIntent, buttonPendingFlags);

            Intent intent = new Intent(this, speedtest.class);
            PendingIntent openTestPendingIntent = PendingIntent.getActivity(getApplicationContext(),1231,intent,PendingIntent.FLAG_IMMUTABLE);

            builder.addAction(R.drawable.custum_button_pink,"primetestSpeed",buttonPendingIntent);

            // From Android O onward, tapping test_speed opens the activity directly; on older
            // versions it goes through NotificationReceiver, which also closes system dialogs
            // first.
            if (SDK_INT >= Build.VERSION_CODES.O){
                remoteViews.setOnClickPendingIntent(R.id.test_speed,openTestPendingIntent);
            }else {
                remoteViews.setOnClickPendingIntent(R.id.test_speed, buttonPendingIntent);
            }
            builder.build();
            notification = builder.build();


            // Id 1111 is the id every later notify and cancel uses, so each update replaces this
            // same notification.
            startForeground(1111, builder.build());

            if (TrafficStats.getTotalRxBytes()==TrafficStats.UNSUPPORTED || TrafficStats.getTotalTxBytes()==TrafficStats.UNSUPPORTED){
                Log.i(TAG, "onCreate: not supported");
                // stopSelf only asks the system to stop the service; the lines below still run in
                // this call.
                stopSelf();
            }

            // The first readings form the baseline, so the first computed rate covers the time
            // from setup to the first run.
            lastRxBytes = TrafficStats.getTotalRxBytes();
            lastTxBytes = TrafficStats.getTotalTxBytes();
            lastReadTime = SystemClock.elapsedRealtime();

            // Refresh the speed shown in the notification every 5 seconds for 30 seconds
            countDownTimer = new CountDownTimer(30000, 5000) {

                public void onTick(long millisUntilFinished) {
                    // Each tick makes a new main-looper Handler and keeps it in the field, so the
                    // field always holds the handler from the latest tick.
                    handler = new Handler(getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Bytes since the last read, per second of the time it took.
                            downloadDelta = (TrafficStats.getTotalRxBytes()-lastRxBytes)*1000/(SystemClock.elapsedRealtime()-lastReadTime);
                            // Example: 250,000 bytes received in 2,500 ms gives 250,000 × 1000 /
                            // 2500 = 100,000 bytes per second.
                            uploadDelta = (TrafficStats.getTotalTxBytes()-lastTxBytes)*1000/(SystemClock.elapsedRealtime()-lastReadTime);
                            Log.i(TAG, "run: updated");
                            try{
                            updateSpeed(uploadDelta,downloadDelta);
                            }catch (Throwable t){
                                t.printStackTrace();
                            }
                            // Resetting the baseline after each update makes the next rate cover
                            // only the new interval.
                            lastRxBytes = TrafficStats.getTotalRxBytes();
                            lastTxBytes = TrafficStats.getTotalTxBytes();
                            lastReadTime = SystemClock.elapsedRealtime();

                        }
                    },3000);
                }

                public void onFinish() {
                }
            }.start();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets wifiConnected, which updateSpeed reads, and shows a filled icon for the active network
     * type; every path reposts the notification.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

            wifiConnected.set(activeNetwork != null
                    && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI
                    && activeNetwork.isAvailable()
                    && activeNetwork.isConnectedOrConnecting());


                // On Wi-Fi, the wifi icon is filled and the mobile icon is the plain one; the
                // speed text is left to updateSpeed.
                if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI
                ) {
                    //connected to wifi.
                    remoteViews.setImageViewResource(R.id.wifi, R.drawable.wifi_fill);
                    remoteViews.setImageViewResource(R.id.mobileData, R.drawable.mobile_data);
                } else if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE
                ) {
                    //connected to mobile data.
                    remoteViews.setImageViewResource(R.id.wifi, R.drawable.wifi);
                    remoteViews.setImageViewResource(R.id.mobileData, R.drawable.mobile_data_fill);
                    // On mobile data, the mobile rows show zero.
                    remoteViews.setTextViewText(R.id.uploadSpeedMobile, "0 Kb/s");
                    remoteViews.setTextViewText(R.id.downloadSpeedMobile, "0 Kb/s");
                }else {
                    // When there is no active network, or it is another type, both icons are plain
                    // and the Wi-Fi rows show zero.
                    remoteViews.setImageViewResource(R.id.wifi, R.drawable.wifi);
                    remoteViews.setImageViewResource(R.id.mobileData, R.drawable.mobile_data);
                    remoteViews.setTextViewText(R.id.uploadSpeedWifi, "0 Kb/s");
                    remoteViews.setTextViewText(R.id.downloadSpeedWifi, "0 kb/s");
                }

                // RemoteViews edits appear only after the notification is rebuilt and posted
                // again.
                notificationManager.notify(1111, builder.build());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };



    @Override
    public void onCreate() {
        // setupNotification must run before registerReceiver, because the receiver writes to
        // remoteViews and builder.
        setupNotification();
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Seeds wifiConnected from the current state, so updateSpeed chooses the correct rows
        // before any connectivity broadcast arrives.
        wifiConnected.set(new WifiEnabledChecker().hasWifiConnection(getApplicationContext(), false));
        super.onCreate();
    }



    Handler handler;
    CountDownTimer countDownTimer;
    private long lastRxBytes = 0L;
    private long downloadDelta;
    private long uploadDelta;
    private long lastTxBytes = 0L;
    private long lastReadTime;
    String TAG = "ContentValues";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the incoming
        // intent is not read.
        return START_STICKY;
    }

    String uploadUnit = "Kb/s";
    String downloadUnit = "Kb/s";

    private AtomicBoolean wifiConnected = new AtomicBoolean(false);
    /**
     * Values below 1000 are shown as bytes; otherwise they are divided by 1000 with truncation,
     * for example 100,000 becomes "100 Kb/s" and 850 becomes "850 B/s". Upload uses the unit "
     * KB/s" and download uses " Kb/s". A null argument fails on unboxing and is caught below.
     */
    private void updateSpeed(Long uploadDelta,Long downloadDelta){
        try {
            if (remoteViews !=null){
                if (uploadDelta<1000){
                    uploadUnit = " B/s";
                }else{
                    uploadDelta = uploadDelta/1000;
                    uploadUnit = " KB/s";
                }

                if (downloadDelta<1000){
                    downloadUnit = " B/s";
                }else{
                    downloadDelta = downloadDelta/1000;
                    downloadUnit = " Kb/s";
                }
                // The flag from connectivityReceiver or onCreate decides whether the Wi-Fi or the
                // mobile text fields receive the rate.
                if (wifiConnected.get()) {
                    remoteViews.setTextViewText(R.id.uploadSpeedWifi, uploadDelta + uploadUnit);
                    remoteViews.setTextViewText(R.id.downloadSpeedWifi, downloadDelta + downloadUnit);
                }else {
                    remoteViews.setTextViewText(R.id.uploadSpeedMobile, uploadDelta + uploadUnit);
                    remoteViews.setTextViewText(R.id.downloadSpeedMobile, downloadDelta + downloadUnit);
                }

                notificationManager.notify(1111,builder.build());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Removes the notification, stops the timer, drops pending runnables on the latest handler,
     * and unregisters the receiver registered in onCreate.
     */
    @Override
    public void onDestroy() {
        notificationManager.cancel(1111);
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(null);
            handler = null;
        }

        unregisterReceiver(connectivityReceiver);
        stopForeground(true);
        stopSelf();
        super.onDestroy();
    }
}
