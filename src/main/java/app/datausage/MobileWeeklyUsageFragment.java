/*
 * Builds the weekly mobile-data screen: onCreateView starts UsageLoadTask, whose background step
 * walks the installed packages, queries each uid's mobile bytes for the last seven days, turns
 * them into text and files each app into one of four unit maps while adding to totalUsage. On the
 * main thread, onPostExecute sorts each map's keys, rebuilds appUsageList from the largest unit
 * down, sums the total again, picks up to four chart slices plus "Other", and hands the results to
 * UsagePieChartRenderer and AppUsageAdapter. The maps, totalUsage, appUsageList and
 * selectedLanguage cross between the two threads. Usage text is parsed back to numbers by its
 * suffix, so formatting and parsing must stay in step.
 */
package app.datausage;

import android.app.ProgressDialog;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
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

import app.usage.AppUsageItem;
import app.usage.AppUsageAdapter;
import app.usage.UsagePieChartRenderer;

/**
 * This fragment shows mobile data used per app over the last seven days, as a pie chart of the
 * largest users and a list sorted by usage.
 */
public class MobileWeeklyUsageFragment extends Fragment {


    /**
     * The five legend labels and five colour dots are filled in chart order, so entry i of the
     * chart uses label i, dot i and colour i.
     */
    private TextView appNameLabel4;
    private TextView appNameLabel5;
    private ImageView colorDot1;
    private ImageView colorDot2;
    private ImageView colorDot3;
    private ImageView colorDot4;
    private ImageView colorDot5;
    RecyclerView recyclerView;
    AppUsageAdapter usageAdapter;
    /**
     * The background task fills this, then onPostExecute clears it and refills it in sorted order
     * before the list adapter receives it.
     */
    List<AppUsageItem> appUsageList;
    /**
     * Maps each package name to its uid, built by loadInstalledUids from the installed
     * applications.
     */
    HashMap<String, Integer> uidByPackage;
    /**
     * One map per unit suffix, each keyed by an app's usage text. onPostExecute sorts their key
     * sets and reads the items back from them.
     */
    IdentityHashMap<String,AppUsageItem> bytesUsageMap, kbUsageMap,mbUsageMap,gbUsageMap;
    private TextView totalValueText, totalUnitText, appNameLabel1, appNameLabel2,appNameLabel3;
    private Group chartGroup;
    PieChart pieChart;
    private ProgressBar progressBar;
    /**
     * Bytes summed by loadAppUsage, used by onPostExecute for the one-percent share test, then
     * summed again from the final list.
     */
    private double totalUsage;
    /**
     * This is static, so loadAppUsage checks cancellation on the most recently started task.
     */
    public static UsageLoadTask usageTask = null;
    /**
     * Read from the "ConnectedDevices" preferences in onCreateView. Any value other than "en",
     * compared ignoring case, sends queryUsageForUid down its digit-rebuilding path.
     */
    private String selectedLanguage;
    private boolean dataLoaded = false;


    /**
     * This formats a byte count with the largest fitting binary unit and at most one fraction
     * digit: 1536 gives "1.5 KB" and 3221225472 gives "3 GB". Values below 1, including 0, are
     * shown as "1 B".
     */
    public static String formatBytes(long bytes) {

        String retStr;
        // Powers of 1024 ordered largest first, so the first unit that is not above the value is
        // the one chosen.
        long[] units = new long[]{1L << 40/* TB */, 1L << 30 /* GB */, 1L << 20 /* MB */, 1L << 10 /* KB */, 1L /* B */};
        String[] unitStrs = new String[]{"TB", "GB", "MB", "KB", "B"};
        int i = 0;
        long curVal;
        String curUnitName;
        // Clamping to at least 1 guarantees the loop stops at the "B" unit at the latest.
        if (bytes < 1) {
            bytes = 1;
        }

        // pick the largest unit that is not bigger than the value
        while (true) {
            curVal = units[i];
            curUnitName = unitStrs[i];
            // For 1536, the TB, GB and MB units are all larger, so i reaches 3 and KB is chosen
            // with curVal 1024.
            if (bytes >= curVal) {
                break;
            }
            // Because bytes is at least 1, the B unit always matches first; this guard only keeps
            // i inside the arrays.
            if (++i >= units.length) {
                break;
            }
        }
        retStr = formatValue(bytes, curVal, curUnitName);


        return retStr;
    }

