/*
 * Shows installed apps' Wi-Fi traffic over the last thirty days as a largest-first list, a pie
 * chart of the biggest users and a formatted total. onCreateView reads the language preference,
 * clears the per-unit maps and starts a background task, and onViewCreated binds the views that
 * task later fills. On the worker thread, loadInstalledAppUsage sums each app's received and sent
 * bytes from NetworkStatsManager, turns the sum into text such as "1.5 MB" and files the app into
 * one of four maps by the unit at the end of that text. On the main thread, onPostExecute sorts
 * those maps by number, rebuilds the list, recomputes the total from the text and fills the chart,
 * the legend and the RecyclerView.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.garrilia.studio.apps.wifi.password.hacker.R;

import app.usage.AppUsageAdapter;
import app.usage.AppUsageItem;
import app.usage.UsagePieChartRenderer;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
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

public class NetworkUsageFragment extends Fragment {

    AppUsageAdapter appUsageAdapter;
    RecyclerView appUsageRecycler;
    List<AppUsageItem> appUsageList;
    PieChart usagePieChart;
    /**
     * Apps whose usage text ends in " B"; the kb, mb and gb maps below hold the KB, MB and GB
     * cases the same way. They are filled on the worker thread and read in onPostExecute only
     * after doInBackground has returned.
     */
    IdentityHashMap<String, AppUsageItem> bytesUsageByApp;
    IdentityHashMap<String, AppUsageItem> kbUsageByApp;
    IdentityHashMap<String, AppUsageItem> mbUsageByApp;
    IdentityHashMap<String, AppUsageItem> gbUsageByApp;
    private TextView usageValueText;
    private TextView usageUnitText;
    /**
     * Language code from preferences; any value other than "en" sends the usage text through the
     * digit and letter rebuild in getUsageForUid.
     */
    private String language;
    private TextView appNameText1; // Text for the first app
    private TextView appNameText2;
    private TextView appNameText3;
    private TextView appNameText4;
    private TextView appNameText5;
    private ImageView appColorDot1; // Color indicator for the first app
    private ImageView appColorDot2; // Color indicator for the second app
    private ImageView appColorDot3;
    private ImageView appColorDot4;
    private ImageView appColorDot5;
    private Group pieGroup;
    /**
     * Static so that loadInstalledAppUsage can poll isCancelled on it; each onCreateView replaces
     * it with a new task.
     */
    public static UsageLoadTask loadTask;

    public static NetworkUsageFragment newInstance() {
        return new NetworkUsageFragment();
    }

    /**
     * Picks the largest power of 1024 that fits and scales by it. Inputs below 1, zero included,
     * are raised to 1, so the last divider always matches and the result reads "1 B". For example,
     * 1,572,864 bytes is at least 1024 × 1024 but below 1024³, so it becomes "1.5 MB".
     */
    public static String formatBytes(long bytes) {

        final long[] dividers = new long[]{1024L * 1024L * 1024L * 1024L, 1024L * 1024L * 1024L, 1024L * 1024L, 1024L, 1L};
        final String[] units = new String[]{"TB", "GB", "MB", "KB", "B"};
        if (bytes < 1) bytes = 1;
        for (int i = 0; i < dividers.length; i++) {
            final long divider = dividers[i];
            if (bytes >= divider) {
                return formatScaled(bytes, divider, units[i]);
            }
        }
        // Fallback (shouldn't reach here)
        return null;
    }

    /**
     * Returns one uid's Wi-Fi traffic since the start from getFormattedStartDate, as text from
     * formatBytes. When the stored language is not "en", the text is split into digits and letters
     * and rebuilt, with the digits passed through normalizeDigits. It relies on onCreateView
     * having set language before the task started.
     */
    private String getUsageForUid(int uid) {
        long rxBytes = 0;
        long txBytes = 0;

        // queryDetailsForUid needs API 23, and a detached fragment has no activity. Then both
        // counters stay 0 and the result is "1 B".
        if (getActivity() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkStatsManager networkStatsManager = (NetworkStatsManager) getActivity().getSystemService(Context.NETWORK_STATS_SERVICE);

            Calendar calendar = Calendar.getInstance();
            NetworkStats.Bucket bucket;

            String theDateToCheck = getFormattedStartDate();
            // The start is turned into text and parsed back with this pattern, so its milliseconds
            // are dropped: a start at 10:15:30.450 becomes 10:15:30.000.
            DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date d = null;
            try {
                //Parsing the String
                d = sdf.parse(theDateToCheck);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Asks for every bucket this uid has on the Wi-Fi network type between the start and
            // now.
            NetworkStats networkStats = networkStatsManager.queryDetailsForUid(ConnectivityManager.TYPE_WIFI, "", d.getTime(), System.currentTimeMillis(), uid);
            // One Bucket object is reused; each getNextBucket call overwrites it before its
            // counters are added.
            bucket = new NetworkStats.Bucket();
            while (networkStats.hasNextBucket()) {

                networkStats.getNextBucket(bucket);
                rxBytes += bucket.getRxBytes();
                txBytes += bucket.getTxBytes();
            }
            // Closes the stats result after the last bucket has been read.
            networkStats.close();
        }
        // Received plus sent bytes. A sum of 0 still formats as "1 B", because formatBytes raises
        // it.
        String usage = formatBytes(rxBytes + txBytes);
        Log.w("regex", usage);
        // use regex
        if (!language.equalsIgnoreCase("en")) {
            usage = usage.replaceAll("[\\\\W]|_", "");
            Log.w("regex", usage);

            String digit = "";
            String letter = "";

            // Sorts characters into digits and letters and drops everything else, the space and
            // the decimal point included, which is why the point has to be put back below.
            for (int i = 0; i < usage.length(); i++) {
                if (Character.isDigit(usage.charAt(i)))
                    digit = digit + usage.charAt(i);
                else if (Character.isAlphabetic(usage.charAt(i)))
                    letter = letter + usage.charAt(i);
            }

            digit = digit.replaceAll("[\\\\W]|_", "");
            letter = letter.replaceAll("[\\\\W]|_", "");
            Log.w("regex", digit);
            Log.w("regex", letter);
            // Turns any Unicode decimal digit into its ASCII value so the rebuilt text uses 0 to
            // 9.
            digit = normalizeDigits(digit);
            Log.w("regex", digit);
            Log.w("regex", letter);

            // Puts the decimal point back before the last digit when the text had one. For
            // example, "1.5 KB" gives the digits "15" and the letters "KB", which become "1.5 KB"
            // again; "12 MB" stays "12 MB".
            if (usage.contains("."))
                usage = digit.substring(0, digit.length() - 1) + "." + digit.substring(digit.length() - 1) + " " + letter;
            else
                usage = digit + " " + letter;
            Log.w("regex", usage);
        }
        return usage;
    }

    /**
     * Divides by the unit size for every unit above bytes; the B case keeps the byte count as it
     * is. For example, 1,024,000 bytes in KB is 1000 and prints as "1,000 KB", while 1,234,567,890
     * bytes in GB is about 1.15 and prints as "1.1 GB".
     */
    private static String formatScaled(long bytes, long divider, String unit) {
        final double value = divider > 1 ? (double) bytes / (double) divider : (double) bytes;
        // Keeps at most one fractional digit and adds grouping commas, with US symbols whatever
        // the device locale. Callers strip commas before parsing the number back.
        DecimalFormat format = new DecimalFormat("#,##0.#", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(value) + ' ' + unit;
    }

    /**
     * Usage of all counted apps in bytes. It is rebuilt from the usage text rather than the raw
     * counters, so it carries each entry's one-decimal rounding. loadInstalledAppUsage adds to it,
     * and onPostExecute reads it for the one percent test before recomputing it.
     */
    private double totalUsage;

    /**
     * Runs on the task's worker thread. For each installed package it gets the usage text and
     * removes the grouping commas so the number parses. It then files an AppUsageItem into the map
     * for the text's unit and adds the amount in bytes to totalUsage. It stops early once loadTask
     * is cancelled and returns an empty list when there is no activity.
     */
    private List<AppUsageItem> loadInstalledAppUsage() {
        List<AppUsageItem> appUsageList = new ArrayList<>();

        if (getActivity() == null) return appUsageList;
        PackageManager packageManager = Objects.requireNonNull(getActivity()).getPackageManager();

        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);

        for (int i = 0; i < installedPackages.size(); i++) {
            // Checked once per package, so a cancel takes effect between apps, not in the middle
            // of a stats query.
            if (loadTask.isCancelled())
                break;
            PackageInfo packageInfo = installedPackages.get(i);

            // Filter out system applications if needed
            if (isSystemApp(packageInfo)) {
                // System packages are skipped unless their package name contains the text checked
                // here; those that pass are handled like user apps.
                if (!packageInfo.packageName.contains("com.google"))
                    continue;

                else {
                    String appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                    Drawable appIcon = packageInfo.applicationInfo.loadIcon(packageManager);
                    String packageName = packageInfo.applicationInfo.packageName;
                    int uid = packageInfo.applicationInfo.uid;

                    String usage = getUsageForUid(uid);
                    usage = usage.replaceAll(",", "");
                    // The last two characters pick the unit. " b" includes the space so that it
                    // cannot match the "kb", "mb" and "gb" endings. Text ending in TB matches no
                    // branch and goes into no map.
                    if (usage.substring(usage.length() - 2).equalsIgnoreCase(" b")) {
                        // Keys are each app's own usage text object, so apps with identical
                        // usage text keep an entry each.
                        bytesUsageByApp.put(usage, new AppUsageItem(appName, appIcon, packageName, usage));
                        // Strips the two-character " B" suffix; for example, "512 B" adds 512.
                        totalUsage += Double.parseDouble(usage.substring(0, usage.length() - 2));
                    } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("kb")) {
                        kbUsageByApp.put(usage, new AppUsageItem(appName, appIcon, packageName, usage));
                        // Strips the three characters " KB" and scales by 1024, so "1.5 KB" adds
                        // 1536 bytes.
                        totalUsage += Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024;
                    } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("mb")) {
                        Log.d("aadd", getUsageForUid(uid));
                        Log.d("aadd", getUsageForUid(uid));
                        Log.d("aadd", getUsageForUid(uid));
                        mbUsageByApp.put(usage, new AppUsageItem(appName, appIcon, packageName, usage));
                        totalUsage += Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024 * 1024;
                    } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("gb")) {
                        gbUsageByApp.put(usage, new AppUsageItem(appName, appIcon, packageName, usage));
                        totalUsage += Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024 * 1024 * 1024;
                    }


                    // This entry is only the worker-thread result; onPostExecute clears the list
                    // and refills it from the four maps.
                    appUsageList.add(new AppUsageItem(appName, appIcon, packageName, usage));

                }

            } else {
                // User-installed applications

                String appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                Drawable appIcon = packageInfo.applicationInfo.loadIcon(packageManager);
                String packageName = packageInfo.applicationInfo.packageName;
                int uid = packageInfo.applicationInfo.uid;

                String usage = getUsageForUid(uid);
                usage = usage.replaceAll(",", "");
                // Same unit handling and byte conversion as in the system-app branch above.
                if (usage.substring(usage.length() - 2).equalsIgnoreCase(" b")) {
                    bytesUsageByApp.put(usage, new AppUsageItem(appName, appIcon, packageName, usage));
                    totalUsage += Double.parseDouble(usage.substring(0, usage.length() - 2));
                } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("kb")) {
                    kbUsageByApp.put(usage, new AppUsageItem(appName, appIcon, packageName, usage));
                    totalUsage += Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024;
                } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("mb")) {
                    mbUsageByApp.put(usage, new AppUsageItem(appName, appIcon, packageName, usage));
                    totalUsage += Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024 * 1024;
                } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("gb")) {
                    gbUsageByApp.put(usage, new AppUsageItem(appName, appIcon, packageName, usage));
                    totalUsage += Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024 * 1024 * 1024;
                }
                appUsageList.add(new AppUsageItem(appName, appIcon, packageName, usage));


            }
        }

        return appUsageList;
    }


    /**
     * Builds the query start as text in US format; getUsageForUid parses it back with the same
     * pattern.
     */
    private String getFormattedStartDate() {
        // Get the date 30 days ago
        Date currentDate = getDateThirtyDaysAgo();

        // Format the date to yyyy/MM/dd and time to HH:mm:ss
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        return dateFormat.format(currentDate);
    }


    /**
     * True when the FLAG_SYSTEM bit is set in the application's flags.
     */
    private boolean isSystemApp(PackageInfo packageInfo) {
        return ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    /**
     * Keeps the current time of day and goes thirty calendar days back; Calendar carries the
     * change across month and year boundaries.
     */
    private Date getDateThirtyDaysAgo() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -30); // Subtract 30 days from the current date
        return calendar.getTime();
    }

    /**
     * Binds the views that onPostExecute fills. These fields are set after onCreateView has
     * started the task. onPostExecute is delivered through the main thread's message queue, so it
     * cannot run between those two callbacks.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingBar = view.findViewById(R.id.progress_bar);

        appUsageRecycler = view.findViewById(R.id.recycler_view);
        usagePieChart = view.findViewById(R.id.pieChart);
        usageValueText = view.findViewById(R.id.textView2);
        usageUnitText = view.findViewById(R.id.textView3);
        // Initialize TextViews for each app name
        appNameText1 = view.findViewById(R.id.app); // TextView for the first app
        appNameText2 = view.findViewById(R.id.app1); // TextView for the second app
        appNameText3 = view.findViewById(R.id.app2);
        appNameText4 = view.findViewById(R.id.app3);
        appNameText5 = view.findViewById(R.id.app4);

        // Initialize ImageViews for each app color dot
        appColorDot1 = view.findViewById(R.id.color); // Color dot for the first app
        appColorDot2 = view.findViewById(R.id.color1); // Color dot for the second app
        appColorDot3 = view.findViewById(R.id.color2);
        appColorDot4 = view.findViewById(R.id.color3);
        appColorDot5 = view.findViewById(R.id.color4);
        // Group of chart views, made visible in onPostExecute only when the total is above zero.
        pieGroup = view.findViewById(R.id.group);

        // Builds uidByPackage from the installed applications.
        loadUidMap();

    }

    /**
     * Replaces each char that Character.isDigit accepts with its numeric value, so an Arabic-Indic
     * three becomes "3"; all other chars pass through unchanged. Empty input gives an empty
     * string.
     */
    public String normalizeDigits(String input) {
        char[] chars = input.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (char c : chars) {
            if (Character.isDigit(c)) {
                sb.append(Character.getNumericValue(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Package name to uid, filled by loadUidMap.
     */
    HashMap<String, Integer> uidByPackage;

    /**
     * Calls getActivity() without a check, so it needs an attached activity. A package name seen
     * twice keeps its last uid.
     */
    public void loadUidMap() {
        final PackageManager pm = getActivity().getPackageManager();
        uidByPackage = new HashMap<String, Integer>();

        for (ApplicationInfo appInfo : pm.getInstalledApplications(0)) {
            int uid = appInfo.uid;
            String packageName = appInfo.packageName;

            uidByPackage.put(packageName, uid);
        }
    }

    /**
     * Clears the four maps and the total before the task starts, so a recreated view does not add
     * to earlier results. The language read here is used by getUsageForUid on the worker thread,
     * which is why it is read before execute.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bytesUsageByApp = new IdentityHashMap<>();
        kbUsageByApp = new IdentityHashMap<>();
        mbUsageByApp = new IdentityHashMap<>();
        gbUsageByApp = new IdentityHashMap<>();
        totalUsage = 0;
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("ConnectedDevices", Context.MODE_PRIVATE);
        language = sharedPreferences.getString("selectedLanguage", "en");

        // Stored in the static field so loadInstalledAppUsage can check it for cancellation.
        loadTask = new NetworkUsageFragment.UsageLoadTask(this);
        loadTask.execute();

        return inflater.inflate(R.layout.gen_frag_monthly, container, false);
    }

    /**
     * Hidden by onPostExecute once the results are shown.
     */
    private ProgressBar loadingBar;

    /**
     * Runs loadInstalledAppUsage off the main thread and then builds the chart and the list on the
     * main thread. It reaches the fragment through a weak reference, so the task alone does not
     * keep the fragment alive.
     */
    public static class UsageLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Pie slice sizes in bytes, parallel to labels: at most four app slices plus one Other
         * slice.
         */
        private ArrayList<Double> values;

        private ArrayList<String> labels;
        WeakReference<NetworkUsageFragment> fragmentRef;
        private String unit;
        ProgressDialog progressDialog;

        public UsageLoadTask(NetworkUsageFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Nothing is loaded for a fragment that has been collected meanwhile.
            NetworkUsageFragment fragment = fragmentRef.get();
            if (fragment != null)
                fragment.appUsageList = fragment.loadInstalledAppUsage();
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread right after execute() in onCreateView, so the weak reference
            // still holds the fragment here; it builds a dialog that cannot be cancelled.
            progressDialog = new ProgressDialog(fragmentRef.get().getActivity());
            progressDialog.setTitle("Checking Wifi Data Usage");
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);

        }

        /**
         * Runs on the main thread after doInBackground. It sorts each unit's keys, rebuilds
         * appUsageList largest first and picks the pie slices. It then recomputes and shows the
         * total, fills the legend, draws the chart and sets up the RecyclerView.
         */
        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            // Stops if the fragment is gone or getActivity() returns null, so no view is touched
            // after that.
            if (fragmentRef.get() == null || fragmentRef.get().getActivity() == null) return;
            fragmentRef.get().loadingBar.setVisibility(View.GONE);
            fragmentRef.get().usagePieChart.setVisibility(View.VISIBLE);

            // Copies the keys into lists, because IdentityHashMap keys have no order and
            // Collections.sort needs a List.
            ArrayList<String> bytesUsageKeys = new ArrayList<>(fragmentRef.get().bytesUsageByApp.keySet());
            ArrayList<String> kbUsageKeys = new ArrayList<>(fragmentRef.get().kbUsageByApp.keySet());
            ArrayList<String> mbUsageKeys = new ArrayList<>(fragmentRef.get().mbUsageByApp.keySet());
            ArrayList<String> gbUsageKeys = new ArrayList<>(fragmentRef.get().gbUsageByApp.keySet());

            // Sort each unit's keys by value in descending order
            Collections.sort(gbUsageKeys, new Comparator<String>() {
                @Override
                public int compare(final String s, final String t1) {
                    String a = s.replaceAll(",", "");
                    String b = t1.replaceAll(",", "");
                    // Cutting two characters leaves a trailing space for two-letter units, as in
                    // "1.5 " from "1.5 MB". Double.parseDouble trims surrounding whitespace, so it
                    // still reads 1.5.
                    double key1 = Double.parseDouble(a.substring(0, a.length() - 2));
                    double key2 = Double.parseDouble(b.substring(0, b.length() - 2));
                    // Larger numbers come first; equal numbers keep their order, because
                    // Collections.sort is stable.
                    if (key1 > key2) return -1;
                    if (key1 < key2) return 1;
                    return 0;
                }
            });
            Collections.sort(mbUsageKeys, new Comparator<String>() {
                @Override
                public int compare(final String s, final String t1) {
                    String a = s.replaceAll(",", "");
                    String b = t1.replaceAll(",", "");
                    double key1 = Double.parseDouble(a.substring(0, a.length() - 2));
                    double key2 = Double.parseDouble(b.substring(0, b.length() - 2));
                    if (key1 > key2) return -1;
                    if (key1 < key2) return 1;
                    return 0;
                }
            });
            Collections.sort(kbUsageKeys, new Comparator<String>() {
                @Override
                public int compare(final String s, final String t1) {
                    String a = s.replaceAll(",", "");
                    String b = t1.replaceAll(",", "");
                    double key1 = Double.parseDouble(a.substring(0, a.length() - 2));
                    double key2 = Double.parseDouble(b.substring(0, b.length() - 2));
                    if (key1 > key2) return -1;
                    if (key1 < key2) return 1;
                    return 0;
                }
            });
            Collections.sort(bytesUsageKeys, new Comparator<String>() {
                @Override
                public int compare(final String s, final String t1) {
                    String a = s.replaceAll(",", "");
                    String b = t1.replaceAll(",", "");
                    double key1 = Double.parseDouble(a.substring(0, a.length() - 2));
                    double key2 = Double.parseDouble(b.substring(0, b.length() - 2));
                    if (key1 > key2) return -1;
                    if (key1 < key2) return 1;
                    return 0;
                }
            });
            values = new ArrayList<>();
            labels = new ArrayList<>();
            // Replaces the worker-thread list. Entries are added unit by unit from GB down to B,
            // each unit in descending order, so the whole list runs from largest to smallest. Apps
            // whose text ended in TB are in no map and do not come back.
            fragmentRef.get().appUsageList.clear();
            if (gbUsageKeys.size() > 0) {
                for (String key : gbUsageKeys) {
                    // Only the first four apps that pass the share test become slices; later apps
                    // still go into the list.
                    if (labels.size() < 4) {
                        unit = "GB";
                        // An app gets its own slice only when its share of totalUsage is above 1
                        // percent. For example, with a 500 MB total, an app at 4 MB gives 4 × 100
                        // / 500 = 0.8 and gets no slice, while one at 6 MB gives 1.2 and gets one.
                        if ((Double.parseDouble(key.substring(0, key.length() - 3)) * 1024 * 1024 * 1024) * 100 / fragmentRef.get().totalUsage > 1) {
                            // The slice value is in bytes, the same unit as totalUsage.
                            values.add((Double.parseDouble(key.substring(0, key.length() - 3)) * 1024 * 1024 * 1024));
                            labels.add(Objects.requireNonNull(fragmentRef.get().gbUsageByApp.get(key)).getAppName());
                        }
                    }
                    fragmentRef.get().appUsageList.add(fragmentRef.get().gbUsageByApp.get(key));
                }

            }
            // MB keys go through the same steps with a factor of 1024 × 1024.
            if (mbUsageKeys.size() > 0) {
                for (String key : mbUsageKeys) {
                    if (labels.size() < 4) {
                        unit = "MB";
                        if ((Double.parseDouble(key.substring(0, key.length() - 3)) * 1024 * 1024) * 100 / fragmentRef.get().totalUsage > 1) {
                            values.add((Double.parseDouble(key.substring(0, key.length() - 3)) * 1024 * 1024));
                            labels.add(Objects.requireNonNull(fragmentRef.get().mbUsageByApp.get(key)).getAppName());
                        }
                    }
                    fragmentRef.get().appUsageList.add(fragmentRef.get().mbUsageByApp.get(key));

                }

            }
            // KB keys go through the same steps with a factor of 1024.
            if (kbUsageKeys.size() > 0) {
                for (String key : kbUsageKeys) {
                    if (labels.size() < 4) {
                        unit = "KB";
                        if ((Double.parseDouble(key.substring(0, key.length() - 3)) * 1024) * 100 / fragmentRef.get().totalUsage > 1) {
                            values.add((Double.parseDouble(key.substring(0, key.length() - 3)) * 1024));
                            labels.add(Objects.requireNonNull(fragmentRef.get().kbUsageByApp.get(key)).getAppName());
                        }
                    }
                    fragmentRef.get().appUsageList.add(fragmentRef.get().kbUsageByApp.get(key));

                }


            }


            if (bytesUsageKeys.size() > 0) {
                for (String key : bytesUsageKeys) {
                    if (labels.size() < 4) {
                        unit = "B";
                        // The B case strips only the two characters " B" and needs no scaling.
                        if ((Double.parseDouble(key.substring(0, key.length() - 2))) * 100 / fragmentRef.get().totalUsage > 1) {

                            values.add(Double.parseDouble(key.substring(0, key.length() - 2)));
                            labels.add(Objects.requireNonNull(fragmentRef.get().bytesUsageByApp.get(key)).getAppName());
                        }
                    }
                    fragmentRef.get().appUsageList.add(fragmentRef.get().bytesUsageByApp.get(key));

                }


            }

            // Reset before summing again, because loadInstalledAppUsage accumulated into the same
            // field with +=. Every app in the maps is counted here.
            fragmentRef.get().totalUsage = 0;
            // Parses each usage text by its unit exactly as loadInstalledAppUsage does; for
            // example, "2.5 MB" adds 2,621,440 bytes.
            for (int i = 0; i < fragmentRef.get().appUsageList.size(); i++) {

                if (fragmentRef.get().appUsageList.get(i).getUsage().substring(fragmentRef.get().appUsageList.get(i).getUsage().length() - 2).equalsIgnoreCase(" b")) {
                    String data = fragmentRef.get().appUsageList.get(i).getUsage().substring(0, fragmentRef.get().appUsageList.get(i).getUsage().length() - 2);
                    data = data.replaceAll(",", "");

                    fragmentRef.get().totalUsage += Double.parseDouble(data);
                } else if (fragmentRef.get().appUsageList.get(i).getUsage().substring(fragmentRef.get().appUsageList.get(i).getUsage().length() - 2).equalsIgnoreCase("kb")) {
                    String data = fragmentRef.get().appUsageList.get(i).getUsage().substring(0, fragmentRef.get().appUsageList.get(i).getUsage().length() - 3);
                    data = data.replaceAll(",", "");
                    fragmentRef.get().totalUsage += Double.parseDouble(data) * 1024;
                } else if (fragmentRef.get().appUsageList.get(i).getUsage().substring(fragmentRef.get().appUsageList.get(i).getUsage().length() - 2).equalsIgnoreCase("mb")) {
                    String data = fragmentRef.get().appUsageList.get(i).getUsage().substring(0, fragmentRef.get().appUsageList.get(i).getUsage().length() - 3);
                    data = data.replaceAll(",", "");
                    fragmentRef.get().totalUsage += Double.parseDouble(data) * 1024 * 1024;
                } else if (fragmentRef.get().appUsageList.get(i).getUsage().substring(fragmentRef.get().appUsageList.get(i).getUsage().length() - 2).equalsIgnoreCase("gb")) {
                    String data = fragmentRef.get().appUsageList.get(i).getUsage().substring(0, fragmentRef.get().appUsageList.get(i).getUsage().length() - 3);
                    data = data.replaceAll(",", "");
                    fragmentRef.get().totalUsage += Double.parseDouble(data) * 1024 * 1024 * 1024;
                }


            }

            // Casting to long drops the fraction of a byte before formatting.
            String formattedTotal = formatBytes((long) fragmentRef.get().totalUsage);
            Log.d("aadd", String.valueOf(fragmentRef.get().totalUsage));

            // The chart group stays hidden when nothing was counted.
            if (fragmentRef.get().totalUsage > 0)
                fragmentRef.get().pieGroup.setVisibility(View.VISIBLE);
            // Splits the total at its last two characters: "1.5 GB" shows "1.5 " and "GB", while
            // "12 B" shows "12" and " B".
            fragmentRef.get().usageValueText.setText(formattedTotal.substring(0, formattedTotal.length() - 2));
            fragmentRef.get().usageUnitText.setText(formattedTotal.substring(formattedTotal.length() - 2));
            // An Other slice is added only when there are at least two named slices, and it holds
            // what they do not cover. For example, with a 1000 MB total and named slices of 400 MB
            // and 300 MB, Other is 300 MB.
            if (labels.size() > 1) {
                double named = 0;
                for (double value : values)
                    named += value;
                labels.add("Other");
                values.add(fragmentRef.get().totalUsage - named);
            }
            // Legend colours in slice order. There are five entries for the five name views and
            // dots, and values holds at most five items (four apps plus Other), so the indexes
            // below stay in range.
            ArrayList<Integer> colorsId = new ArrayList<>();
            colorsId.add(R.color.red_);
            colorsId.add(R.color.yellow_);
            colorsId.add(R.color.blue_);
            colorsId.add(R.color.pink_);
            colorsId.add(R.color.green_);
            ArrayList<TextView> textViews = new ArrayList<>();
            textViews.add(fragmentRef.get().appNameText1);
            textViews.add(fragmentRef.get().appNameText2);
            textViews.add(fragmentRef.get().appNameText3);
            textViews.add(fragmentRef.get().appNameText4);
            textViews.add(fragmentRef.get().appNameText5);

            ArrayList<ImageView> imageViews = new ArrayList<>();
            imageViews.add(fragmentRef.get().appColorDot1);
            imageViews.add(fragmentRef.get().appColorDot2);
            imageViews.add(fragmentRef.get().appColorDot3);
            imageViews.add(fragmentRef.get().appColorDot4);
            imageViews.add(fragmentRef.get().appColorDot5);
            for (int i = 0; i < values.size(); i++) {
                textViews.get(i).setText(labels.get(i));
                textViews.get(i).setVisibility(View.VISIBLE);
                imageViews.get(i).setImageResource(R.drawable.custom_dot);
                // SRC_IN tints the dot drawable with the slice's colour.
                imageViews.get(i).setColorFilter(ContextCompat.getColor(fragmentRef.get().getActivity(), colorsId.get(i)), PorterDuff.Mode.SRC_IN);

                imageViews.get(i).setVisibility(View.VISIBLE);


            }

            // The renderer gets the chart, the activity and the parallel values and labels, in the
            // same order as the legend.
            new UsagePieChartRenderer(fragmentRef.get().usagePieChart, fragmentRef.get().getActivity(), values, labels);


            // The adapter gets the rebuilt list, largest first.
            fragmentRef.get().appUsageAdapter = new AppUsageAdapter(fragmentRef.get().getActivity(), fragmentRef.get().appUsageList);
            // Initialize RecyclerView
            fragmentRef.get().appUsageRecycler.setLayoutManager(new LinearLayoutManager(fragmentRef.get().getActivity()));
            // Tells RecyclerView that changes to its items do not change its own size.
            fragmentRef.get().appUsageRecycler.setHasFixedSize(true);
            fragmentRef.get().appUsageRecycler.setAdapter(fragmentRef.get().appUsageAdapter);

        }
    }


}
