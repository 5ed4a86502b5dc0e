/*
 * Measures each app's Wi-Fi traffic over the last seven days and shows it as a pie chart, a legend
 * of up to five entries and a scrollable list. onCreateView resets the four unit maps and the
 * running total, reads the saved language and starts UsageLoadTask. The task's background step
 * calls loadInstalledApps, which gets each uid's byte count through getUidUsage, turns it into
 * text with formatBytes and files the app in the map matching the text's unit suffix.
 * onPostExecute sorts each map's texts largest first, rebuilds appUsages in GB, MB, KB, B order,
 * picks the chart slices and recomputes the total. The usage text is the map key, the sort key and
 * the only place the amount is kept, so every later step parses it back by cutting off its unit
 * suffix.
 */
package app.datausage;

import android.app.ProgressDialog;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.garrilia.studio.apps.wifi.password.hacker.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.usage.AppUsageAdapter;
import app.usage.AppUsageItem;
import app.usage.UsagePieChartRenderer;

public class WeeklyUsageFragment extends Fragment {

    /**
     * Language code read from preferences in onCreateView; any value other than "en" sends
     * getUidUsage through its digit-and-letter rebuilding path.
     */
    private String language;
    /**
     * Package name to uid, filled by cachePackageUids when the view is created; a later entry for
     * the same package replaces the earlier one.
     */
    HashMap<String, Integer> uidByPackage;
    /**
     * The task most recently created by onCreateView; loadInstalledApps reads this static field,
     * not its caller, to decide whether to stop.
     */
    public static UsageLoadTask loadTask;
    /**
     * Each of the four maps holds apps whose usage text ends in one unit (KB, GB, MB or B), keyed
     * by that text; onCreateView replaces them with empty maps before each scan.
     */
    IdentityHashMap<String, AppUsageItem> kbApps;
    IdentityHashMap<String, AppUsageItem> gbApps;
    IdentityHashMap<String, AppUsageItem> mbApps;
    IdentityHashMap<String, AppUsageItem> bytesApps;
    /**
     * Running sum in bytes; loadInstalledApps adds to it during the scan, onPostExecute uses that
     * sum for the one-percent slice test, then rebuilds it from appUsages for the displayed total.
     */
    private double scannedTotal;
    private ProgressBar progressBar;
    PieChart pieChart;
    RecyclerView recyclerView;
    AppUsageAdapter adapter;
    private Group chartGroup;
    private TextView totalValueLabel;
    private TextView totalUnitLabel;
    private TextView appLabel1, appLabel2, appLabel3, appLabel4, appLabel5;
    private ImageView colorDot1, colorDot2, colorDot3, colorDot4, colorDot5;
    /**
     * Holds the list returned by loadInstalledApps until onPostExecute clears it and refills it
     * from the four maps in display order.
     */
    List<AppUsageItem> appUsages;

