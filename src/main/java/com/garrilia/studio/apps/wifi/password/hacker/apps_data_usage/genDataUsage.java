/*
 * Shows data usage in two tab-and-pager pairs, Wi-Fi and mobile, each holding daily, weekly and
 * monthly fragments. Each pager is built lazily, at most once, as tracked by wifiPagerReady and
 * mobilePagerReady. Toggle images switch which pair is visible. Switching to mobile on API 28 or
 * lower needs READ_PHONE_STATE, requested with code 21 after an explanation dialog and handled in
 * onRequestPermissionsResult. A single indicator view slides under the tabs: its width is tabWidth
 * (tab row width divided by tab count), and a page listener on the visible pager moves its left
 * margin. Back and toolbar back cancel the fragments' static load tasks before closing.
 */
package com.garrilia.studio.apps.wifi.password.hacker.apps_data_usage;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.garrilia.studio.apps.wifi.password.hacker.R;

import adapter.UsagePagerAdapter;
import app.datausage.AppDataUsageFragment;
import app.datausage.DailyUsageFragment;
import app.datausage.DataUsageFragment;
import app.datausage.MobileWeeklyUsageFragment;
import app.datausage.NetworkUsageFragment;
import app.datausage.WeeklyUsageFragment;

public class genDataUsage extends AppCompatActivity {
    /**
     * Pixels per tab, set in posted runnables after layout. It is 0 until then, so the indicator
     * has no width and stays at the left edge.
     */
    private int tabWidth;
    ImageView mobileOnToggle, mobileOffToggle, wifiOnToggle, wifiOffToggle;
    /**
     * Each flag is set at the start of its setup method, so each pager gets its adapter only once.
     */
    boolean wifiPagerReady = false, mobilePagerReady = false;
    /**
     * Shared field, replaced by whichever setup method ran last.
     */
    private UsagePagerAdapter pagerAdapter;

    View indicator;

    TabLayout wifiTabs, mobileTabs;
    ViewPager wifiPager, mobilePager;
    /**
     * Kept in fields so switching pairs can detach the hidden pager's listener and only one pager
     * moves the indicator.
     */
    private ViewPager.OnPageChangeListener wifiPageListener, mobilePageListener;

