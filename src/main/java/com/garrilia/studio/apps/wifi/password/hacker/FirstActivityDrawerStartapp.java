/*
 * Serves as the app's home screen: a navigation drawer plus feature tiles, where each tap opens
 * another screen only after checks for location permission, Wi-Fi state, hotspot state, location
 * providers, usage access or notification settings. onCreate either requests location permission
 * or starts the shared static WifiScanManager, then calls setupViews, then setupMainButtons, then
 * wires the drawer, then asks for notification permission on API 33 and above. Permission answers
 * return through onRequestPermissionsResult and are matched by request code: 218 starts scanning,
 * 248 opens WIFIActivity, and 101 handles notifications, while 228 and 238 have no branch there. A
 * launch counter in SharedPreferences decides when the rating dialog appears. Back presses go
 * through closing the drawer, then a rating or exit dialog, then finish.
 */
package com.garrilia.studio.apps.wifi.password.hacker;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.navigation.NavigationView;
import com.garrilia.studio.apps.wifi.password.hacker.Connect.Connect;
import com.garrilia.studio.apps.wifi.password.hacker.SecurityTest.SecurityActivity;
import com.garrilia.studio.apps.wifi.password.hacker.SignalTest.SignalActivity;
import com.garrilia.studio.apps.wifi.password.hacker.scanAct.ConnectedDevicesActivity;
import com.garrilia.studio.apps.wifi.password.hacker.speedtest.AlarmBroadCastRecv;
import com.garrilia.studio.apps.wifi.password.hacker.wifiMap.MapLocationActivity;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import network.WifiEnabledChecker;
import wifi.FeatureLauncher;
import wifi.WifiScanManager;

public class FirstActivityDrawerStartapp extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, WifiScanManager.WifiScanListener {
    /**
     * Feature tiles are bound in setupViews, and setupMainButtons attaches their listeners, so
     * setupViews must run first or those calls hit null.
     */
    ImageView speedTestButton, signalTestButton, securityTestButton, hotspotButton, hackingButton, connectButton, wifiMapImage;
    Context context;
    /**
     * prefs is opened in setupViews and holds the launch counter and the rateUsClicked flag;
     * connectedDevicesPrefs is opened in onCreate and read in onResume for the device total.
     */
    SharedPreferences prefs,connectedDevicesPrefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Static, so every instance shares it. This class assigns it only when location permission is
     * already held, when request code 218 is granted, or in startWifiScan; onDestroy stops it.
     */
    public static WifiScanManager wifiHelper;
    DrawerLayout drawerLayout;
    /**
     * Static; onNetworkConnectionChanged resets it to an empty string on every connection change.
     */
    public static String lastSsid;
    ImageView connectedDevicesImage;
    TextView adNameText,connectedDevicesText, hackingText,securityText,totalConnectionsText,routerNameText,routerIpText;

    //dialog section
    public androidx.appcompat.app.AlertDialog exitDialog;


    RelativeLayout adOneLayout;
    /**
     * Opened in a browser or store app when adOneLayout is tapped.
     */
    private String adUrl ="https://play.google.com/store/apps/details?id=com.example.signalapp";
    /**
     * Loaded from the "rating_true" key in onCreate, after setupViews has opened prefs.
     */
    private int ratingCount;
    int selectedRating = 0;

    /**
     * Reset to 0 in onResume. onBackPressed finishes once it reaches 1, so the first press after
     * resuming shows a dialog and the second one exits.
     */
    int backPressCount=0;

    String marketUrlPrefix = "market://details?id=";
    /**
     * Joined with getPackageName() to build this app's store page address for the rating button.
     */
    String playStoreUrlPrefix = "https://play.google.com/store/apps/details?id=";

    /**
     * Both fields are set by setupAlarm, which runs only below API 23.
     */
    AlarmManager alarmManager;
    PendingIntent alarmIntent;
    public static HashMap<String,String> valueCache;
    /**
     * Tile handlers record which feature was opened here: "speedometer", "hacking" or "connect".
     */
    String lastFeature="";
    /**
     * Kept as a field because the dialog's own buttons, onBackPressed and onDestroy all need to
     * dismiss it.
     */
    public androidx.appcompat.app.AlertDialog rateDialog;

