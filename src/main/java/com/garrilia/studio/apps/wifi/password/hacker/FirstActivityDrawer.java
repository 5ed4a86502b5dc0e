/*
 * Main screen holding a navigation drawer and six image buttons that open feature screens.
 * onCreate inflates the layout and, on API 23+, asks for fine location; it starts the shared
 * WifiStateMonitor only when that permission is already granted. It then binds views, installs the
 * click listeners and wires the drawer toggle and menu. The hacking and connect buttons pass two
 * gates in order, write-settings and then fine location, before starting their activity. Failing a
 * gate opens the settings page or a permission request instead. The activity listens to the
 * monitor, reacts only to error codes by restarting it, and unregisters it in onDestroy.
 */
package com.garrilia.studio.apps.wifi.password.hacker;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.garrilia.studio.apps.wifi.password.hacker.Connect.Connect;
import com.garrilia.studio.apps.wifi.password.hacker.SecurityTest.SecurityActivity;
import com.garrilia.studio.apps.wifi.password.hacker.SignalTest.SignalActivity;
import com.garrilia.studio.apps.wifi.password.hacker.apps_data_usage.genDataUsage;
import com.garrilia.studio.apps.wifi.password.hacker.monitor.WifiStateMonitor;

import java.util.List;

public class FirstActivityDrawer extends AppCompatActivity implements  NavigationView.OnNavigationItemSelectedListener, WifiStateMonitor.WifiStateListener {