    private boolean hasPhoneStatePermission() {
        return ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shows the permission explanation dialog: no title, 95% of screen width, height wrapping
     * content. Turn on dismisses it and, on API 23 and up where runtime permissions exist, asks
     * for READ_PHONE_STATE.
     */
    private void showPhoneStateDialog() {

        Dialog dialog = new Dialog(this);
        // requestFeature has to run before setContentView, or the window throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        final View dialogView = LayoutInflater.from(this).inflate(R.layout.app_phone_state_dialog, null);
        dialog.setContentView(dialogView);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // Example: a 1080 px wide screen gives a dialog 1026 px wide.
        int dialogWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        int dialogHeight = getResources().getDisplayMetrics().heightPixels;

        lp.width = dialogWidth;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(lp);
        dialog.show();

        final ImageView close = (ImageView) dialogView.findViewById(R.id.iv_close);
        final Button turnOn = (Button) dialogView.findViewById(R.id.btn_turn_on);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        turnOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Code 21 is the value onRequestPermissionsResult checks for.
                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 21);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request delivers empty result arrays, so the length check keeps
        // grantResults[0] from failing.
        if (requestCode == 21 && grantResults.length > 0) {
            boolean idPermissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            // On a grant it switches to the mobile pair as the mobile toggle does. The mobile page
            // listener is attached here only by setupMobilePager, when the mobile pager is first
            // built.
            if (idPermissionGranted) {
                wifiTabs.setVisibility(View.GONE);
                mobileTabs.setVisibility(View.VISIBLE);
                wifiOffToggle.setVisibility(View.VISIBLE);
                mobileOffToggle.setVisibility(View.VISIBLE);
                mobileOnToggle.setVisibility(View.GONE);
                wifiOnToggle.setVisibility(View.GONE);
                if(!mobilePagerReady)
                    setupMobilePager();
                mobilePager.setVisibility(View.VISIBLE);
                wifiPager.setVisibility(View.GONE);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // True when the user refused without choosing never to be asked. The dialog is
                    // then shown again at full width; otherwise nothing happens and the Wi-Fi pair
                    // stays visible.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                        Dialog dialog = new Dialog(this);
                        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

                        final View dialogView = LayoutInflater.from(this).inflate(R.layout.app_phone_state_dialog, null);
                        dialog.setContentView(dialogView);

                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(dialog.getWindow().getAttributes());

                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                        dialog.getWindow().setAttributes(lp);
                        dialog.show();

                        final ImageView close = (ImageView) dialogView.findViewById(R.id.iv_close);
                        final Button turnOn = (Button) dialogView.findViewById(R.id.btn_turn_on);

                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        turnOn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 21);
                            }
                        });
                    }
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Cancels every fragment's static task before default back handling. Only the mobile-tab
        // tasks are null-checked.
        DailyUsageFragment.loadTask.cancel(true);
        WeeklyUsageFragment.loadTask.cancel(true);
        NetworkUsageFragment.loadTask.cancel(true);
        if (AppDataUsageFragment.loadTask != null) AppDataUsageFragment.loadTask.cancel(true);
        if (MobileWeeklyUsageFragment.usageTask != null) MobileWeeklyUsageFragment.usageTask.cancel(true);
        if (DataUsageFragment.usageTask != null) DataUsageFragment.usageTask.cancel(true);
        super.onBackPressed();
    }

    /**
     * Wires the toolbar, the toggles and the info dialog, then finds the tab rows and pagers and
     * builds the Wi-Fi pager as the default view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gen_app_data_usage);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_activity_name)).setText(R.string.data_usage);
        ((ImageView) toolbar.findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same cancellation as hardware back, followed by finish.
                DailyUsageFragment.loadTask.cancel(true);
                WeeklyUsageFragment.loadTask.cancel(true);
                NetworkUsageFragment.loadTask.cancel(true);
                if (AppDataUsageFragment.loadTask != null)
                    AppDataUsageFragment.loadTask.cancel(true);
                if (MobileWeeklyUsageFragment.usageTask != null)
                    MobileWeeklyUsageFragment.usageTask.cancel(true);
                if (DataUsageFragment.usageTask != null) DataUsageFragment.usageTask.cancel(true);
                finish();
            }
        });

        mobileOnToggle = findViewById(R.id.iv_toggle_mobile1);
        mobileOffToggle = findViewById(R.id.iv_toggle_mobile2);
        wifiOnToggle = findViewById(R.id.iv_toggle_wifi1);
        wifiOffToggle = findViewById(R.id.iv_toggle_wifi2);


        // Switches to the mobile pair. On API 28 or lower it first requires READ_PHONE_STATE and
        // shows the dialog when missing. Otherwise it swaps visibility, builds the mobile pager if
        // needed and moves indicator tracking from the Wi-Fi pager to the mobile one.
        mobileOnToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    if (!hasPhoneStatePermission()) {
                        showPhoneStateDialog();
                    } else {
                        wifiTabs.setVisibility(View.GONE);
                        mobileTabs.setVisibility(View.VISIBLE);
                        wifiOffToggle.setVisibility(View.VISIBLE);
                        mobileOffToggle.setVisibility(View.VISIBLE);
                        mobileOnToggle.setVisibility(View.GONE);
                        wifiOnToggle.setVisibility(View.GONE);
                        if(!mobilePagerReady)
                            setupMobilePager();
                        mobilePager.setVisibility(View.VISIBLE);
                        wifiPager.setVisibility(View.GONE);
                        if (wifiPager != null && wifiPageListener != null)
                            wifiPager.removeOnPageChangeListener(wifiPageListener);
                        mobilePageListener = new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) indicator.getLayoutParams();
                                // Example: with tabWidth 360, position 1 and offset 0.5,
                                // leftMargin is 540, halfway between the second and third tabs.
                                layoutParams.leftMargin =
                                        (int) ((position + positionOffset) * tabWidth);
                                indicator.setLayoutParams(layoutParams);
                            }

                            @Override
                            public void onPageSelected(int position) {

                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        };
                        mobilePager.addOnPageChangeListener(mobilePageListener);
                    }
                } else {
                    // On API 29 and up this branch does the same switch with no permission check.
                    wifiTabs.setVisibility(View.GONE);
                    mobileTabs.setVisibility(View.VISIBLE);
                    wifiOffToggle.setVisibility(View.VISIBLE);
                    mobileOffToggle.setVisibility(View.VISIBLE);
                    mobileOnToggle.setVisibility(View.GONE);
                    wifiOnToggle.setVisibility(View.GONE);
                    if(!mobilePagerReady)
                        setupMobilePager();
                    mobilePager.setVisibility(View.VISIBLE);
                    wifiPager.setVisibility(View.GONE);
                    if (wifiPager != null && wifiPageListener != null)
                        wifiPager.removeOnPageChangeListener(wifiPageListener);
                    mobilePageListener = new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) indicator.getLayoutParams();
                            layoutParams.leftMargin =
                                    (int) ((position + positionOffset) * tabWidth);
                            indicator.setLayoutParams(layoutParams);
                        }

                        @Override
                        public void onPageSelected(int position) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    };
                    mobilePager.addOnPageChangeListener(mobilePageListener);
                }
            }
        });

        // Switches back to the Wi-Fi pair, building its pager if needed, and moves indicator
        // tracking to the Wi-Fi pager.
        wifiOffToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wifiTabs.setVisibility(View.VISIBLE);
                mobileTabs.setVisibility(View.GONE);
                wifiOnToggle.setVisibility(View.VISIBLE);
                mobileOnToggle.setVisibility(View.VISIBLE);
                mobileOffToggle.setVisibility(View.GONE);
                wifiOffToggle.setVisibility(View.GONE);
                if(!wifiPagerReady)
                    setupWifiPager();
                wifiPager.setVisibility(View.VISIBLE);
                mobilePager.setVisibility(View.GONE);
                if (mobilePager != null && mobilePageListener != null)
                    mobilePager.removeOnPageChangeListener(mobilePageListener);
                wifiPageListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) indicator.getLayoutParams();
                        layoutParams.leftMargin =
                                (int) ((position + positionOffset) * tabWidth);
                        indicator.setLayoutParams(layoutParams);
                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                };
                wifiPager.addOnPageChangeListener(wifiPageListener);
            }
        });

        if (wifiPager != null)
            wifiPager.addOnPageChangeListener(wifiPageListener);

        // Opens an info dialog sized like the permission dialog; its close image cancels it.
        ImageView wifiInfo = findViewById(R.id.iv_wifi_info);
        wifiInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(genDataUsage.this);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                View dialogView = View.inflate(genDataUsage.this, R.layout.usage_info_dialog, null);
                dialog.setContentView(dialogView);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                int dialogWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
                int dialogHeight = getResources().getDisplayMetrics().heightPixels;

                lp.width = dialogWidth;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                dialog.getWindow().setAttributes(lp);
                dialog.show();

                ImageView ok = dialogView.findViewById(R.id.iv_close);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
            }
        });

        // These views are looked up after the click listeners are set. That order works because
        // the listeners read the fields only when clicked.
        wifiTabs = (TabLayout) findViewById(R.id.tab);
        mobileTabs = (TabLayout) findViewById(R.id.tab1);
        indicator = findViewById(R.id.indicator);

        wifiPager = (ViewPager) findViewById(R.id.viewPager);
        mobilePager = (ViewPager) findViewById(R.id.viewPager1);
        // With three pages and a limit of 2, all three fragments stay alive while switching tabs.
        wifiPager.setOffscreenPageLimit(2);
        mobilePager.setOffscreenPageLimit(2);
        // The Wi-Fi pair is the default, so its pager is built here; the mobile pager waits for
        // the toggle.
        setupWifiPager();
    }

    /**
     * Fills a new adapter with the three Wi-Fi fragments titled daily, weekly and monthly, binds
     * the tab row to the pager, sizes the indicator after layout and makes the Wi-Fi pager the one
     * that moves the indicator.
     */
    private void setupWifiPager() {
        wifiPagerReady = true;
        pagerAdapter = new UsagePagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(DailyUsageFragment.newInstance(), getString(R.string.daily));
        pagerAdapter.addFragment(WeeklyUsageFragment.newInstance(), getString(R.string.weekly));
        pagerAdapter.addFragment(NetworkUsageFragment.newInstance(), getString(R.string.monthly));
        wifiPager.setAdapter(pagerAdapter);
        wifiTabs.setupWithViewPager(wifiPager);
        // Posting defers the measurement until the tab row has a width. Example: 1080 px across 3
        // tabs gives tabWidth 360.
        wifiTabs.post(new Runnable() {
            @Override
            public void run() {
                tabWidth = wifiTabs.getWidth() / wifiTabs.getTabCount();//get indicator width
                android.widget.FrameLayout.LayoutParams layoutParams;
                layoutParams = (android.widget.FrameLayout.LayoutParams) indicator
                        .getLayoutParams();
                layoutParams.width = tabWidth;
                indicator.setLayoutParams(layoutParams);
            }
        });
        // Detaching the mobile listener stops the hidden pager from also moving the shared
        // indicator.
        if(mobilePager != null && mobilePageListener != null)
            mobilePager.removeOnPageChangeListener(mobilePageListener);
        wifiPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) indicator.getLayoutParams();
                layoutParams.leftMargin =
                        (int) ((position + positionOffset) * tabWidth);
                indicator.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        wifiPager.addOnPageChangeListener(wifiPageListener);
    }

    /**
     * Mirrors setupWifiPager for the three mobile fragments. The shared indicator's width is taken
     * from wifiTabs' width and tab count.
     */
    private void setupMobilePager() {
        mobilePagerReady = true;
        pagerAdapter = new UsagePagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(AppDataUsageFragment.newInstance(), getString(R.string.daily));
        pagerAdapter.addFragment(MobileWeeklyUsageFragment.newInstance(), getString(R.string.weekly));
        pagerAdapter.addFragment(DataUsageFragment.newInstance(), getString(R.string.monthly));
        mobilePager.setAdapter(pagerAdapter);
        mobileTabs.setupWithViewPager(mobilePager);
        mobileTabs.post(new Runnable() {
            @Override
            public void run() {
                tabWidth = wifiTabs.getWidth() / wifiTabs.getTabCount();//get indicator width
                android.widget.FrameLayout.LayoutParams layoutParams;
                layoutParams = (android.widget.FrameLayout.LayoutParams) indicator
                        .getLayoutParams();
                layoutParams.width = tabWidth;
                indicator.setLayoutParams(layoutParams);
            }
        });
        // Detaches the Wi-Fi listener so only the mobile pager moves the indicator.
        if(wifiPager != null && wifiPageListener != null)
            wifiPager.removeOnPageChangeListener(wifiPageListener);
        mobilePageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) indicator.getLayoutParams();
                layoutParams.leftMargin =
                        (int) ((position + positionOffset) * tabWidth);
                indicator.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mobilePager.addOnPageChangeListener(mobilePageListener);
    }
}