    /**
     * Builds the rating dialog from rateus_dialog. A Lottie animation plays first, then the star
     * bar replaces it. The rating picks either the store page (above 3) or a feedback email (1 to
     * 3). Any exception is printed and swallowed, so a missing view leaves no dialog instead of
     * crashing the activity.
     */
    private void showRateUsDialog(){
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {

                View dialogView = inflater.inflate(R.layout.rateus_dialog, null);

                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                // Not cancelable, so a tap outside the dialog does not close it; its own buttons
                // must.
                builder.setCancelable(false);

                if (dialogView != null) {
                    try {
                        /*TRANSPARENT DIALOG*/
                        builder.setView(dialogView);
                        // rateDialog is assigned before the listeners below are created, because
                        // those listeners call rateDialog.dismiss().
                        rateDialog = builder.create();
                        if (rateDialog.getWindow() != null) {
                            // A transparent window background lets the layout's own shape show
                            // instead of the default dialog frame.
                            rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }
                        /*TRANSPARENT DIALOG END*/

                        ImageView blackTop = (ImageView) dialogView.findViewById(R.id.rateTop);
                        // Raises the rateTop image above its siblings so it draws over the rest of
                        // the layout.
                        blackTop.bringToFront();

                        TextView rateButton = (TextView) dialogView.findViewById(R.id.rateUsAllow);
                        TextView laterButton = (TextView) dialogView.findViewById(R.id.noThanks);

                        MaterialRatingBar ratingBar = (MaterialRatingBar) dialogView.findViewById(R.id.rateStars);
                        final LottieAnimationView lottieView = (LottieAnimationView) dialogView.findViewById(R.id.lottieStars);

                        // When the star animation ends, it is hidden and the rating bar is shown
                        // in its place.
                        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);

                                lottieView.setVisibility(View.GONE);
                                ratingBar.setVisibility(View.VISIBLE);
                            }
                        });