    /**
     * Returns one app's mobile usage over the last week as display text such as "1,234.5 KB".
     * loadAppUsage and onPostExecute later parse this text by its last two or three characters.
     */
    private String queryUsageForUid(int uid) {
        long totalBytes = 0L;

        // NetworkStatsManager exists only from API 23. Below that, totalBytes stays 0 and the
        // result reads "1 B".
        if (getActivity() != null && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkStatsManager nsm;

            nsm = (NetworkStatsManager) Objects.requireNonNull(getActivity()).getSystemService(Context.NETWORK_STATS_SERVICE);
            Calendar cal = Calendar.getInstance();

            //get values from a few days ago
            String startDate = getStartDateString(); // 1 week ago



            // This uses the same pattern and locale as getStartDateString, so the string made
            // there parses back here.
            DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
            Date startDate2 = null;
            try {
                // A ParseException is only printed, which leaves startDate2 null for the next
                // line.
                startDate2 = sdf.parse(startDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The start time passes through a string at second precision, so milliseconds are
            // dropped. The window runs from seven days ago to now.
            long startTime = startDate2.getTime();
            TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            String subscriberId = null;
            try {
                // Reading the subscriber id can throw SecurityException without phone-state
                // permission, in which case it stays null for the query.
                subscriberId = telephonyManager.getSubscriberId();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            // Only mobile traffic for this uid is counted, summing received plus sent bytes over
            // every bucket.
            NetworkStats summaryStats = nsm.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE, subscriberId, startTime, System.currentTimeMillis(), uid);

            // One Bucket instance is reused for every getNextBucket call.
            NetworkStats.Bucket currentBucket = new NetworkStats.Bucket();

            // With no traffic in the window there are no buckets, so totalBytes stays 0 and the
            // result reads "1 B".
            while (summaryStats.hasNextBucket()) {
                summaryStats.getNextBucket(currentBucket);
                // Received and sent bytes are added per bucket, so 300 received and 200 sent add
                // 500.
                long uidUsage = currentBucket.getRxBytes() + currentBucket.getTxBytes();
                totalBytes += uidUsage;
            }
            // Closing releases the stats cursor held by the system service.
            summaryStats.close();

        }

        // In English this text is returned as it is, commas included, and loadAppUsage strips the
        // commas.
        String data = formatBytes(totalBytes);
        Log.w("regex", data);
        // selectedLanguage must already be set by onCreateView, which defaults it to "en" when the
        // preference is missing.
        if(!selectedLanguage.equalsIgnoreCase("en"))
        {
            // Outside English, the formatted text is rebuilt from its digits and letters alone.
            data = data.replaceAll("[\\\\W]|_", "");
            Log.w("regex", data);
            String num = "";
            String txt = "";
            // Digits collect into num and letters into txt, so "12.5 MB" gives num "125" and txt
            // "MB"; the point and the space are dropped here and put back below.
            for(int i = 0; i < data.length(); i++)
            {
                char c = data.charAt(i);
                if (Character.isDigit(c))
                {
                    num = num + data.charAt(i);
                }
                else if (Character.isAlphabetic(c))
                {
                    txt = txt + data.charAt(i);
                }

            }

            num = num.replaceAll("[\\\\W]|_", "");
            txt = txt.replaceAll("[\\\\W]|_", "");
            Log.w("regex", num);
            Log.w("regex", txt);
            // Digits from other scripts become ASCII digits here, before the decimal point is put
            // back.
            num = normalizeDigits(num);
            Log.w("regex", num);

            Log.w("regex", txt);
            // When the text had a point, the last digit is the single fraction digit that
            // formatValue allows. For example, "1,234.5 KB" leaves num "12345" and txt "KB" and
            // becomes "1234.5 KB", which Double.parseDouble can read later; "12 MB" stays "12 MB".
            if(data.contains(".")) {
                String result = num.substring(0, num.length() - 1) + ".";
                result = result + num.substring(num.length() - 1);
                data = result + " " + txt;
            }
            else
            {
                data = num + " " + txt;
            }
            Log.w("regex", data);
        }
        return data;
    }
    /**
     * Divides by the chosen unit and appends the unit name after a single space. The " b" suffix
     * check and the three-character cut used by the callers depend on that space.
     */
    private static String formatValue(long value, long base, String unitStr) {
        double newVal = value;
        // A base of 1 means bytes, which are printed without division.
        if (base > 1L) {
            // For 1536 with base 1024 this gives 1.5; 1100 gives about 1.07, which the pattern
            // below prints as "1.1".
            newVal = (double) value / base;
        }
        // US symbols whatever the device locale, so callers can strip the grouping commas and
        // parse the rest. The "#,##0.#" pattern keeps at most one fraction digit and drops a
        // trailing zero.
        return new DecimalFormat("#,##0.#", DecimalFormatSymbols.getInstance(Locale.US)).format(newVal) + " " + unitStr;
    }

    /**
     * This collects every non-system app plus system packages whose name contains "com.google",
     * each with its formatted usage, and fills the four unit maps and totalUsage as it goes.
     */
    private List<AppUsageItem> loadAppUsage() {

        // A detached fragment yields an empty list and leaves the maps and totalUsage unchanged.
        if (getActivity() == null) return new ArrayList<>();
        PackageManager pm = getActivity().getPackageManager();
        List<AppUsageItem> appList = new ArrayList<>();
        // Flags 0 asks for basic package entries; each one's applicationInfo supplies the label,
        // icon, package name and uid.
        List<PackageInfo> packs = pm.getInstalledPackages(0);

        for (int i = 0; i < packs.size(); i++) {
            // This is checked for each package so a cancelled task stops early, returning whatever
            // appUsageList already held.
            if (usageTask.isCancelled()) {
                return appUsageList;
            }
            PackageInfo p = packs.get(i);
            // Non-system apps are always kept. System packages are kept only in the branch below,
            // when their name contains "com.google", and all others are skipped.
            if (!isSystemApp(p)) {
                // The label and icon are loaded here on the background thread and travel in the
                // AppUsageItem to the list rows.
                String appName = p.applicationInfo.loadLabel(pm).toString();
                Drawable appIcon = p.applicationInfo.loadIcon(pm);
                String packageName = p.applicationInfo.packageName;
                // Commas are stripped so the numeric part parses, so "1,234.5 MB" becomes "1234.5
                // MB".
                String appUsage = queryUsageForUid(p.applicationInfo.uid).replaceAll(",", "");
                // The unit is read from the last two characters: " b" means bytes, otherwise "kb",
                // "mb" or "gb", whose number ends three characters from the end. Each bucket is
                // converted back to bytes for totalUsage, so "1.5 KB" adds 1536.
                if (appUsage.substring(appUsage.length() - 2).equalsIgnoreCase(" b")) {
                    AppUsageItem item = new AppUsageItem(appName, appIcon, packageName, appUsage);
                    // The maps are keyed by each app's own usage text object, so two apps with
                    // identical text keep an entry each.
                    bytesUsageMap.put(appUsage, item);
                    // For "512 B", cutting two characters leaves "512", so 512 bytes are added.
                    totalUsage += Double.parseDouble(appUsage.substring(0, appUsage.length() - 2));

                }

                else if (appUsage.substring(appUsage.length() - 2).equalsIgnoreCase("kb")) {
                    AppUsageItem item = new AppUsageItem(appName, appIcon, packageName, appUsage);
                    kbUsageMap.put(appUsage, item);
                    // For "12 KB", cutting three characters leaves "12", which adds 12288 bytes.
                    totalUsage += Double.parseDouble(appUsage.substring(0, appUsage.length() - 3)) * 1024d;

                }else if (appUsage.substring(appUsage.length() - 2).equalsIgnoreCase("mb")) {
                    AppUsageItem item = new AppUsageItem(appName, appIcon, packageName, appUsage);
                    mbUsageMap.put(appUsage, item);
                    // For "2.5 MB" this adds 2.5 × 1024 × 1024 = 2621440 bytes.
                    totalUsage += (Double.parseDouble(appUsage.substring(0, appUsage.length() - 3)) * 1024d)* 1024d;

                }else if (appUsage.substring(appUsage.length() - 2).equalsIgnoreCase("gb")) {
                    AppUsageItem item = new AppUsageItem(appName, appIcon, packageName, appUsage);
                    gbUsageMap.put(appUsage, item);
                    // For "3 GB" this adds 3 × 1024 × 1024 × 1024 = 3221225472 bytes.
                    totalUsage += ((Double.parseDouble(appUsage.substring(0, appUsage.length() - 3)) * 1024d)* 1024d)* 1024d;

                }
                // appList gets its own item, separate from the one in the map; onPostExecute later
                // replaces the list contents with the map items.
                appList.add(new AppUsageItem(appName, appIcon, packageName, appUsage));
            } else if (p.packageName.contains("com.google")) {
                String appName = p.applicationInfo.loadLabel(pm).toString();
                Drawable appIcon = p.applicationInfo.loadIcon(pm);
                String packageName = p.applicationInfo.packageName;
                int uid = p.applicationInfo.uid;

                // Commas are stripped as in the branch above, so the number before the unit
                // parses.
                String appUsage = queryUsageForUid(uid).replaceAll(",", "");
                if (appUsage.substring(appUsage.length() - 2).equalsIgnoreCase(" b")) {
                    AppUsageItem item = new AppUsageItem(appName, appIcon, packageName, appUsage);
                    bytesUsageMap.put(appUsage, item);
                    totalUsage += Double.parseDouble(appUsage.substring(0, appUsage.length() - 2));
                } else if (appUsage.substring(appUsage.length() - 2).equalsIgnoreCase("kb")) {
                    AppUsageItem item = new AppUsageItem(appName, appIcon, packageName, appUsage);
                    kbUsageMap.put(appUsage, item);
                    totalUsage += (Double.parseDouble(appUsage.substring(0, appUsage.length() - 3)) * 1024d);
                } else if (!appUsage.substring(appUsage.length() - 2).equalsIgnoreCase("mb")) {
                    if (appUsage.substring(appUsage.length() - 2).equalsIgnoreCase("gb")) {
                        AppUsageItem item = new AppUsageItem(appName, appIcon, packageName, appUsage);
                        gbUsageMap.put(appUsage, item);
                        totalUsage += (Double.parseDouble(appUsage.substring(0, appUsage.length() - 3)) * 1024d) * 1024d * 1024d;
                    }
                } else {
                    Log.d("aadd", queryUsageForUid(uid));
                    Log.d("aadd", queryUsageForUid(uid));
                    Log.d("aadd", queryUsageForUid(uid));
                    AppUsageItem item = new AppUsageItem(appName, appIcon, packageName, appUsage);
                    mbUsageMap.put(appUsage, item);
                    totalUsage += (Double.parseDouble(appUsage.substring(0, appUsage.length() - 3)) * 1024d) * 1024d;
                }
                appList.add(new AppUsageItem(appName, appIcon, packageName, appUsage));
            }

        }
        // doInBackground assigns this list to appUsageList on the background thread.
        return appList;
    }


    /**
     * Formats the moment seven days ago to second precision, and queryUsageForUid parses it back
     * with the same pattern.
     */
    private String getStartDateString() {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);

        return sdfDate.format(getWeekAgoDate());
    }

    /**
     * This is true when the FLAG_SYSTEM bit is set in the package's flags.
     */
    private boolean isSystemApp(PackageInfo packageInfo) {
        return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Takes no arguments; all state is set up in onCreateView and onViewCreated.
     */
    public static MobileWeeklyUsageFragment newInstance() {

        return new MobileWeeklyUsageFragment();
    }

    private Date getWeekAgoDate() {
        Calendar c = Calendar.getInstance();
        // This goes seven calendar days back in the default time zone, keeping the current time of
        // day.
        c.add(Calendar.DATE, -7);

        return c.getTime();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These fields are bound after the task has started, and only onPostExecute reads them.
        progressBar = view.findViewById(R.id.progress_bar);
        recyclerView = view.findViewById(R.id.recycler_view);
        pieChart = view.findViewById(R.id.pieChart);
        // textView2 and textView3 show the number and the unit of the weekly total, which
        // onPostExecute splits apart.
        totalValueText = view.findViewById(R.id.textView2);
        totalUnitText = view.findViewById(R.id.textView3);

        appNameLabel1 = view.findViewById(R.id.app);
        appNameLabel2 = view.findViewById(R.id.app1);
        appNameLabel3 = view.findViewById(R.id.app2);
        appNameLabel4 = view.findViewById(R.id.app3);
        appNameLabel5 = view.findViewById(R.id.app4);

        colorDot1 = view.findViewById(R.id.color);
        colorDot2 = view.findViewById(R.id.color1);
        colorDot3 = view.findViewById(R.id.color2);
        colorDot4 = view.findViewById(R.id.color3);
        colorDot5 = view.findViewById(R.id.color4);

        chartGroup = view.findViewById(R.id.group);


        loadInstalledUids();


    }
    /**
     * Characters that are not digits pass through unchanged, so ASCII input comes back equal to
     * itself.
     */
    public String normalizeDigits(String input) {
        // replaces digits of any script with their numeric value
        char[] ca = input.toCharArray();
        StringBuilder normalized = new StringBuilder();
        for (char c : ca) {
            // Character.getNumericValue gives 0 to 9 for any Unicode decimal digit, and appending
            // the int writes the ASCII digit.
            if (Character.isDigit(c)) normalized.append(Character.getNumericValue(c));
            else normalized.append(c);
        }

        return normalized.toString();
    }
    /**
     * This maps every installed package name to its uid. requireNonNull throws when the fragment
     * is detached.
     */
    public void loadInstalledUids(){
        Context context = getActivity();
        Objects.requireNonNull(context);
        PackageManager pm = context.getPackageManager();
        // A fresh map on every call, so a package removed since the last call does not remain.
        uidByPackage = new HashMap<String, Integer>();

        // Flags 0 lists all installed applications, system ones included, and several packages may
        // map to the same uid.
        for(ApplicationInfo ai : pm.getInstalledApplications(0)){
            int uid = ai.uid;
            String pkgName = ai.packageName;
            uidByPackage.put(pkgName, uid);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The maps are created before the task starts because loadAppUsage fills them in the
        // background.
        bytesUsageMap= new IdentityHashMap<>();
        kbUsageMap= new IdentityHashMap<>();
        mbUsageMap= new IdentityHashMap<>();
        gbUsageMap= new IdentityHashMap<>();
        // This reset keeps a recreated view from adding onto the previous sum.
        totalUsage = 0;

        // This must be read before the task starts, because queryUsageForUid reads it on the
        // background thread.
        selectedLanguage = getActivity().getSharedPreferences("ConnectedDevices", Context.MODE_PRIVATE)
                .getString("selectedLanguage", "en");
        // The task starts before the view exists. onPostExecute is delivered on the main thread
        // after onCreateView and onViewCreated have returned, so the view fields are bound by
        // then.
        usageTask = new UsageLoadTask(this);
        // execute queues the task on AsyncTask's shared serial executor, so it runs after any
        // earlier task there has finished.
        usageTask.execute();
        // The view IDs bound in onViewCreated come from the gen_frag_daily layout inflated here.
        return inflater.inflate(R.layout.gen_frag_daily, container, false);
    }

    /**
     * This task loads per-app usage off the main thread, then fills the chart, legend and list on
     * the main thread.
     */
    public static class UsageLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * labels and valuesList hold the chart entries in the same order: up to four apps, then an
         * optional "Other".
         */
        private ArrayList<String> labels;
        private ArrayList<Double> valuesList;
        private String unit;
        ProgressDialog progressDialog;
        /**
         * The fragment is held weakly so the pending task does not keep it reachable.
         */
        WeakReference<MobileWeeklyUsageFragment> fragmentRef;
        /**
         * Built on the main thread by onCreateView, which passes the fragment that will receive
         * the results.
         */
        public UsageLoadTask(MobileWeeklyUsageFragment fragment){
            fragmentRef = new WeakReference<>(fragment);
        }


        @Override
        protected Void doInBackground(Void... voids) {
            // Nothing is loaded for a fragment that has been collected meanwhile.
            MobileWeeklyUsageFragment fragment = fragmentRef.get();
            if (fragment != null)
                fragment.appUsageList = fragment.loadAppUsage();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Drawing is skipped when the fragment is gone or no longer attached to an activity.
            if (fragmentRef.get() == null || fragmentRef.get().getActivity() == null){
                return;
            }

            // The progress bar is hidden and the chart shown even when no app used any data.
            fragmentRef.get().progressBar.setVisibility(View.GONE);
            fragmentRef.get().pieChart.setVisibility(View.VISIBLE);


            /*      Pie Chart                 */
            ArrayList<String> bytesHashKeys = new ArrayList<>(fragmentRef.get().bytesUsageMap.keySet());
            ArrayList<String> kbHashKeys = new ArrayList<>(fragmentRef.get().kbUsageMap.keySet());
            ArrayList<String> mbHashKeys = new ArrayList<>(fragmentRef.get().mbUsageMap.keySet());
            ArrayList<String> gbHashKeys = new ArrayList<>(fragmentRef.get().gbUsageMap.keySet());

            // Keys are sorted largest first within each unit. The last two characters are dropped,
            // and parseDouble ignores the space left before them.
            Collections.sort(gbHashKeys,new Comparator<String>() {
                @Override
                public int compare(String s1, String s2) {
                    s1= s1.replaceAll(",", "");
                    s2= s2.replaceAll(",", "");
                    double v1 = Double.parseDouble(s1.substring(0, s1.length() - 2));
                    double v2 = Double.parseDouble(s2.substring(0, s2.length() - 2));
                    // The reversed result gives descending order: comparing 3.2 with 1.5 returns
                    // -1, so "3.2 GB" sorts before "1.5 GB".
                    if (v1 > v2)
                        return -1;
                    else if (v1 < v2)
                        return 1;
                    else
                        return 0;
                }
            });
            // Same descending comparator as for GB. Keys are only compared within one unit, and
            // the unit order below keeps the overall ranking.
            Collections.sort(mbHashKeys,new Comparator<String>() {
                @Override
                public int compare(String s1, String s2) {
                    s1= s1.replaceAll(",", "");
                    s2= s2.replaceAll(",", "");
                    double v1 = Double.parseDouble(s1.substring(0, s1.length() - 2));
                    double v2 = Double.parseDouble(s2.substring(0, s2.length() - 2));
                    if (v1 > v2)
                        return -1;
                    else if (v1 < v2)
                        return 1;
                    else
                        return 0;
                }
            });
            Collections.sort(kbHashKeys,new Comparator<String>() {
                @Override
                public int compare(String s1, String s2) {
                    s1= s1.replaceAll(",", "");
                    s2= s2.replaceAll(",", "");
                    double v1 = Double.parseDouble(s1.substring(0, s1.length() - 2));
                    double v2 = Double.parseDouble(s2.substring(0, s2.length() - 2));
                    if (v1 > v2)
                        return -1;
                    else if (v1 < v2)
                        return 1;
                    else
                        return 0;
                }
            });
            // For "512 B", dropping two characters leaves "512", so byte keys parse the same way
            // as the others.
            Collections.sort(bytesHashKeys,new Comparator<String>() {
                @Override
                public int compare(String s1, String s2) {
                    s1= s1.replaceAll(",", "");
                    s2= s2.replaceAll(",", "");
                    double v1 = Double.parseDouble(s1.substring(0, s1.length() - 2));
                    double v2 = Double.parseDouble(s2.substring(0, s2.length() - 2));
                    if (v1 > v2)
                        return -1;
                    else if (v1 < v2)
                        return 1;
                    else
                        return 0;
                }
            });




            // New lists on every run, so chart entries from an earlier run are never carried over.
            valuesList = new ArrayList<>();
            labels = new ArrayList<>();
            // appUsageList is rebuilt from the maps in the order GB, MB, KB, B, each already
            // sorted, so the list shows the largest users first.
            fragmentRef.get().appUsageList.clear();
            // Collect the largest apps for the chart and rebuild the list, biggest unit first

            if (gbHashKeys.size()>0)
            {
                // Keys run largest first, so qualifying GB apps take the chart slots before any MB
                // app is looked at.
                for (String key : gbHashKeys) {
                    // At most four apps reach the chart. In GB, MB and KB, an app must exceed 1%
                    // of totalUsage, so with a 100 MB total an app at 0.9 MB is listed but not
                    // charted. Byte-sized apps skip the share test.
                    if (labels.size() < 4) {
                        unit = "GB";
                        // For "2 GB" this is 2147483648 bytes; against a total of 4294967296 that
                        // is a 50% share, so the app is charted.
                        double gbTemp = ((Double.parseDouble(key.substring(0, key.length() - 3)) * 1024d)* 1024d)* 1024d;
                        double gbTotal = fragmentRef.get().totalUsage;
                        if (((gbTemp * 100) / gbTotal) > 1) {
                            // The stored slice is in bytes, as in the other units, so slices from
                            // different units compare directly.
                            valuesList.add(Double.parseDouble(key.substring(0, key.length() - 3)) * 1024d * 1024d* 1024d);
                            labels.add(fragmentRef.get().gbUsageMap.get(key).getAppName());
                        }
                    }
                    // Every key reaches the list whether or not it was charted; only the chart is
                    // capped at four entries.
                    fragmentRef.get().appUsageList.add(fragmentRef.get().gbUsageMap.get(key));
                }
            }
            if (mbHashKeys.size()>0)
            {
                for (String key : mbHashKeys) {
                    if (labels.size() < 4) {
                        unit = "MB";
                        double mbTemp = (Double.parseDouble(key.substring(0, key.length() - 3)) * 1024d) * 1024d;
                        double mbTotal = fragmentRef.get().totalUsage;
                        if (((mbTemp * 100) / mbTotal) > 1) {
                            valuesList.add(Double.parseDouble(key.substring(0, key.length() - 3)) * 1024d * 1024d);
                            labels.add(fragmentRef.get().mbUsageMap.get(key).getAppName());
                        }
                    }
                    fragmentRef.get().appUsageList.add(fragmentRef.get().mbUsageMap.get(key));
                }
            }
            if (kbHashKeys.size()>0)
            {
                for (String key : kbHashKeys) {
                    if (labels.size() < 4) {
                        unit = "KB";
                        double kbTemp = (Double.parseDouble(key.substring(0, key.length() - 3)) * 1024d);
                        double kbTotal = fragmentRef.get().totalUsage;
                        if (((kbTemp * 100) / kbTotal) > 1) {
                            valuesList.add(Double.parseDouble(key.substring(0, key.length() - 3)) * 1024d);
                            labels.add(fragmentRef.get().kbUsageMap.get(key).getAppName());
                        }
                    }
                    fragmentRef.get().appUsageList.add(fragmentRef.get().kbUsageMap.get(key));
                }
            }
            if (bytesHashKeys.size()>0)
            {
                for (String key : bytesHashKeys) {
                    if (labels.size() < 4) {
                        unit = "B";
                        // Byte apps are charted without a share test. Because the larger units are
                        // processed first, they only get slots when fewer than four larger apps
                        // qualified.
                        valuesList.add(Double.parseDouble(key.substring(0, key.length() - 2)));
                        labels.add(fragmentRef.get().bytesUsageMap.get(key).getAppName());
                    }
                    fragmentRef.get().appUsageList.add(fragmentRef.get().bytesUsageMap.get(key));

                }
            }
            // The total is summed again in bytes from the rebuilt list, using the same suffix
            // rules as loadAppUsage.
            fragmentRef.get().totalUsage=0;

            // Only each item's usage text is read here, so the order of the list does not change
            // the sum.
            for(int i=0;i<fragmentRef.get().appUsageList.size();i++)
            {
                // Each usage ends in " B", "KB", "MB" or "GB", so one branch adds; for "40 KB" the
                // three-character cut leaves "40", adding 40960 bytes.
                if (fragmentRef.get().appUsageList.get(i).getUsage().substring(fragmentRef.get().appUsageList.get(i).getUsage().length() - 2).equalsIgnoreCase(" b")) {
                    fragmentRef.get().totalUsage += Double.parseDouble(fragmentRef.get().appUsageList.get(i).getUsage().substring(0, fragmentRef.get().appUsageList.get(i).getUsage().length() - 2).replaceAll(",", ""));
                } else if (fragmentRef.get().appUsageList.get(i).getUsage().substring(fragmentRef.get().appUsageList.get(i).getUsage().length() - 2).equalsIgnoreCase("kb")) {
                    fragmentRef.get().totalUsage += (Double.parseDouble(fragmentRef.get().appUsageList.get(i).getUsage().substring(0, fragmentRef.get().appUsageList.get(i).getUsage().length() - 3).replaceAll(",", "")) * 1024d);
                } else if ((fragmentRef.get().appUsageList.get(i).getUsage().substring(fragmentRef.get().appUsageList.get(i).getUsage().length() - 2).equalsIgnoreCase("mb"))) {
                    fragmentRef.get().totalUsage += (Double.parseDouble(fragmentRef.get().appUsageList.get(i).getUsage().substring(0, fragmentRef.get().appUsageList.get(i).getUsage().length() - 3).replaceAll(",", "")) * 1024d) * 1024d;
                } else if ((fragmentRef.get().appUsageList.get(i).getUsage().substring(fragmentRef.get().appUsageList.get(i).getUsage().length() - 2).equalsIgnoreCase("gb"))) {
                    fragmentRef.get().totalUsage += (Double.parseDouble(fragmentRef.get().appUsageList.get(i).getUsage().substring(0, fragmentRef.get().appUsageList.get(i).getUsage().length() - 3).replaceAll(",", "")) * 1024d) * 1024d * 1024d;
                }
            }

            // The cast drops any fraction of a byte before formatting, and a zero total prints as
            // "1 B".
            String formattedTotal = formatBytes((long) fragmentRef.get().totalUsage);
            Log.d("aadd", String.valueOf(fragmentRef.get().totalUsage));
            // The chart group is only made visible for a positive total.
            if(fragmentRef.get().totalUsage>0)
                fragmentRef.get().chartGroup.setVisibility(View.VISIBLE);
            // The last two characters are the unit: "1.5 KB" shows "1.5 " and "KB", while "5 B"
            // shows "5" and " B".
            fragmentRef.get().totalValueText.setText(formattedTotal.substring(0,formattedTotal.length()-2));
            fragmentRef.get().totalUnitText.setText(formattedTotal.substring(formattedTotal.length()-2));

            // "Other" is added only when at least two apps made the chart, so there are at most
            // five entries. This matches the five colours, labels and dots indexed below.
            if(labels.size()>1)
            {
                // named sums the charted bytes, so "Other" takes the rest: with a 100 MB total and
                // slices of 60 MB and 30 MB, Other is 10 MB.
                double named = 0;
                for (double value : valuesList)
                    named += value;
                labels.add("Other");
                valuesList.add(fragmentRef.get().totalUsage - named);
            }
            // Colour i tints dot i in the loop below, so this order is also the legend order.
            ArrayList<Integer> colors = new ArrayList<>();
            colors.add(R.color.red_);
            colors.add(R.color.yellow_);
            colors.add(R.color.blue_);
            colors.add(R.color.pink_);
            colors.add(R.color.green_);

            // Labels and dots are listed in legend order because the loop below indexes them by
            // chart position.
            ArrayList<TextView> pieChartNameLabel= new ArrayList<>();
            pieChartNameLabel.add(fragmentRef.get().appNameLabel1);
            pieChartNameLabel.add(fragmentRef.get().appNameLabel2);
            pieChartNameLabel.add(fragmentRef.get().appNameLabel3);
            pieChartNameLabel.add(fragmentRef.get().appNameLabel4);
            pieChartNameLabel.add(fragmentRef.get().appNameLabel5);

            ArrayList<ImageView> pieChartColorDots= new ArrayList<>();
            pieChartColorDots.add(fragmentRef.get().colorDot1);
            pieChartColorDots.add(fragmentRef.get().colorDot2);
            pieChartColorDots.add(fragmentRef.get().colorDot3);
            pieChartColorDots.add(fragmentRef.get().colorDot4);
            pieChartColorDots.add(fragmentRef.get().colorDot5);



            // Labels and dots without a chart entry keep their layout visibility.
            for (int i = 0; i < valuesList.size(); i++) {

                pieChartNameLabel.get(i).setText(labels.get(i));
                pieChartNameLabel.get(i).setVisibility(View.VISIBLE);

                pieChartColorDots.get(i).setImageResource(R.drawable.custom_dot);
                // The colour resource is resolved against the activity and tints the dot drawable
                // with SRC_IN, so the dot keeps its shape and takes the new colour.
                pieChartColorDots.get(i).setColorFilter(ContextCompat.getColor(fragmentRef.get().getActivity(),colors.get(i)),
                        PorterDuff.Mode.SRC_IN);
                pieChartColorDots.get(i).setVisibility(View.VISIBLE);

            }

            // Draw the pie chart from the collected values and labels


            new UsagePieChartRenderer(fragmentRef.get().pieChart, fragmentRef.get().getActivity(), valuesList, labels);

            // The adapter receives appUsageList itself, so its rows follow the sorted order built
            // above.
            fragmentRef.get().usageAdapter = new AppUsageAdapter(fragmentRef.get().getActivity(), fragmentRef.get().appUsageList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragmentRef.get().getActivity());
            fragmentRef.get().recyclerView.setLayoutManager(linearLayoutManager);
            fragmentRef.get().recyclerView.setHasFixedSize(true);
            fragmentRef.get().recyclerView.setAdapter(fragmentRef.get().usageAdapter);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread inside execute, while onCreateView still holds
            // the fragment, so the weak reference still resolves here.
            progressDialog = new ProgressDialog(fragmentRef.get().getActivity());
            progressDialog.setTitle("Checking Wifi Data Usage");
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }
    }
}
