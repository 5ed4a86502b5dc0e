/*
 * Tests the data-usage screen and its six pager pages, three for Wi-Fi and three for mobile,
 * against fake usage figures. Before each test a "netstats" binder service built from dynamic
 * proxies is published. Each per-uid history query it answers records its window start, runs an
 * optional one-shot hook and returns the bytes seeded for that network and uid. install adds a
 * package with a fresh uid and seeds its bytes, and open and openBoth build the screen and drain
 * the main looper so the loads' results reach the views. The tests then read list rows, totals,
 * chart slices, legends, tab visibility and the static load tasks.
 */
package com.garrilia.studio.apps.wifi.password.hacker.apps_data_usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.NetworkStatsHistory;
import android.net.NetworkTemplate;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.studio.apps.wifi.password.hacker.R;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.LongFunction;

import app.datausage.AppDataUsageFragment;
import app.datausage.DailyUsageFragment;
import app.datausage.DataUsageFragment;
import app.datausage.MobileWeeklyUsageFragment;
import app.datausage.NetworkUsageFragment;
import app.datausage.WeeklyUsageFragment;

/**
 * The tall h1200dp configuration gives each page's list room to lay out the rows these tests
 * create; rows reads only children that exist.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DataUsageTest {
    /**
     * The match rules double as the network key in usage, so install seeds with the same value the
     * proxy reads back from each query's template.
     */
    private static final int WIFI = NetworkTemplate.MATCH_WIFI, MOBILE = NetworkTemplate.MATCH_MOBILE;
    /** bytes a uid used, keyed by "matchRule:uid" */
    private final Map<String, Long> usage = new HashMap<>();
    /** start of each query's window */
    private final List<Long> starts = new ArrayList<>();
    /** runs once, at the next query */
    private Runnable onQuery;
    /**
     * Incremented per install, so every package gets a distinct uid and its own key in usage.
     */
    private int nextUid = 20000;
    /**
     * All six page fragment types, for the tests that check every page alike.
     */
    private static final List<Class<? extends Fragment>> PAGES = Arrays.asList(DailyUsageFragment.class,
            WeeklyUsageFragment.class, NetworkUsageFragment.class, AppDataUsageFragment.class,
            MobileWeeklyUsageFragment.class, DataUsageFragment.class);

    /**
     * Robolectric has no NetworkStatsManager shadow and publishes no "netstats" service: this
     * publishes one whose sessions hand the platform's NetworkStats the seeded history per uid.
     */
    @Before
    public void publishStatsService() {
        // The session proxy answers only getHistoryIntervalForUid and returns null for anything
        // else. It reads the call's arguments by position: the template first, the uid second and
        // the window start sixth.
        INetworkStatsSession session = (INetworkStatsSession) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{INetworkStatsSession.class}, (proxy, method, args) -> {
                    if (!method.getName().equals("getHistoryIntervalForUid")) return null;
                    starts.add((Long) args[5]);
                    Runnable hook = onQuery;
                    // The hook is cleared before it runs, so it fires on exactly one query even if
                    // running it triggers further queries.
                    onQuery = null;
                    if (hook != null) hook.run();
                    // Uids without a seed get an empty history; seeded ones get one interval
                    // covering the minute that ends now.
                    NetworkStatsHistory history = new NetworkStatsHistory(3600_000L);
                    Long bytes = usage.get(((NetworkTemplate) args[0]).getMatchRule() + ":" + args[1]);
                    long now = System.currentTimeMillis();
                    // The bytes are split into received and sent halves, with the odd byte going
                    // to sent. For example, 1536 gives 768 and 768 and 1537 gives 768 and 769, so
                    // the two always sum to the seeded figure.
                    if (bytes != null) history.recordData(now - 60_000, now, bytes / 2, bytes - bytes / 2);
                    return history;
                });
        // The outer service proxy hands out that session from openSessionForUsageStats and returns
        // null for every other call.
        ShadowServiceManager.addBinderService("netstats", INetworkStatsService.class,
                (INetworkStatsService) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[]{INetworkStatsService.class}, (proxy, method, args) ->
                                method.getName().equals("openSessionForUsageStats") ? session : null));
        // the loads run as they are started; their results still come through the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * The package name is the label lowercased under com.example. Bytes are seeded only for the
     * given network, so on the other network the app has no history; the tests below expect the
     * pages to still list it at "1 B".
     */
    private void install(String label, int network, long bytes) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example." + label.toLowerCase();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.uid = nextUid++;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        usage.put(network + ":" + info.applicationInfo.uid, bytes);
    }

    /**
     * The loads already ran inline during setup; idling the main looper delivers their posted
     * results to the views.
     */
    private genDataUsage open() {
        genDataUsage activity = Robolectric.buildActivity(genDataUsage.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private genDataUsage openBoth() {
        genDataUsage activity = open();
        // Tapping the mobile toggle creates the mobile pager's pages, and idling again lets their
        // loads post, so all six pages are filled.
        activity.findViewById(R.id.iv_toggle_mobile1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the root view of the first attached fragment of that type, and fails the test if the
     * screen has not created that page.
     */
    private static View page(genDataUsage activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError(type + " not shown");
    }

    private static List<String> rows(View page) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row reads as label, one space and usage text, for example "Gamma 2.5 MB".
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.label)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.usage)).getText());
        }
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void wifiDailyListsLargestFirstWithTotalAndChart() {
        install("Alpha", WIFI, 512 * 1024);
        install("Beta", WIFI, 1536);
        install("Gamma", WIFI, 2621440);
        View daily = page(open(), DailyUsageFragment.class);

        // The rows are sorted by bytes, largest first. 2,621,440 bytes is 2.5 MiB and shows as
        // "2.5 MB", 524,288 shows as "512 KB" and 1,536 shows as "1.5 KB".
        assertEquals(Arrays.asList("Gamma 2.5 MB", "Alpha 512 KB", "Beta 1.5 KB"), rows(daily).subList(0, 3));
        assertEquals(4, rows(daily).size()); // and this app itself, at "1 B"
        // The seeded total is 3,145,728 + 1,536 bytes, just over 3 MiB, which shows as "3 " with
        // the unit in a separate view.
        assertEquals("3 ", text(daily, R.id.textView2));
        assertEquals("MB", text(daily, R.id.textView3));
        assertEquals(View.VISIBLE, daily.findViewById(R.id.textView2).getVisibility());
        // Beta is under 1 % of the total: it is listed but has no slice
        assertEquals(Arrays.asList("Gamma", "Alpha", "Other"), ((PieChart) daily.findViewById(R.id.pieChart)).getLabels());
        // With two named slices plus Other, the third legend slot reads Other and the fourth is
        // hidden.
        assertEquals("Other", text(daily, R.id.app2));
        assertEquals(View.INVISIBLE, daily.findViewById(R.id.app3).getVisibility());
    }

    @Test
    public void eachPageShowsTheAppsOfItsNetwork() {
        install("Alpha", WIFI, 2621440);
        // 7 MiB shows as "7 MB", with no decimal for a whole value.
        install("Gamma", MOBILE, 7L << 20);
        genDataUsage activity = open();
        activity.findViewById(R.id.iv_toggle_mobile1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        for (Class<? extends Fragment> type : Arrays.asList(DailyUsageFragment.class, WeeklyUsageFragment.class,
                NetworkUsageFragment.class)) {
            View page = page(activity, type);
            // The three Wi-Fi pages lead with the Wi-Fi app, and the unit view matches the top
            // row.
            assertEquals(type.getSimpleName(), "Alpha 2.5 MB", rows(page).get(0));
            assertEquals(type.getSimpleName(), "MB", text(page, R.id.textView3));
        }
        for (Class<? extends Fragment> type : Arrays.asList(AppDataUsageFragment.class, MobileWeeklyUsageFragment.class,
                DataUsageFragment.class)) {
            View page = page(activity, type);
            assertEquals(type.getSimpleName(), "Gamma 7 MB", rows(page).get(0));
            // The three mobile pages lead with the mobile app, and their first legend label is
            // that app.
            assertEquals(type.getSimpleName(), "Gamma", text(page, R.id.app));
        }
    }

    @Test
    public void appsWithEqualUsageAreAllListedAndOtherIsTheRest() {
        // Four apps at 2 MiB each, two per network, so every page has a tie at the top.
        install("Alpha", WIFI, 2L << 20);
        install("Beta", WIFI, 2L << 20);
        install("Gamma", MOBILE, 2L << 20);
        install("Delta", MOBILE, 2L << 20);
        genDataUsage activity = openBoth();

        for (Class<? extends Fragment> type : PAGES) {
            View page = page(activity, type);
            // two apps at "2 MB" and three at "1 B": the other network's two and this app
            assertEquals(type.getSimpleName(), 5, rows(page).size());
            float slices = 0;
            for (float value : ((PieChart) page.findViewById(R.id.pieChart)).getValues()) slices += value;
            // The slices must sum to 2 × 2 MiB plus 3 × 1 B, which is 4,194,307, so tied apps are
            // all kept and none is counted twice. That figure is an exact float, so a tolerance of
            // zero works.
            assertEquals(type.getSimpleName(), (4 << 20) + 3, slices, 0);
        }
    }

    @Test
    public void sizesReadAlikeInAnyLanguageAndDeviceLocale() {
        install("Alpha", WIFI, 12L << 20);
        install("Gamma", MOBILE, 12L << 20);
        install("Beta", WIFI, 1536);
        install("Delta", MOBILE, 1536);
        // The screen reads its language from "selectedLanguage" in the ConnectedDevices
        // preferences; commit writes synchronously, before the screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("ConnectedDevices", 0).edit()
                .putString("selectedLanguage", "fr").commit();
        genDataUsage activity = openBoth();
        for (Class<? extends Fragment> type : PAGES) {
            String row = rows(page(activity, type)).get(0);
            // 12 MiB must read " 12 MB" on every page even with French chosen.
            assertTrue(type.getSimpleName() + ": " + row, row.endsWith(" 12 MB"));
        }

        // English, on a device whose locale writes "1,5" and "1 023"
        RuntimeEnvironment.getApplication().getSharedPreferences("ConnectedDevices", 0).edit()
                .putString("selectedLanguage", "en").commit();
        Locale locale = Locale.getDefault();
        // The default locale is switched only while the screen is built and restored in finally,
        // so later tests keep it even if the build throws.
        Locale.setDefault(Locale.FRANCE);
        try {
            activity = openBoth();
        } finally {
            Locale.setDefault(locale);
        }
        for (Class<? extends Fragment> type : PAGES) {
            String row = rows(page(activity, type)).get(1);
            // Row 1 is the 1,536-byte app on each page, since row 0 is the 12 MiB one, and it must
            // use a dot: "1.5 KB".
            assertTrue(type.getSimpleName() + ": " + row, row.endsWith(" 1.5 KB"));
        }
    }

    @Test
    public void dailyPagesCountFromMidnight() {
        openBoth();
        // This is midnight today in the default time zone.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // the weekly and monthly windows start earlier
        assertEquals(midnight.getTimeInMillis(), (long) Collections.max(starts));
    }

    @Test
    public void leavingWhileTheLoadsRunBreaksNothing() {
        install("Alpha", WIFI, 1536);
        install("Gamma", MOBILE, 1536);
        List<Runnable> loads = new ArrayList<>();
        // The loads are collected instead of run, so the test decides when each one starts.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<genDataUsage> screen = Robolectric.buildActivity(genDataUsage.class).setup();
        screen.get().findViewById(R.id.iv_toggle_mobile1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Six loads are queued, one per page, once both pagers exist.
        assertEquals(6, loads.size());

        // the loads queue in page order: the screen goes (e.g. on rotation) while the weekly load
        // (second) is under way, and the others start after
        onQuery = screen::destroy;
        loads.get(1).run();
        // The loop then runs every queued load, index 1 included, against the destroyed screen.
        for (Runnable load : loads) load.run();
        // Idling delivers the loads' results after destruction; the test passes only if nothing
        // throws on the way.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.get().isDestroyed());
    }

    @Test
    public void grantingPhoneStateShowsTheMobileTabs() {
        genDataUsage activity = open();
        // what the system answers to the dialog's request on Android 9 and older
        activity.onRequestPermissionsResult(21, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The grant shows the mobile pager and its tab row and hides the Wi-Fi tab row.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewPager1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tab).getVisibility());
    }

    @Test
    public void mobileToggleOpensTheMobilePagerWithoutAskingAndWifiComesBack() {
        genDataUsage activity = open();

        activity.findViewById(R.id.iv_toggle_mobile1).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewPager1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.viewPager).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab1).getVisibility());
        // The toggle must neither show a dialog nor request a permission.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // The Wi-Fi toggle restores the Wi-Fi pager and brings back the mobile toggle.
        activity.findViewById(R.id.iv_toggle_wifi2).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewPager).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.viewPager1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_toggle_mobile1).getVisibility());
    }

    @Test
    public void infoDialogOpensAndCloses() {
        genDataUsage activity = open();

        activity.findViewById(R.id.iv_wifi_info).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The close icon inside the dialog must dismiss it.
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backAndToolbarBackCancelTheLoads() {
        genDataUsage activity = open();
        activity.onBackPressed();
        // loadTask and usageTask are static fields of the fragment classes, so they are read here
        // without a fragment instance.
        assertTrue(DailyUsageFragment.loadTask.isCancelled());
        assertTrue(NetworkUsageFragment.loadTask.isCancelled());
        assertTrue(activity.isFinishing());

        activity = open();
        activity.findViewById(R.id.iv_toggle_mobile1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // usageTask is still live while the screen is open, so the later check shows that the
        // toolbar back button is what cancels it.
        assertFalse(DataUsageFragment.usageTask.isCancelled());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(WeeklyUsageFragment.loadTask.isCancelled());
        assertTrue(DataUsageFragment.usageTask.isCancelled());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void formatBytesAtUnitBoundaries() {
        for (LongFunction<String> format : Arrays.<LongFunction<String>>asList(DailyUsageFragment::formatBytes,
                WeeklyUsageFragment::formatBytes, NetworkUsageFragment::formatBytes,
                AppDataUsageFragment::formatBytes, MobileWeeklyUsageFragment::formatBytes, DataUsageFragment::formatBytes)) {
            // Every page's formatBytes must agree. 1,023 stays in bytes with a grouping comma,
            // 1,024 is the first whole KB, 1,536 is 1.5 KB and 2^30 is a whole GB.
            assertEquals("1,023 B", format.apply(1023));
            assertEquals("1 KB", format.apply(1024));
            assertEquals("1.5 KB", format.apply(1536));
            assertEquals("1 GB", format.apply(1L << 30));
        }
    }
}