    /**
     * Returns the uid's Wi-Fi received plus sent bytes since getWeekStartDate as display text.
     * Below API level M, or when detached, no query runs and the zero total is shown by
     * formatBytes as "1 B".
     */
    private String getUidUsage(int uid) {
        NetworkStatsManager networkStatsManager = null;
        long rxBytes = 0;
        long txBytes = 0;
        if (getActivity() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            networkStatsManager = (NetworkStatsManager) getActivity().getSystemService(Context.NETWORK_STATS_SERVICE);

            // The week start goes through a seconds-precision string and back, so its milliseconds
            // are dropped before it becomes the query's start time.
            Calendar mCal = Calendar.getInstance();
            String weekStartDate = getWeekStartString();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
            Date d = null;
            try {
                d = sdf.parse(weekStartDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            NetworkStats networkStats = null;
            // Sums every bucket for this uid on the Wi-Fi network type between the week start and
            // now; the stats object is closed once all buckets are read.
            networkStats = networkStatsManager.queryDetailsForUid(ConnectivityManager.TYPE_WIFI, "", d.getTime(), System.currentTimeMillis(), uid);
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            while (networkStats.hasNextBucket()) {
                networkStats.getNextBucket(bucket);
                rxBytes += bucket.getRxBytes();
                txBytes += bucket.getTxBytes();
            }
            networkStats.close();

        }
        String usage = formatBytes(rxBytes + txBytes);
        Log.w("regex", usage);
        // Non-English path: the text is taken apart into its digits and letters and rebuilt, so
        // spaces, commas and points are dropped on the way and the point is put back afterwards.
        if (!language.equalsIgnoreCase("en")) {
            String cleanUsage = usage.replaceAll("[\\\\W]|_", "");
            Log.w("regex", cleanUsage);
            String numbers = "";
            String letters = "";
            // Only characters that are digits or letters survive this loop; for "1,234.5 KB"
            // numbers becomes "12345" and letters becomes "KB".
            for (int i = 0; i < cleanUsage.length(); i++) {
                if (Character.isDigit(cleanUsage.charAt(i)))
                    numbers += cleanUsage.charAt(i);
                else if (Character.isAlphabetic(cleanUsage.charAt(i)))
                    letters += cleanUsage.charAt(i);

            }
            String newNumbers = numbers.replaceAll("[\\\\W]|_", "");
            String newLetters = letters.replaceAll("[\\\\W]|_", "");
            Log.w("regex", newNumbers);
            Log.w("regex", newLetters);
            // Any Unicode decimal digit becomes its ASCII value here, so the rebuilt text can
            // later be read by Double.parseDouble.
            newNumbers = normalizeDigits(newNumbers);
            Log.w("regex", newNumbers);
            Log.w("regex", newLetters);
            // formatBytes prints at most one fractional digit, so when the text had a point the
            // last digit is the fraction. For example, "1,234.5 KB" gives digits "12345" and
            // letters "KB", which become "1234.5 KB"; "12 MB" stays "12 MB".
            if (usage.contains(".")) {
                String lastDigit = newNumbers.substring(newNumbers.length() - 1);
                String s = newNumbers.substring(0, newNumbers.length() - 1);
                s += ".";
                s += lastDigit;
                s += " ";
                s += newLetters;
                usage = s;
            } else {
                usage = newNumbers;
                usage += " ";
                usage += newLetters;
            }
            Log.w("regex", usage);
        }
        return usage;
    }

    /**
     * Picks the largest power of 1024 that is not above the count and scales to it. For example
     * 1536 falls below 1024 squared but reaches 1024, so it prints as "1.5 KB"; 5 prints as "5 B".
     */
    public static String formatBytes(long bytes) {

        // Dividers run largest first, which makes the first match the right unit; 1024 to the
        // fourth power still fits in a long.
        final long[] dividers = new long[]{1024L * 1024 * 1024 * 1024, 1024L * 1024 * 1024, 1024L * 1024, 1024L, 1L};
        final String[] units = new String[]{"TB", "GB", "MB", "KB", "B"};

        // Zero and negative counts are raised to 1, so the last divider 1 always matches and the
        // loop returns before reaching the end.
        if (bytes < 1) bytes = 1;
        for (int i = 0; i < dividers.length; i++) {
            final long divider = dividers[i];
            if (bytes >= divider) {
                return formatScaled(bytes, divider, units[i]);
            }
        }

        return null;
    }

    private static String formatScaled(long bytes, long divider, String unit) {
        // The last divider is 1, so plain byte counts skip the division. For 1,264,128 bytes with
        // the MB divider the result is about 1.2056, which the one-fraction-digit pattern prints
        // as "1.2".
        double result = (divider > 1 ? bytes / (double) divider : (double) bytes);
        // US symbols whatever the device locale, as in "1,234.5", so callers can strip the commas
        // and parse the rest.
        return new DecimalFormat("#,##0.#", DecimalFormatSymbols.getInstance(Locale.US)).format(result) + " " + unit;
    }

    /**
     * Builds one AppUsageItem per reported package, keeping non-system apps and only those system
     * apps whose package name contains the given text. Commas are removed from each usage text, so
     * "1,234.5 KB" is stored as "1234.5 KB" in both the map and the item.
     */
    private List<AppUsageItem> loadInstalledApps() {
        List<AppUsageItem> applist = new ArrayList<>();

        if (getActivity() != null) {
            PackageManager pm = Objects.requireNonNull(getActivity()).getPackageManager();
            // Scanning runs on the task's worker thread; each package costs a label load, an icon
            // load and a network stats query.
            List<PackageInfo> packs = pm.getInstalledPackages(0);
            outerloop:
            for (int i = 0; i < packs.size(); i++) {
                // Cancelling the static loadTask ends the scan at the next package, and the apps
                // gathered so far are still returned.
                if (!loadTask.isCancelled()) {
                    PackageInfo p = packs.get(i);
                    if (!isSystemApp(p)) {
                        String appName = p.applicationInfo.loadLabel(pm).toString();
                        Drawable icon = p.applicationInfo.loadIcon(pm);
                        String packageName = p.applicationInfo.packageName;
                        int uid = p.applicationInfo.uid;
                        String usage = getUidUsage(uid).replaceAll(",", "");
                        // The unit is read from the last two characters. " b" is tested with its
                        // space so that "KB", "MB" and "GB" are not caught as bytes; a "TB" text
                        // matches no branch, so it adds nothing to the total and goes into applist
                        // only.
                        if (usage.substring(usage.length() - 2).equalsIgnoreCase(" b")) {
                            // The maps are keyed by each app's own usage text object, so two apps
                            // with the same text keep an entry each.
                            bytesApps.put(usage, new AppUsageItem(appName, icon, packageName, usage));
                            // Bytes cut two characters (" B") and the others cut three (" KB");
                            // for "1234.5 KB" the parsed 1234.5 adds 1,264,128 to the total.
                            scannedTotal += Double.parseDouble(usage.substring(0, usage.length() - 2));
                        } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("kb")) {
                            kbApps.put(usage, new AppUsageItem(appName, icon, packageName, usage));
                            scannedTotal += Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024;
                        } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("mb")) {
                            mbApps.put(usage, new AppUsageItem(appName, icon, packageName, usage));
                            scannedTotal += Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024 * 1024;
                        } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("gb")) {
                            gbApps.put(usage, new AppUsageItem(appName, icon, packageName, usage));
                            scannedTotal += Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024 * 1024 * 1024;
                        }

                        // A separate item is made for the returned list; onPostExecute later
                        // clears this list and refills it with the items held in the maps.
                        applist.add(new AppUsageItem(appName, icon, packageName, usage));
                    } else {
                        // System packages go through the same filing and totalling steps as the
                        // branch above, but only when the package name contains the given text.
                        if (p.packageName.contains("com.google")) {
                            String appName = p.applicationInfo.loadLabel(pm).toString();
                            Drawable icon = p.applicationInfo.loadIcon(pm);
                            String packageName = p.applicationInfo.packageName;
                            int uid = p.applicationInfo.uid;
                            String usage = getUidUsage(uid).replaceAll(",", "");
                            if (usage.substring(usage.length() - 2).equalsIgnoreCase(" b")) {
                                bytesApps.put(usage, new AppUsageItem(appName, icon, packageName, usage));
                                scannedTotal += Double.parseDouble(usage.substring(0, usage.length() - 2));
                            } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("kb")) {
                                kbApps.put(usage, new AppUsageItem(appName, icon, packageName, usage));
                                scannedTotal += Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024;
                            } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("mb")) {
                                Log.d("aadd", getUidUsage(uid));
                                Log.d("aadd", getUidUsage(uid));
                                Log.d("aadd", getUidUsage(uid));
                                mbApps.put(usage, new AppUsageItem(appName, icon, packageName, usage));
                                scannedTotal += Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024 * 1024;
                            } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("gb")) {
                                gbApps.put(usage, new AppUsageItem(appName, icon, packageName, usage));
                                scannedTotal += Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024 * 1024 * 1024;
                            }

                            applist.add(new AppUsageItem(appName, icon, packageName, usage));
                        }
                    }

                } else {
                    break outerloop;
                }
            }
        }
        return applist;
    }

    /**
     * Formats the week start with the same pattern that getUidUsage parses it with; the two
     * patterns must stay equal or the parse fails.
     */
    private String getWeekStartString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        return sdf.format(getWeekStartDate());
    }

    /**
     * A package counts as a system app when its application flags include FLAG_SYSTEM.
     */
    private boolean isSystemApp(PackageInfo pInfo) {
        return (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public WeeklyUsageFragment() {
        // Required empty public constructor
    }

    /**
     * No arguments are set; all state is built in onCreateView and onViewCreated.
     */
    public static WeeklyUsageFragment newInstance() {
        WeeklyUsageFragment fragment = new WeeklyUsageFragment();

        return fragment;
    }

    /**
     * Seven calendar days before now, at the current time of day, so the window is a rolling week
     * and not a calendar week.
     */
    private Date getWeekStartDate() {
        Calendar mCal = Calendar.getInstance();
        mCal.add(Calendar.DATE, -7);
        return mCal.getTime();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the views that onPostExecute later fills; until this runs those fields are null.
        progressBar = view.findViewById(R.id.progress_bar);
        recyclerView = view.findViewById(R.id.recycler_view);
        pieChart = view.findViewById(R.id.pieChart);
        totalValueLabel = view.findViewById(R.id.textView2);
        totalUnitLabel = view.findViewById(R.id.textView3);
        appLabel1 = view.findViewById(R.id.app);
        appLabel2 = view.findViewById(R.id.app1);
        // The field named appLabel5 is bound to the app2 view; onPostExecute lists the labels in
        // view-id order, so it is the third legend row.
        appLabel5 = view.findViewById(R.id.app2);
        appLabel3 = view.findViewById(R.id.app3);
        appLabel4 = view.findViewById(R.id.app4);
        colorDot1 = view.findViewById(R.id.color);
        colorDot2 = view.findViewById(R.id.color1);
        colorDot3 = view.findViewById(R.id.color2);
        colorDot4 = view.findViewById(R.id.color3);
        colorDot5 = view.findViewById(R.id.color4);
        chartGroup = view.findViewById(R.id.group);
        // Builds the package-to-uid map now that an activity is available.
        cachePackageUids();
    }

    /**
     * Replaces each Unicode decimal digit with its numeric value and copies every other character
     * as it is; for example an Arabic-Indic three becomes "3".
     */
    public String normalizeDigits(String input) {
        char[] data = input.toCharArray();
        StringBuilder output = new StringBuilder();
        for (char d : data) {
            if (Character.isDigit(d)) {
                output.append(Character.getNumericValue(d));
            } else {
                output.append(d);
            }
        }
        return output.toString();
    }

    /**
     * Needs an attached activity, since it calls getActivity without a null check.
     */
    public void cachePackageUids() {
        PackageManager pm = getActivity().getPackageManager();
        uidByPackage = new HashMap<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            int uid = info.uid;
            String packageName = info.packageName;
            uidByPackage.put(packageName, uid);
        }
    }

    /**
     * Holds the fragment weakly so the background work does not keep it alive.
     */
    public static class UsageLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Weak so that a finished or destroyed fragment can be collected; every later step fetches
         * it again through get().
         */
        WeakReference<WeeklyUsageFragment> fragmentRef;
        ProgressDialog progressDialog;
        private String unit;

        /**
         * Only stores the reference; the work starts when onCreateView calls execute.
         */
        public UsageLoadTask(WeeklyUsageFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Builds a non-cancelable dialog from the fragment's activity; this needs the fragment
            // to still be referenced when the task starts.
            progressDialog = new ProgressDialog(fragmentRef.get().getActivity());
            progressDialog.setTitle("Checking Wifi Data Usage");
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the main thread and fills the four unit maps and scannedTotal as a side
            // effect. Those fields are read back in onPostExecute. Nothing is loaded for a fragment
            // that has been collected meanwhile.
            WeeklyUsageFragment fragment = fragmentRef.get();
            if (fragment != null)
                fragment.appUsages = fragment.loadInstalledApps();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Stops if the fragment is gone or detached, because the resource and color lookups
            // below need an activity.
            if (fragmentRef.get() == null || fragmentRef.get().getActivity() == null) return;
            // From here on every step runs on the main thread and writes to views bound in
            // onViewCreated.
            fragmentRef.get().progressBar.setVisibility(View.GONE);
            fragmentRef.get().pieChart.setVisibility(View.VISIBLE);
            // The key lists are the exact String objects stored in the maps, so later get calls
            // with these strings find their items even though the maps compare keys by identity.
            ArrayList<String> bytes = new ArrayList<>(fragmentRef.get().bytesApps.keySet());
            ArrayList<String> kbs = new ArrayList<>(fragmentRef.get().kbApps.keySet());
            ArrayList<String> mbs = new ArrayList<>(fragmentRef.get().mbApps.keySet());
            ArrayList<String> gbs = new ArrayList<>(fragmentRef.get().gbApps.keySet());
            // Each of the four comparators drops the last two characters and parses the rest,
            // leaving a trailing space that parseDouble ignores; for example "2.5 GB" gives 2.5.
            // Larger numbers sort first, and equal ones keep their order because the sort is
            // stable.
            Collections.sort(gbs, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    o1 = o1.replaceAll(",", "");
                    o2 = o2.replaceAll(",", "");
                    double a = Double.parseDouble(o1.substring(0, o1.length() - 2));
                    double b = Double.parseDouble(o2.substring(0, o2.length() - 2));
                    if (a > b) {
                        return -1;
                    }
                    if (a < b) {
                        return 1;
                    } else {
                        return 0;
                    }

                }

            });
            Collections.sort(mbs, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    o1 = o1.replaceAll(",", "");
                    o2 = o2.replaceAll(",", "");
                    double a = Double.parseDouble(o1.substring(0, o1.length() - 2));
                    double b = Double.parseDouble(o2.substring(0, o2.length() - 2));
                    if (a > b) {
                        return -1;
                    }
                    if (a < b) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
            Collections.sort(kbs, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    o1 = o1.replaceAll(",", "");
                    o2 = o2.replaceAll(",", "");
                    double a = Double.parseDouble(o1.substring(0, o1.length() - 2));
                    double b = Double.parseDouble(o2.substring(0, o2.length() - 2));
                    if (a > b) {
                        return -1;
                    }
                    if (a < b) {
                        return 1;
                    } else {
                        return 0;
                    }

                }
            });
            Collections.sort(bytes, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    o1 = o1.replaceAll(",", "");
                    o2 = o2.replaceAll(",", "");
                    double a = Double.parseDouble(o1.substring(0, o1.length() - 2));
                    double b = Double.parseDouble(o2.substring(0, o2.length() - 2));
                    if (a > b) {
                        return -1;
                    }
                    if (a < b) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
            // values and labels are filled in the same order and give the chart slices and legend
            // rows; values are in bytes.
            ArrayList<Double> values = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<>();
            // appUsages is refilled from the maps in GB, MB, KB, B order, each part largest first,
            // so the list ends up sorted by usage from the top.
            fragmentRef.get().appUsages.clear();
            if (gbs.size() > 0) {
                for (String str : gbs) {
                    // At most four apps get a slice, and the slots go to the largest units first;
                    // an app still enters appUsages once the slots are full.
                    if (labels.size() < 4) {
                        unit = "GB";
                        // An app gets a slice only above one percent of the scanned total. For
                        // example with a total of 100 MB, a 0.5 GB app passes easily while a 0.8
                        // MB app gives 0.8 and is left out of the chart.
                        if (((Double.parseDouble(str.substring(0, str.length() - 3)) * 1024 * 1024 * 1024) * 100 / fragmentRef.get().scannedTotal) > 1) {
                            values.add(Double.parseDouble(str.substring(0, str.length() - 3)) * 1024 * 1024 * 1024);
                            labels.add(Objects.requireNonNull(fragmentRef.get().gbApps.get(str)).getAppName());
                        }

                    }
                    fragmentRef.get().appUsages.add(fragmentRef.get().gbApps.get(str));
                }
            }

            if (mbs.size() > 0) {
                for (String str : mbs) {
                    if (labels.size() < 4) {
                        unit = "MB";
                        // Same one-percent test with MB scaled by 1024 twice; "12 MB" cuts three
                        // characters to 12 and becomes 12,582,912 bytes.
                        if ((Double.parseDouble(str.substring(0, str.length() - 3)) * 1024 * 1024 * 100 / fragmentRef.get().scannedTotal) > 1) {
                            values.add(Double.parseDouble(str.substring(0, str.length() - 3)) * 1024 * 1024);
                            labels.add(Objects.requireNonNull(fragmentRef.get().mbApps.get(str)).getAppName());
                        }
                    }
                    fragmentRef.get().appUsages.add(fragmentRef.get().mbApps.get(str));

                }
            }
            if (kbs.size() > 0) {
                for (String str : kbs) {
                    if (labels.size() < 4) {
                        unit = "KB";
                        // KB case: "300 KB" gives 307,200 bytes, which needs a total below
                        // 30,720,000 bytes to pass the one-percent test.
                        if (((Double.parseDouble(str.substring(0, str.length() - 3)) * 1024 * 100) / fragmentRef.get().scannedTotal) > 1) {
                            values.add(Double.parseDouble(str.substring(0, str.length() - 3)) * 1024);
                            labels.add(Objects.requireNonNull(fragmentRef.get().kbApps.get(str)).getAppName());
                        }

                    }
                    fragmentRef.get().appUsages.add(fragmentRef.get().kbApps.get(str));

                }
            }
            if (bytes.size() > 0) {
                for (String str : bytes) {
                    if (labels.size() < 4) {
                        unit = "B";
                        // Bytes texts end in " B", so only two characters are cut before parsing.
                        if (((Double.parseDouble(str.substring(0, str.length() - 2)) * 100) / fragmentRef.get().scannedTotal) > 1) {
                            values.add(Double.parseDouble(str.substring(0, str.length() - 2)));
                            labels.add(Objects.requireNonNull(fragmentRef.get().bytesApps.get(str)).getAppName());
                        }
                    }
                    fragmentRef.get().appUsages.add(fragmentRef.get().bytesApps.get(str));

                }
            }
            String str;
            // The total is rebuilt from appUsages, which holds one entry per map key, that is one
            // per app.
            fragmentRef.get().scannedTotal = 0;
            for (int i = 0; i < fragmentRef.get().appUsages.size(); i++) {
                if (fragmentRef.get().appUsages.get(i).getUsage().substring(fragmentRef.get().appUsages.get(i).getUsage().length() - 2).equalsIgnoreCase(" b")) {
                    // The same suffix rules as the scan: " B" cuts two characters and the others
                    // cut three, then the number is scaled by 1024 per unit step, so "1.5 GB" adds
                    // 1,610,612,736 bytes.
                    str = fragmentRef.get().appUsages.get(i).getUsage().substring(0, fragmentRef.get().appUsages.get(i).getUsage().length() - 2);
                    str = str.replaceAll(",", "");
                    fragmentRef.get().scannedTotal += Double.parseDouble(str);
                } else if (fragmentRef.get().appUsages.get(i).getUsage().substring(fragmentRef.get().appUsages.get(i).getUsage().length() - 2).equalsIgnoreCase("kb")) {
                    str = fragmentRef.get().appUsages.get(i).getUsage().substring(0, fragmentRef.get().appUsages.get(i).getUsage().length() - 3);
                    str = str.replaceAll(",", "");
                    fragmentRef.get().scannedTotal += Double.parseDouble(str) * 1024;
                } else if (fragmentRef.get().appUsages.get(i).getUsage().substring(fragmentRef.get().appUsages.get(i).getUsage().length() - 2).equalsIgnoreCase("mb")) {
                    str = fragmentRef.get().appUsages.get(i).getUsage().substring(0, fragmentRef.get().appUsages.get(i).getUsage().length() - 3);
                    str = str.replaceAll(",", "");
                    fragmentRef.get().scannedTotal += Double.parseDouble(str) * 1024 * 1024;
                } else if (fragmentRef.get().appUsages.get(i).getUsage().substring(fragmentRef.get().appUsages.get(i).getUsage().length() - 2).equalsIgnoreCase("gb")) {
                    str = fragmentRef.get().appUsages.get(i).getUsage().substring(0, fragmentRef.get().appUsages.get(i).getUsage().length() - 3);
                    str = str.replaceAll(",", "");
                    fragmentRef.get().scannedTotal += Double.parseDouble(str) * 1024 * 1024 * 1024;
                }
            }

            // The cast drops any fraction of a byte; a total of zero prints as "1 B" because
            // formatBytes raises it to one.
            String formattedTotal = formatBytes((long) fragmentRef.get().scannedTotal);

            Log.d("aadd", String.valueOf(fragmentRef.get().scannedTotal));
            // The chart group is only ever made visible here, so a zero total leaves it as the
            // layout set it.
            if (fragmentRef.get().scannedTotal > 0)
                fragmentRef.get().chartGroup.setVisibility(View.VISIBLE);
            // The last two characters are the unit label. For "1.2 MB" the value label gets "1.2 "
            // and the unit label gets "MB"; for "512 B" they get "512" and " B".
            fragmentRef.get().totalValueLabel.setText(formattedTotal.substring(0, formattedTotal.length() - 2));
            fragmentRef.get().totalUnitLabel.setText(formattedTotal.substring(formattedTotal.length() - 2));
            // An "Other" slice is added only when at least two apps were named; it is the rebuilt
            // total minus the named slices, for example 100 MB minus 60 MB and 25 MB gives 15 MB.
            if (labels.size() > 1) {
                double named = 0;
                for (double value : values)
                    named += value;
                labels.add("Other");
                values.add(fragmentRef.get().scannedTotal - named);
            }
            // Five colors cover the at most four named slices plus "Other"; index i of values,
            // labels, colors, label views and dots all describe the same slice.
            ArrayList<Integer> colors = new ArrayList<>();
            colors.add(R.color.red_);
            colors.add(R.color.yellow_);
            colors.add(R.color.blue_);
            colors.add(R.color.pink_);
            colors.add(R.color.green_);
            // Listed in view-id order app, app1, app2, app3, app4, which is why appLabel5 comes
            // third.
            ArrayList<TextView> appLabels = new ArrayList<>();
            appLabels.add(fragmentRef.get().appLabel1);
            appLabels.add(fragmentRef.get().appLabel2);
            appLabels.add(fragmentRef.get().appLabel5);
            appLabels.add(fragmentRef.get().appLabel3);
            appLabels.add(fragmentRef.get().appLabel4);

            ArrayList<ImageView> colorDots = new ArrayList<>();
            colorDots.add(fragmentRef.get().colorDot1);
            colorDots.add(fragmentRef.get().colorDot2);
            colorDots.add(fragmentRef.get().colorDot3);
            colorDots.add(fragmentRef.get().colorDot4);
            colorDots.add(fragmentRef.get().colorDot5);
            // Only as many rows as there are slices are filled and shown; rows beyond that are
            // left as the layout set them.
            for (int i = 0; i < values.size(); i++) {
                appLabels.get(i).setText(labels.get(i));
                appLabels.get(i).setVisibility(View.VISIBLE);
                colorDots.get(i).setImageResource(R.drawable.custom_dot);
                // Each dot gets a custom drawable tinted with the slice's color resource, resolved
                // through the activity checked at the top of this method.
                colorDots.get(i).setColorFilter(ContextCompat.getColor(fragmentRef.get().getActivity(), colors.get(i)), PorterDuff.Mode.SRC_IN);
                colorDots.get(i).setVisibility(View.VISIBLE);
            }
            // Receives the same values and labels lists, in the same order as the legend rows
            // filled above.
            UsagePieChartRenderer usagePieChartRenderer = new UsagePieChartRenderer(fragmentRef.get().pieChart, fragmentRef.get().getActivity(), values, labels);
            // The list adapter gets the refilled appUsages, so the rows appear largest usage
            // first.
            fragmentRef.get().adapter = new AppUsageAdapter(fragmentRef.get().getActivity(), fragmentRef.get().appUsages);

            fragmentRef.get().recyclerView.setLayoutManager(new LinearLayoutManager(fragmentRef.get().getActivity()));
            fragmentRef.get().recyclerView.setHasFixedSize(true);
            fragmentRef.get().recyclerView.setAdapter(fragmentRef.get().adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fresh maps and a zero total are set before the task starts, so a recreated view does not
        // add to results from an earlier scan.
        bytesApps = new IdentityHashMap<>();
        kbApps = new IdentityHashMap<>();
        mbApps = new IdentityHashMap<>();
        gbApps = new IdentityHashMap<>();
        scannedTotal = 0;
        // Language defaults to "en" when no choice is saved; needs an attached activity.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("ConnectedDevices", Context.MODE_PRIVATE);
        language = sharedPreferences.getString("selectedLanguage", "en");
        // Stored in the static field before execute, because loadInstalledApps reads that field to
        // check for cancellation.
        loadTask = new UsageLoadTask(this);
        loadTask.execute();
        return inflater.inflate(R.layout.gen_frag_weekly, container, false);
    }
}