    /**
     * Static, so one monitor is shared across instances of this activity. It is assigned in
     * onCreate only when fine location is already granted on API 23+. Otherwise it keeps whatever
     * value it had, possibly null.
     */
    public static WifiStateMonitor wifiStateMonitor;
    DrawerLayout drawerLayout;
    ImageView speedTestButton, signalTestButton, securityTestButton, hotspotButton, hackingButton, connectButton;
    SharedPreferences prefs;
    /**
     * Counts back presses made while the drawer is closed; onBackPressed finishes the activity
     * once this has reached 1.
     */
    int backPressCount = 0;
    /**
     * Holds the key of the feature last tapped: "speedometer", "hacking" or "connect".
     */
    String selectedFeature;
    /**
     * Must run after bindViews, because every listener is attached to a button field that
     * bindViews fills in.
     */
    private void setupClickListeners() {
        speedTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button only records its key and starts no activity.
                selectedFeature = "speedometer";
            }
        });

        signalTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    startActivity(new Intent(getBaseContext(), SignalActivity.class));
            }
        });

        securityTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), SecurityActivity.class));
            }
        });

        hotspotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getBaseContext(), genDataUsage.class));

            }
        });

        hackingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When write-settings is not granted, checkWriteSettingsPermission has already
                // opened the settings screen and this tap ends. The user must tap again after
                // granting.
                if(checkWriteSettingsPermission()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(FirstActivityDrawer.this, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            // After this request the activity is not started, so the user has to
                            // tap again once the permission is granted.
                            requestPermissions(new String[]{ACCESS_FINE_LOCATION}, 2);
                        } else {
                            selectedFeature = "hacking";
                            startActivity(new Intent(getBaseContext(), WIFIActivity.class));
                        }
                    } else {
                        selectedFeature = "hacking";
                        startActivity(new Intent(getBaseContext(), WIFIActivity.class));
                    }
                }
            }
        });

        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same two-step gate as the hacking button, ending in Connect instead of
                // WIFIActivity.
                if (checkWriteSettingsPermission()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(FirstActivityDrawer.this, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{ACCESS_FINE_LOCATION}, 2);
                        } else {
                            selectedFeature = "connect";
                            startActivity(new Intent(getBaseContext(), Connect.class));
                        }
                    } else {
                        selectedFeature = "connect";
                        startActivity(new Intent(getBaseContext(), Connect.class));
                    }
                }
            }
        });
    }


    /**
     * Returns true below API 23, where there is no runtime write-settings check, and otherwise
     * returns Settings.System.canWrite. When that is false it also opens the per-app
     * write-settings screen as a side effect, so callers treat false as "stop here".
     */
    private boolean checkWriteSettingsPermission() {
        boolean permission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean canWriteSettings = Settings.System.canWrite(this);
            Log.d("permission", String.valueOf(canWriteSettings));
            if (!canWriteSettings) {
                permission = false;
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The package: URI points the settings screen at this app's own entry.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            } else permission = true;
        }
        return permission;
    }

    /**
     * Looks up the six buttons by id and opens the private preferences file; this has to run
     * before setupClickListeners.
     */
    private void bindViews() {
        speedTestButton = findViewById(R.id.mSpeedTest);
        signalTestButton = findViewById(R.id.mSignalTest);
        securityTestButton = findViewById(R.id.mSecurityTest);
        hotspotButton = findViewById(R.id.mHotspot);
        hackingButton = findViewById(R.id.mHacking);
        connectButton = findViewById(R.id.mConnect);
        prefs = getSharedPreferences("Call_Recording", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
    }



    @Override
    public void onConnectionInfo(NetworkInfo networkInfo, WifiInfo wifiInfo) {

    }



    /**
     * Handles drawer menu taps, then closes the drawer and returns true for every id, including
     * ids that match no branch.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem){
        int id = menuItem.getItemId();

        if (id == R.id.mRateUs) {
            // The market: scheme needs an installed store app. If no activity handles it,
            // ActivityNotFoundException falls back to the web store page for the same package id.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id="
                                + getPackageName())));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + getPackageName())));
            }
        } else if (id == R.id.mMoreApps) {

        } else if (id == R.id.nav_share) {
            // Builds a plain-text ACTION_SEND whose text carries a store link built from the
            // package name. It is wrapped in a chooser so the user picks which app shares it.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Download this Application from "
                            + "https://play.google.com/store/apps/details?id="
                            + getPackageName());
            sendIntent.setType("text/plain");
            Intent shareIntent = Intent.createChooser(sendIntent, "Share");
            startActivity(shareIntent);
        } else if (id == R.id.privacy_policy) {
            Intent mIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.privacy_policy_link)));
            startActivity(mIntent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onScanResults(List<ScanResult> scanResults) {

    }

    @Override
    public void onWifiEnabledChanged(boolean isEnable) {

    }

    @Override
    public void onHotspotChanged() {

    }

    @Override
    public void onWifiDisabled() {

    }

    @Override
    public void onRssiChanged(int rssi, int level) {

    }

    /**
     * An open drawer is closed first. Otherwise, starting from count 0, the first press only
     * raises backPressCount to 1 and a later press with the drawer closed calls finish.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (backPressCount < 1) {
                backPressCount = backPressCount + 1;

            } else {
                finish();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maindrawer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // On API 23+ the monitor is created and started only if fine location is already granted;
        // otherwise a request with code 2 is made and no monitor is created in this call. Below
        // API 23 no monitor is created here.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{ACCESS_FINE_LOCATION}, 2);
            }
            else{
                wifiStateMonitor = new WifiStateMonitor(this, this);
                wifiStateMonitor.start();
            }
        }
        bindViews();
        setupClickListeners();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The anonymous subclass only calls super in onDrawerOpened, so it behaves like a plain
        // toggle.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        // Registering the toggle lets it follow drawer slides, and syncState then sets the toolbar
        // icon to the drawer's current open or closed state.
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from unregister, including one from a null monitor, is only printed, so
        // teardown continues.
        try{
            wifiStateMonitor.unregister(FirstActivityDrawer.this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorCode(int error) {
        // The monitor is restarted on any reported error; the error value itself is not examined.
        wifiStateMonitor.start();
    }

    @Override
    public void onSupplicantStateChanged(SupplicantState state, int error) {

    }

    @Override
    public void onNetworkIdChanged(int networkId) {

    }

    @Override
    public void onNetworkStateChanged(NetworkInfo networkInfo) {

    }

}