                        laterButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                rateDialog.dismiss();

                            }
                        });

                        ratingBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
                            @Override
                            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                                // Only the label changes here; the click handler checks the rating
                                // again. For example, 2.5 stars shows "Feedback" and 3.5 stars
                                // shows "Rate Us".
                                if(rating >= 1f && rating <= 3f){
                                    rateButton.setText("Feedback");
                                }else{
                                    rateButton.setText("Rate Us");
                                }
                            }
                        });

                        rateButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Written on every tap, even with no stars selected, and it stops
                                // the automatic second-launch prompt in setupViews.
                                prefs.edit().putBoolean("rateUsClicked",true).apply();

                                // Four or five stars opens the store page; a missing handler is
                                // printed, and the dialog still closes below.
                                if(ratingBar.getRating() > 3){

                                    try {
                                        Uri uri = Uri.parse(playStoreUrlPrefix +getPackageName());
                                        Intent i = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(i);

                                    } catch (ActivityNotFoundException e) {
                                        e.printStackTrace();
                                    }

                                }else if(ratingBar.getRating() >= 1f && ratingBar.getRating() <= 3f){

                                    try{
                                        //Low rating: ask for feedback by email
                                        sendFeedbackEmail();

                                    }catch (ActivityNotFoundException e){
                                        e.printStackTrace();
                                    }
                                }else{

                                    // Zero stars leaves the dialog open, because the return skips
                                    // the dismiss below.
                                    Toast.makeText(context, "select atleast one star", Toast.LENGTH_SHORT).show();

                                    return;
                                }

                                // Reached after either the store or email attempt, whether or not
                                // the launch succeeded.
                                rateDialog.dismiss();
                            }
                        });

                        rateDialog.show();

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }


    // User rates 1 star -> 3 star, open their suggestion EMAIL CLIENT
    private void sendFeedbackEmail() {

        // Address comes from resources, the subject is the URL-encoded app name, and the body is
        // empty.
        String mailto = "mailto:" + getString(R.string.feedback_email) + "?&subject=" + Uri.encode(getString(R.string.app_name)) + "&body=";

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse(mailto));

        // The chooser lists only apps that handle ACTION_SENDTO with a mailto URI, so the user
        // picks their mail client.
        startActivity(Intent.createChooser(intent, "Send email..."));
    }
    /**
     * Permission check for notification
     */
    private boolean hasNotificationPermission() {
        // Returns false below API 33, where POST_NOTIFICATIONS does not exist. onCreate calls this
        // only on API 33 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestNotificationPermission() {
        // Tiramisu + we ask for notifications runtime
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Request code 101 is matched by the notification branch in
            // onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    101);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // Answer to onCreate's location request. Only grantResults[0] is checked, which is fine
        // location, the first name in the requested array; scanning starts now that access exists.
        if (requestCode == 218 && grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            wifiHelper = new WifiScanManager(this, this);
            wifiHelper.start();
        }

        // Answer to the hacking tile's request, so once access is granted the screen opens without
        // a second tap.
        if(requestCode == 248 && grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)){
            lastFeature = "hacking";
            Intent i = new Intent(getBaseContext(), WIFIActivity.class);
            startActivity(i);
        }

        // Answer to the notification permission request from onCreate.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show();

                }
            } else {

                //Ask again while a rationale can still be shown
                boolean shouldShowRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS);

                if (shouldShowRequest) {

                    requestNotificationPermission();

                }
            }
        }
    }

    /**
     * Text is loaded on a background thread by PrivacyTextLoader, which posts PrivacyTextUpdater
     * back to the main thread. The dialog is shown right away and the text appears when loading
     * ends.
     */
    private void showPrivacyDialog(){

        androidx.appcompat.app.AlertDialog.Builder aboutDialog = new androidx.appcompat.app.AlertDialog.Builder(FirstActivityDrawerStartapp.this);
        LayoutInflater inflater = getLayoutInflater();
        androidx.appcompat.app.AlertDialog privacyDialog = null;
        View aboutView = inflater.inflate(R.layout.privacy_dialog, null);
        aboutDialog.setView(aboutView);
        TextView privacy = (TextView) aboutView.findViewById(R.id.privacyData);
        StringBuilder text = new StringBuilder();
        // The worker thread only appends to the StringBuilder; the builder is read on the main
        // thread after the post.
        Thread thread = new Thread(new PrivacyTextLoader(this, text, privacy));
        thread.start();

        //DIALOG STYLE
        try {
            privacyDialog = aboutDialog.create();
            privacyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }catch (Exception e){
            e.printStackTrace();
        }

        TextView privacyButton = (TextView) aboutView.findViewById(R.id.privacyButton);

        // A newly created dialog is not yet showing, so this always takes the show branch.
        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
        else {
            privacyDialog.show();
        }

        // A final copy for the anonymous listener, since privacyDialog itself is reassigned above.
        final androidx.appcompat.app.AlertDialog shownDialog = privacyDialog;
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shownDialog.dismiss();
            }
        });
    }

    /**
     * True only for an active network of any type that is connected; the security tile uses it.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.isConnected();
    }

    /**
     * Schedules a wakeup broadcast to AlarmBroadCastRecv, starting now and repeating every 1000 ×
     * 60 × 60 = 3,600,000 ms, which is one hour, with inexact timing. FLAG_CANCEL_CURRENT cancels
     * any earlier PendingIntent with the same receiver and request code 0, so repeated calls
     * replace the alarm instead of adding more.
     */
    public void setupAlarm() {
        // alarm stuff
        Intent intent = new Intent(getBaseContext(), AlarmBroadCastRecv.class);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                1000 * 60 * 60, alarmIntent);
    }

    /**
     * The single button opens the hotspot screen in the system settings app. If starting that
     * activity throws, the same intent is retried with the tethering settings class.
     */
    public void showWifiHotspotDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Wi-Fi Hotspot");
        alertDialog.setCancelable(true);
        alertDialog.setMessage("Please turn wifi hotspot");
        alertDialog.setPositiveButton("Turn off", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = null;
                try {
                    intent = new Intent();
                    intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiApSettingsActivity");
                    startActivity(intent);


                } catch (Exception e) {
                    intent.setClassName("com.android.settings", "com.android.settings.TetherSettings");
                    startActivity(intent);
                }

            }
        });

        alertDialog.show();
    }

    /**
     * Invokes WifiManager's non-public isWifiApEnabled through reflection. Any failure, including
     * a missing method, refused access or a null result failing to unbox, is caught as a Throwable
     * and yields false.
     */
    public static boolean isWifiApEnabled(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        try {
            Method method = manager.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(manager);
        }
        catch (Throwable ignored) { }

        return false;
    }

    /**
     * Checks whether usage access is granted to this app.
     */
    private boolean hasUsageAccess() {

        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        int mode ;

        mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), this.getPackageName());

        if(mode == AppOpsManager.MODE_ALLOWED){
            return true;
        }

        return false;
    }

    /**
     * True when either the GPS or the network provider is on. A provider whose check throws counts
     * as off.
     */
    public boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        //exceptions will be thrown if provider is not permitted.
        try{gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);}catch(Exception ignored){}

        try{network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);}catch(Exception ignored){}

        if(gps_enabled && network_enabled){
            return true;
        }else if(gps_enabled){
            return true;
        }else if(network_enabled){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Opens the location settings screen.
     */
    protected void openLocationSettings() {
        Intent intent_loc = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent_loc);

    }

    /**
     * usageAccessRequested is set to true when the signal tile sends the user to usage access
     * settings.
     */
    boolean hotspotChecked = false, locationChecked = false, usageAccessRequested=false;


    //Location Request
    private void requestLocationPermission(final int requestCode){
        final Dialog dialog = new Dialog(FirstActivityDrawerStartapp.this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View dialogView = View.inflate(FirstActivityDrawerStartapp.this, R.layout.loc_permission_dialog, null);
        dialog.setContentView(dialogView);
        WindowManager.LayoutParams layoutparams = new WindowManager.LayoutParams();
        layoutparams.copyFrom(dialog.getWindow().getAttributes());
        // Makes the dialog 95% of the screen width; for example, 1080 px gives 1026 px.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        layoutparams.width = width;
        layoutparams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutparams);
        dialog.show();
        ImageView iv_close = (ImageView) dialogView.findViewById(R.id.iv_close);
        Button btn_turn_on = (Button) dialogView.findViewById(R.id.btn_turn_on);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        btn_turn_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
                }
                dialog.cancel();
            }
        });
    }

    /**
     * Binds views and the ad and map listeners, fills in Wi-Fi info, opens prefs, and then
     * advances the launch counter that decides whether the rating dialog appears.
     */
    private void setupViews() {
        adNameText = (TextView) findViewById(R.id.firstAdName);
        adNameText.setSelected(true);

        adOneLayout = (RelativeLayout) findViewById(R.id.adOneRel);

        adOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Uri uri = Uri.parse(adUrl);
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        wifiMapImage = (ImageView) findViewById(R.id.wifiMapImg);
        connectedDevicesImage = (ImageView) findViewById(R.id.connectedDevices);
        hackingText = (TextView) findViewById(R.id.hackingText);
        securityText = (TextView) findViewById(R.id.securityText);
        connectedDevicesText = (TextView) findViewById(R.id.connectedDevicesText);
        routerNameText = (TextView) findViewById(R.id.routerName);
        routerIpText = (TextView) findViewById(R.id.routerIp);
        totalConnectionsText = (TextView) findViewById(R.id.totalConnections);

        speedTestButton = (ImageView) findViewById(R.id.mSpeedTest);
        signalTestButton = (ImageView) findViewById(R.id.mSignalTest);
        securityTestButton = (ImageView) findViewById(R.id.mSecurityTest);
        hotspotButton = (ImageView) findViewById(R.id.mHotspot);
        hackingButton = (ImageView) findViewById(R.id.mHacking);
        connectButton = (ImageView) findViewById(R.id.mConnect);
        hackingText.setSelected(true);
        securityText.setSelected(true);
        connectedDevicesText.setSelected(true);
        wifiMapImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order: location permission (API 23 and above only), then
                // the Wi-Fi checker, then hotspot off, then a location provider on.
                // MapLocationActivity opens only if every check passes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//check for >= 6.0
                    int hasAccessFineLocationPermission = ContextCompat.checkSelfPermission(FirstActivityDrawerStartapp.this, Manifest.permission.ACCESS_FINE_LOCATION);
                    int hasAccessCoarseLocationPermission = ContextCompat.checkSelfPermission(FirstActivityDrawerStartapp.this, Manifest.permission.ACCESS_COARSE_LOCATION);

                    if (hasAccessFineLocationPermission != PackageManager.PERMISSION_GRANTED || hasAccessCoarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
                        // Code 228 has no branch in onRequestPermissionsResult, so after granting,
                        // the user must tap the tile again.
                        requestLocationPermission(228);
                    } else {
                        if (!new WifiEnabledChecker().isEnabled(getApplicationContext())) {
                            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                        } else {
                            boolean enabled = isWifiApEnabled(FirstActivityDrawerStartapp.this);
                            if (enabled) {
                                showWifiHotspotDialog();
                            } else {
                                boolean isLocationEnabled = isLocationEnabled();
                                if (!isLocationEnabled) {
                                    //Go Setting to allow
                                    openLocationSettings();
                                } else {
                                    startActivity(new Intent(FirstActivityDrawerStartapp.this, MapLocationActivity.class));
                                }

                            }
                        }
                    }
                } else {//if not >= 6.0
                    if (!new WifiEnabledChecker().isEnabled(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();

                    } else {
                        boolean enabled = isWifiApEnabled(FirstActivityDrawerStartapp.this);

                        if (enabled) {
                            showWifiHotspotDialog();
                        } else {
                            boolean isLocationEnabled = isLocationEnabled();
                            if (!isLocationEnabled) {
                                //Go Setting to allow
                                openLocationSettings();
                            } else {
                                startActivity(new Intent(FirstActivityDrawerStartapp.this, MapLocationActivity.class));
                            }
                        }
                    }
                }
            }
        });
        connectedDevicesImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FirstActivityDrawerStartapp.this,ConnectedDevicesActivity.class));
            }
        });

        // Must come after routerNameText and routerIpText are bound above, or the catch in
        // updateWifiInfo would swallow the resulting NPE and leave both texts blank.
        updateWifiInfo();

        // Opened here instead of in onCreate, so onCreate's read of "rating_true" must stay after
        // setupViews.
        prefs = getSharedPreferences("Call_Recording",MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Counts setupViews runs, capped at 3: the first creation stores 1, the second 2, the
        // third 3, and after that it stays at 3.
        if (prefs.getInt("firstTimeRate_wifi",0) < 3) {
           int rateCount =  prefs.getInt("firstTimeRate_wifi",0);
           rateCount = rateCount + 1;
            prefs.edit().putInt("firstTimeRate_wifi",rateCount).apply();

        }

        //Rate us dialog on the second launch
        if(prefs.getInt("firstTimeRate_wifi",0) == 2){
            if (!prefs.getBoolean("rateUsClicked",false)){
                showRateUsDialog();
            }
        }
    }

    /**
     * Shows the SSID and an address for the current Wi-Fi connection. Any exception is swallowed,
     * leaving the texts as they were.
     */
    private void updateWifiInfo() {
        try {
            String routerIP = "Unknown";
            String ssid ="Unknown";
            //Router IP
            WifiManager wifiMgr = (WifiManager) this.getApplicationContext().getSystemService(WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();

            if (wifiInfo != null){
                // getIpAddress is this device's address on the Wi-Fi network, packed in an int;
                // formatIpAddress turns it into dotted form.
                routerIP = Formatter.formatIpAddress(wifiInfo.getIpAddress());
                if (wifiInfo.getSSID().length() > 0){
                    // Drops the first and last characters, the quotes Android adds around SSIDs;
                    // for example, "\"Home\"" becomes Home.
                    ssid = wifiInfo.getSSID().substring(1,wifiInfo.getSSID().length()-1);
                    routerNameText.setText(ssid);
                }

            }else {
                // No connection info means the name shows "Unknown".
                routerNameText.setText(ssid);
            }

            routerIpText.setText(routerIP);
        }catch(Exception e){ }
    }


    /**
     * Stops the static wifiHelper and replaces it with a freshly started instance.
     */
    private void startWifiScan(){
        // As in onDestroy, the catch absorbs a null helper or one that another screen registered.
        try{
            wifiHelper.stop(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        // This activity is both the context and the listener, so scan callbacks arrive at the
        // onWifi and onScan methods below.
        wifiHelper = new WifiScanManager(this, this);
        wifiHelper.start();

    }


    /**
     * Wires the six tiles. Speed goes through openNotificationSettings. Signal needs usage access
     * before FeatureLauncher feature 4. Security needs a connected network. Hotspot checks Wi-Fi,
     * permission, hotspot state and location before feature 3. Hacking and connect need location
     * permission, and connect also restarts scanning.
     */
    private void setupMainButtons() {
        speedTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastFeature = "speedometer";
                openNotificationSettings();
            }
        });

        /**
         * Signal test needs usage access; otherwise offer to open its settings.
         */
        signalTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!hasUsageAccess()){

                    // A full-width dialog explaining usage access, shown instead of the feature
                    // until access is granted.
                    final Dialog dialog = new Dialog(FirstActivityDrawerStartapp.this);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater inflater = LayoutInflater.from(FirstActivityDrawerStartapp.this);
                    View view = inflater.inflate(R.layout.app_usage_dialog, null);
                    dialog.setContentView(view);
                    WindowManager.LayoutParams layoutparams = new WindowManager.LayoutParams();
                    layoutparams.copyFrom(dialog.getWindow().getAttributes());
                    layoutparams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutparams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialog.getWindow().setAttributes(layoutparams);
                    dialog.show();
                    ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
                    Button btn_turn_on = (Button) view.findViewById(R.id.btn_turn_on);

                    iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                        }
                    });
                    btn_turn_on.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                            //Deep link to apps usage -> their app -> turn permission
                            try {
                                // Set before the launch, so it stays true even if the first intent
                                // throws.
                                usageAccessRequested = true;
                                // The package URI is meant to open this app's own entry; the catch
                                // retries without it.
                                startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .setData(Uri.parse("package:" + getPackageName())));

                            }catch (Exception e){
                                //If above fails, revert to letting go to Apps usage settings
                                startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                                e.printStackTrace();
                            }

                        }
                    });

                }else{
                    FeatureLauncher.INSTANCE.launch(FirstActivityDrawerStartapp.this, 4);
                }

            }
        });
        securityTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The security screen opens only with an active connected network; otherwise a
                // toast is shown.
                if (isNetworkConnected()) {
                    Intent intent = new Intent(getBaseContext(), SecurityActivity.class);

                    startActivity(intent);

                }else{
                    Toast.makeText(FirstActivityDrawerStartapp.this, "Please check internet connectivity", Toast.LENGTH_SHORT).show();
                }

            }
        });

        hotspotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the map tile, this checks Wi-Fi before permissions, so a denied
                // permission is not asked for while the checker reports false.
                if (!new WifiEnabledChecker().isEnabled(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasAccessFineLocationPermission = ContextCompat.checkSelfPermission(FirstActivityDrawerStartapp.this, Manifest.permission.ACCESS_FINE_LOCATION);
                    int hasAccessCoarseLocationPermission = ContextCompat.checkSelfPermission(FirstActivityDrawerStartapp.this, Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (hasAccessFineLocationPermission != PackageManager.PERMISSION_GRANTED || hasAccessCoarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
                        requestLocationPermission(228);
                    } else {
                        boolean enabled = isWifiApEnabled(FirstActivityDrawerStartapp.this);
                        if (enabled) {
                            showWifiHotspotDialog();
                        } else {
                            boolean isLocationEnabled = isLocationEnabled();
                            if (!isLocationEnabled) {
                                //Go Setting to allow
                                openLocationSettings();
                            }
                            else {
                                FeatureLauncher.INSTANCE.launch(FirstActivityDrawerStartapp.this, 3);
                            }
                        }
                    }
                }
                else {
                    boolean enabled = isWifiApEnabled(FirstActivityDrawerStartapp.this);
                    if (enabled) {
                        showWifiHotspotDialog();
                    } else {
                        boolean isLocationEnabled = isLocationEnabled();
                        if (!isLocationEnabled) {
                            //Go Setting to allow
                            openLocationSettings();
                        }
                        else {
                            FeatureLauncher.INSTANCE.launch(FirstActivityDrawerStartapp.this, 3);
                        }
                    }
                }
            }
        });
        hackingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasAccessFineLocationPermission = ContextCompat.checkSelfPermission(FirstActivityDrawerStartapp.this, Manifest.permission.ACCESS_FINE_LOCATION);
                    int hasAccessCoarseLocationPermission = ContextCompat.checkSelfPermission(FirstActivityDrawerStartapp.this, Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (hasAccessFineLocationPermission != PackageManager.PERMISSION_GRANTED || hasAccessCoarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
                        // Code 248 is handled in onRequestPermissionsResult, which opens
                        // WIFIActivity right after a grant.
                        requestLocationPermission(248);
                    }else {
                        lastFeature = "hacking";
                        Intent i = new Intent(getBaseContext(), WIFIActivity.class);
                        startActivity(i);
                    }

                }  else {
                        lastFeature = "hacking";
                        Intent i = new Intent(getBaseContext(), WIFIActivity.class);
                        startActivity(i);
                }
            }
        });
        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    boolean permGranted;
                    //check for >= 6.0
                    int hasAccessFineLocationPermission = ContextCompat.checkSelfPermission(FirstActivityDrawerStartapp.this, Manifest.permission.ACCESS_FINE_LOCATION);
                    int hasAccessCoarseLocationPermission = ContextCompat.checkSelfPermission(FirstActivityDrawerStartapp.this, Manifest.permission.ACCESS_COARSE_LOCATION);

                    permGranted =  hasAccessFineLocationPermission == PackageManager.PERMISSION_GRANTED &&
                            hasAccessCoarseLocationPermission == PackageManager.PERMISSION_GRANTED;

                    if (!permGranted) {
                        // Code 238 has no result branch, so the user taps again after granting.
                        requestLocationPermission(238);


                    } else {
                        // Replaces the shared static scanner with a new one listening to this
                        // activity before Connect opens.
                        startWifiScan();
                        lastFeature = "connect";

                        Intent intent = new Intent(FirstActivityDrawerStartapp.this, Connect.class);
                        startActivity(intent);



                    }

                } else {

                    startWifiScan();
                    lastFeature = "connect";

                    Intent intent = new Intent(FirstActivityDrawerStartapp.this, Connect.class);
                    startActivity(intent);



                }
            }
        });




    }



    /**
     * Cancelable dialog from new_layout: button11 only closes it, while button12 closes it and
     * finishes the activity. Errors are printed and swallowed.
     */
    private void showExitDialog(){
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {

                View dialogView = inflater.inflate(R.layout.new_layout, null);
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setCancelable(true);

                if (dialogView != null) {
                    try {
                        builder.setView(dialogView);
                        exitDialog = builder.create();
                        if (exitDialog.getWindow() != null) {
                            exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }

                        TextView btnCancel = (TextView) dialogView.findViewById(R.id.button11);
                        TextView btnExit = (TextView) dialogView.findViewById(R.id.button12);


                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitDialog.dismiss();
                            }
                        });

                        btnExit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitDialog.dismiss();
                                finish();
                            }
                        });

                        exitDialog.show();

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Of the scan callbacks, only onNetworkConnectionChanged and onSupplicantError do anything in
     * this activity.
     */
    @Override
    public void onWifiStateChanged(boolean enabled) {

    }

    @Override
    public void onScanStarted() {

    }

    @Override
    public void onScanResults(List<ScanResult> scanResults) {

    }


    @Override
    public void onWifiDisconnected() {

    }

    @Override
    public void onNetworkInfoChanged(NetworkInfo networkInfo) {

    }


    @Override
    public void onNetworkConnectionChanged(NetworkInfo networkInfo, WifiInfo wifiInfo) {
        // Cleared on every connection change, whatever the new network is.
        lastSsid = "";
    }

    @Override
    public void onWifiError(int error) {
    }

    @Override
    public void onSupplicantError(int error) {
        // Despite the name, this is true only when both fine and coarse location are granted; only
        // then is the scanner restarted after a supplicant error.
        boolean hasAccessFineLocationPermission = ContextCompat.checkSelfPermission(FirstActivityDrawerStartapp.this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(FirstActivityDrawerStartapp.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (hasAccessFineLocationPermission) {
            wifiHelper.start();
        }
    }

    @Override
    public void onSupplicantStateChanged(SupplicantState state, int error) {

    }

    @Override
    public void onRssiChanged(int rssi, int level) {

    }


    /**
     * Handles the signals, rate, share and privacy items. Any item, matched or not, closes the
     * drawer and returns true so it counts as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.mSignels) {

            Intent intent = new Intent(getBaseContext(),SignalActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.mRateUs) {
            try{
                showRateUsDialog();
            }catch (Exception e){
                Intent openRateChrome = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(openRateChrome);
            }
        }
        else if (id == R.id.nav_share) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // The shared text carries this app's store address built from its package name.
            String shareBody = "Download this Application from https://play.google.com/store/apps/details?id=" + getPackageName();
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            Intent shareWith = Intent.createChooser(sharingIntent, "Share");
            startActivity(shareWith);

        }
        else if (id == R.id.privacy_policy) {
            Intent openPrivacyChrome = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_link)));
            startActivity(openPrivacyChrome);
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Opens the speed test when notifications are enabled, otherwise the app's notification settings.
     */
    public void openNotificationSettings(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            // alarm stuff
            setupAlarm();

        }

        //Requires a connection
        if (!new WifiEnabledChecker().isEnabled(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }

        //Deep link to notifications settings. Incase notification is off, allow us to enable and open notifications
        boolean notifEnabled = NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();
        if (notifEnabled) {
            FeatureLauncher.INSTANCE.launch(this, 2);
        } else {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // API 26 and above read the package from EXTRA_APP_PACKAGE; older settings screens
                // read the "app_package" and "app_uid" extras set below.
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());

            } else {
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);


            }
            startActivity(intent);

        }
    }

    /**
     * super.onBackPressed is never called, so exit happens only through finish here or in the exit
     * dialog. Example on the second launch (counter 2): the first press shows the exit dialog and
     * the second finishes.
     */
    @Override
    public void onBackPressed() {
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }

        if (rateDialog != null && rateDialog.isShowing()) {
            rateDialog.dismiss();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }else {
            //First back press shows a dialog, the next one exits
            if(backPressCount <1) {
                backPressCount = backPressCount + 1;

                // A counter of 1 means first launch, so the rating dialog replaces the exit dialog
                // then.
                if(prefs.getInt("firstTimeRate_wifi",0)==1){
                    //RATE US DIALOG
                    showRateUsDialog();
                }else{

                    showExitDialog();
                }
            } else
            {
                finish();
            }

        }


    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maindrawer);

        connectedDevicesPrefs = getSharedPreferences("ConnectedDevices",MODE_PRIVATE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Defaults to true because below API 23 permissions are granted at install.
        boolean hasAccessFineLocationPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasAccessFineLocationPermission = ContextCompat.checkSelfPermission(FirstActivityDrawerStartapp.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(FirstActivityDrawerStartapp.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (!hasAccessFineLocationPermission) {
                // Scanning is not started here; the 218 branch of onRequestPermissionsResult
                // starts it after a grant.
                requestLocationPermission(218);

            }else {
                wifiHelper = new WifiScanManager(this, this);
                wifiHelper.start();
            }
        }
        else {
            wifiHelper = new WifiScanManager(this, this);
            wifiHelper.start();
        }

        // context is used by the rating dialog's toast, so it must be set before any dialog can
        // show.
        context = this;
        setupViews();
        // Valid only because setupViews has just opened prefs.
        ratingCount = prefs.getInt("rating_true",0);

        setupMainButtons();

        findViewById(R.id.privacyP).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyDialog();
            }
        });


        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        // The toggle must be registered with the drawer before syncState, which matches the
        // toolbar icon to the drawer's current open or closed state.
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);




        // POST_NOTIFICATIONS is a runtime permission only from API 33; its answer arrives under
        // code 101.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            if (!hasNotificationPermission()) {

                requestNotificationPermission();

            }
        }



    }

    @Override
    protected void onDestroy() {
        // Dialogs still showing are dismissed before the window goes away, so they do not leak it.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        if (rateDialog != null && rateDialog.isShowing()) {
            rateDialog.dismiss();
        }
        try{
            wifiHelper.stop(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();

    }
    @Override
    protected void onResume() {
        super.onResume();

        // Resetting here means each return to the screen needs two back presses again to exit.
        backPressCount = 0;
        if(connectedDevicesPrefs.getString("TotalConnectedDevices","0") != null){
            // Shows the device total stored under "TotalConnectedDevices", with "0" when none is
            // stored.
            totalConnectionsText.setText(connectedDevicesPrefs.getString("TotalConnectedDevices","0"));

        }

    }


}
