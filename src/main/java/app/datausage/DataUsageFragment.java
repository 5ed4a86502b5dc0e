/*
 * Builds, off the main thread, a per-app tally of bytes sent and received on mobile network
 * statistics over the last 30 days, then fills a list, a pie chart and a five-slot legend from it.
 * onCreateView starts a UsageTask, whose background step calls buildAppUsageList. That method asks
 * getDataUsage for each package's usage as a formatted string such as "1.5 MB", files the string
 * into one of four unit maps and adds its bytes to totalBytes. onPostExecute then sorts each map's
 * keys by number, merges them from GB down to bytes into appUsageList, recomputes totalBytes and
 * draws the chart, legend and list. The maps, totalBytes and appUsageList are written by the
 * background step and read by onPostExecute after that step has returned.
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

import app.usage.AppUsageAdapter;
import app.usage.AppUsageItem;
import app.usage.UsagePieChartRenderer;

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

/**
 * Shows each app's network usage over the last 30 days as a list, plus a pie chart of the largest
 * users. The four maps group apps by the unit in their usage string and are keyed by each app's
 * own string object, so two apps with the same text, such as "1.5 MB", keep an entry each.
 */
public class DataUsageFragment extends Fragment{

    RecyclerView recyclerView;
    private ImageView colorDot1, colorDot2, colorDot3, colorDot4, colorDot5;
    private ProgressBar progressBar;
    AppUsageAdapter usageAdapter;
    List<AppUsageItem> appUsageList;
    PieChart pieChart;
    /**
     * Lookups must pass the very string object that was put, which is why onPostExecute walks
     * copies of keySet instead of rebuilding strings.
     */
    IdentityHashMap<String,AppUsageItem> bytePackages;
    IdentityHashMap<String,AppUsageItem> kbPackages;
    IdentityHashMap<String,AppUsageItem> mbPackages;
    IdentityHashMap<String,AppUsageItem> gbPackages;
    /**
     * Maps each installed application's package name to its uid; filled by loadPackageUids from
     * onViewCreated, and a repeated package name keeps the last uid seen.
     */
    HashMap<String,Integer> uidByPackage;
    /**
     * Byte sum used first as the denominator of each app's percentage share in onPostExecute, then
     * reset and recomputed there from the merged list.
     */
    private double totalBytes;
    private boolean dataLoaded = false;
    private TextView totalSizeText,app1Label,app2Label,app3Label,app4Label,app5Label, totalUnitText;
    private Group chartGroup;

    /**
     * Read in onCreateView before the task starts, so it is set by the time getDataUsage runs; any
     * value other than "en" makes getDataUsage rebuild each usage string from its digits and
     * letters.
     */
    private String selectedLanguage;

    public DataUsageFragment() {
        // Required empty public constructor
    }

    public static DataUsageFragment newInstance() {
        return new DataUsageFragment();
    }

    /**
     * Holds the most recently started task; buildAppUsageList polls its cancel flag, so
     * onCreateView assigns it before calling execute, and a newer fragment replaces it.
     */
    public static UsageTask usageTask;

    /**
     * Keeps the fragment only through a WeakReference, so a running task does not keep a destroyed
     * fragment reachable; onPostExecute checks the reference before using any view.
     */
    public static class UsageTask extends AsyncTask<Void,Void,Void> {

        /**
         * Built in onPreExecute on the main thread, before the background step starts.
         */
        ProgressDialog progressDialog;
        /**
         * Parallel to sizes: index i of sizes is the byte count of the slice labelled by index i
         * here, with at most four named slices plus one "Other" entry, which matches the five
         * legend views.
         */
        private ArrayList<String> labels;
        private ArrayList<Double> sizes;
        WeakReference<DataUsageFragment> fragmentRef;
        private String unitLabel;

        public UsageTask(DataUsageFragment fragment) {
            // onPreExecute and onPostExecute run on the main thread; doInBackground runs on a
            // worker thread.
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(fragmentRef.get().getActivity());
            progressDialog.setTitle("Checking Wifi Data Usage");
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Fills the four unit maps and totalBytes as a side effect. onPostExecute reads those
            // rather than the returned list. Nothing is built for a fragment that has been
            // collected meanwhile.
            DataUsageFragment fragment = fragmentRef.get();
            if (fragment != null)
                fragment.appUsageList = fragment.buildAppUsageList();
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            // The fragment is gone or no longer attached to an activity, so none of its views or
            // resources can be used.
            if (fragmentRef.get() == null || fragmentRef.get().getActivity() == null)
                return;

            fragmentRef.get().progressBar.setVisibility(View.GONE);
            fragmentRef.get().pieChart.setVisibility(View.VISIBLE);
            // Copies of each key set so they can be sorted; each copy holds the same string
            // objects as the map, so identity lookups with them still succeed.
            ArrayList<String> byteKeys = new ArrayList<>(fragmentRef.get().bytePackages.keySet());
            ArrayList<String> kbKeys = new ArrayList<>(fragmentRef.get().kbPackages.keySet());
            ArrayList<String> mbKeys = new ArrayList<>(fragmentRef.get().mbPackages.keySet());
            ArrayList<String> gbKeys = new ArrayList<>(fragmentRef.get().gbPackages.keySet());
            // Drops commas, then the last two characters, and parses the rest; for example "1.5
            // GB" gives "1.5 " and 1.5, as Double.parseDouble ignores the trailing space. Larger
            // values sort first.
            Collections.sort(gbKeys, new Comparator<String>() {
                @Override
                public int compare(String obj1, String obj2) {
                    //remove comma and sort in descending order
                    obj1 = obj1.replaceAll(",", "");
                    obj2 = obj2.replaceAll(",", "");
                    double aSize = Double.parseDouble(obj1.substring(0,obj1.length()-2));
                    double bSize = Double.parseDouble(obj2.substring(0,obj2.length()-2));
                    if( aSize > bSize )
                        return -1;
                    else if (aSize < bSize)
                        return 1;
                    return 0;
                }
            });
            Collections.sort(mbKeys, new Comparator<String>() {
                @Override
                public int compare(String obj1, String obj2) {
                    //remove comma and sort in descending order
                    obj1 = obj1.replaceAll(",", "");
                    obj2 = obj2.replaceAll(",", "");
                    double aSize = Double.parseDouble(obj1.substring(0,obj1.length()-2));
                    double bSize = Double.parseDouble(obj2.substring(0,obj2.length()-2));
                    if( aSize > bSize )
                        return -1;
                    else if (aSize < bSize)
                        return 1;
                    return 0;
                }
            });
            Collections.sort(kbKeys, new Comparator<String>() {
                @Override
                public int compare(String obj1, String obj2) {
                    //remove comma and sort in descending order
                    obj1 = obj1.replaceAll(",", "");
                    obj2 = obj2.replaceAll(",", "");
                    double aSize = Double.parseDouble(obj1.substring(0,obj1.length()-2));
                    double bSize = Double.parseDouble(obj2.substring(0,obj2.length()-2));
                    if( aSize > bSize )
                        return -1;
                    else if (aSize < bSize)
                        return 1;
                    return 0;
                }
            });
            // For bytes the suffix is " B", so removing two characters leaves only digits, for
            // example "512 B" gives 512.
            Collections.sort(byteKeys, new Comparator<String>() {
                @Override
                public int compare(String obj1, String obj2) {
                    //remove comma and sort in descending order
                    obj1 = obj1.replaceAll(",", "");
                    obj2 = obj2.replaceAll(",", "");
                    double aSize = Double.parseDouble(obj1.substring(0,obj1.length()-2));
                    double bSize = Double.parseDouble(obj2.substring(0,obj2.length()-2));
                    if( aSize > bSize )
                        return -1;
                    else if (aSize < bSize)
                        return 1;
                    return 0;
                }
            });
            sizes = new ArrayList<>();
            labels = new ArrayList<>();
            // The list returned by buildAppUsageList is emptied and refilled below from the maps
            // in the order GB, MB, KB, B, each already sorted descending, so the list runs from
            // largest to smallest usage; only apps whose usage ends in B, KB, MB or GB end up in
            // it.
            fragmentRef.get().appUsageList.clear();
            if (gbKeys.size() > 0) {
                for (String str : gbKeys) {
                    // Only the first four qualifying apps become named slices, and only when their
                    // share of totalBytes exceeds 1 percent; every app is still added to the list.
                    // Example: "2.0 GB" with totalBytes of 4 GiB gives 2·2^30·100/2^32 = 50, so it
                    // is kept.
                    if (labels.size() < 4) {
                        unitLabel = "GB";
                        // Removing three characters drops the space and the two-letter unit, for
                        // example "2.0 GB" leaves "2.0".
                        double oneGBItem = (Double.parseDouble(str.substring(0, str.length() - 3)) * 1024 * 1024 * 1024 * 100) / fragmentRef.get().totalBytes;
                        if (oneGBItem > 1.0) {
                            sizes.add(Double.parseDouble(str.substring(0, str.length() - 3)) * 1024 * 1024 * 1024);
                            labels.add(Objects.requireNonNull(fragmentRef.get().gbPackages.get(str)).getAppName());
                        }
                    }
                    fragmentRef.get().appUsageList.add(fragmentRef.get().gbPackages.get(str));
                }
            }
            if (mbKeys.size() > 0) {
                for (String str : mbKeys) {
                    if (labels.size() < 4) {
                        unitLabel = "MB";
                        double oneMBItem = (Double.parseDouble(str.substring(0, str.length() - 3)) * 1024 * 1024 * 100) / fragmentRef.get().totalBytes;
                        if (oneMBItem > 1.0) {
                            sizes.add(Double.parseDouble(str.substring(0, str.length() - 3)) * 1024 * 1024);
                            labels.add(Objects.requireNonNull(fragmentRef.get().mbPackages.get(str)).getAppName());
                        }
                    }
                    fragmentRef.get().appUsageList.add(fragmentRef.get().mbPackages.get(str));
                }
            }
            if (kbKeys.size() > 0) {
                for (String str : kbKeys) {

                    if (labels.size() < 4) {
                        unitLabel = "KB";
                        double oneKBItem = (Double.parseDouble(str.substring(0, str.length() - 3)) * 1024 * 100) / fragmentRef.get().totalBytes;
                        if (oneKBItem > 1.0) {
                            sizes.add(Double.parseDouble(str.substring(0, str.length() - 3)) * 1024);
                            labels.add(Objects.requireNonNull(fragmentRef.get().kbPackages.get(str)).getAppName());
                        }
                    }
                    fragmentRef.get().appUsageList.add(fragmentRef.get().kbPackages.get(str));
                }
            }
            if (byteKeys.size() > 0) {
                for (String  str : byteKeys) {
                    // Byte-sized apps have no 1 percent check, so while fewer than four labels
                    // exist each one gets a slice.
                    if (labels.size() < 4) {
                        unitLabel = "B";
                        sizes.add(Double.parseDouble(str.substring(0, str.length() - 2)));
                        labels.add(Objects.requireNonNull(fragmentRef.get().bytePackages.get(str)).getAppName());
                    }
                    fragmentRef.get().appUsageList.add(fragmentRef.get().bytePackages.get(str));
                }
            }

            // Recomputed from the merged list, which holds every app of the maps.
            fragmentRef.get().totalBytes = 0;
            // The unit comes from the last two characters; bytes remove two characters before
            // parsing and the other units remove three. Example: "1.5 MB" adds 1.5×1024×1024 =
            // 1,572,864.
            for (int i = 0;i<fragmentRef.get().appUsageList.size();i++){
                if (fragmentRef.get().appUsageList.get(i).getUsage().substring(fragmentRef.get().appUsageList.get(i).getUsage().length() - 2).equalsIgnoreCase(" b"))
                    fragmentRef.get().totalBytes += Double.parseDouble(fragmentRef.get().appUsageList.get(i).getUsage().substring(0, fragmentRef.get().appUsageList.get(i).getUsage().length() - 2).replaceAll(",", ""));
                else if (fragmentRef.get().appUsageList.get(i).getUsage().substring(fragmentRef.get().appUsageList.get(i).getUsage().length() - 2).equalsIgnoreCase("kb"))
                    fragmentRef.get().totalBytes += Double.parseDouble(fragmentRef.get().appUsageList.get(i).getUsage().substring(0, fragmentRef.get().appUsageList.get(i).getUsage().length() - 3).replaceAll(",", "")) * 1024;
                else if (fragmentRef.get().appUsageList.get(i).getUsage().substring(fragmentRef.get().appUsageList.get(i).getUsage().length() - 2).equalsIgnoreCase("mb")) {
                    fragmentRef.get().totalBytes += (Double.parseDouble(fragmentRef.get().appUsageList.get(i).getUsage().substring(0, fragmentRef.get().appUsageList.get(i).getUsage().length() - 3).replaceAll(",", "")) * 1024) * 1024;
                } else if (fragmentRef.get().appUsageList.get(i).getUsage().substring(fragmentRef.get().appUsageList.get(i).getUsage().length() - 2).equalsIgnoreCase("gb"))
                    fragmentRef.get().totalBytes += (Double.parseDouble(fragmentRef.get().appUsageList.get(i).getUsage().substring(0, fragmentRef.get().appUsageList.get(i).getUsage().length() - 3).replaceAll(",", "")) * 1024) * 1024 * 1024;
            }

            // A zero total formats as "1 B", because formatBytes lifts values below 1 to 1.
            String formattedTotal = formatBytes((long) fragmentRef.get().totalBytes);
            Log.d("aadd",String.valueOf(fragmentRef.get().totalBytes));
            // The chart group appears only when some usage was counted.
            if (fragmentRef.get().totalBytes > 0) {
                fragmentRef.get().chartGroup.setVisibility(View.VISIBLE);
            }

            // Splits on the last two characters, for example "3.2 GB" gives "3.2 " and "GB", while
            // "512 B" gives "512" and " B".
            fragmentRef.get().totalSizeText.setText(formattedTotal.substring(0, formattedTotal.length() - 2));
            fragmentRef.get().totalUnitText.setText(formattedTotal.substring(formattedTotal.length() - 2));

            // A single slice gets no "Other" entry. Its size is what the named slices leave of the
            // recomputed total.
            if (labels.size() > 1) {
                double named = 0;
                for (double size : sizes)
                    named += size;
                labels.add("Other");
                // Example: a total of 10 MB with 6 MB in named slices gives a 4 MB "Other" slice.
                sizes.add(fragmentRef.get().totalBytes - named);
            }

            // One colour per legend slot, in slot order; sizes holds at most five entries, four
            // named plus "Other", so the indexes below stay inside these three lists.
            ArrayList<Integer> colorId = new ArrayList<>();
            colorId.add(R.color.red_);
            colorId.add(R.color.yellow_);
            colorId.add(R.color.blue_);
            colorId.add(R.color.pink_);
            colorId.add(R.color.green_);

            ArrayList<TextView> labelTxt = new ArrayList<>();
            labelTxt.add(fragmentRef.get().app1Label);
            labelTxt.add(fragmentRef.get().app2Label);
            labelTxt.add(fragmentRef.get().app3Label);
            labelTxt.add(fragmentRef.get().app4Label);
            labelTxt.add(fragmentRef.get().app5Label);

            ArrayList<ImageView> dot = new ArrayList<>();
            dot.add(fragmentRef.get().colorDot1);
            dot.add(fragmentRef.get().colorDot2);
            dot.add(fragmentRef.get().colorDot3);
            dot.add(fragmentRef.get().colorDot4);
            dot.add(fragmentRef.get().colorDot5);

            // Slice i gets label i and dot i; SRC_IN tints the dot drawable with colour i. Slots
            // past sizes.size() keep whatever visibility the layout gives them.
            for (int i = 0; i < sizes.size(); i++) {
                labelTxt.get(i).setText(labels.get(i));
                labelTxt.get(i).setVisibility(View.VISIBLE);
                dot.get(i).setImageResource(R.drawable.custom_dot);
                dot.get(i).setColorFilter(ContextCompat.getColor(fragmentRef.get().getActivity(),colorId.get(i)), PorterDuff.Mode.SRC_IN);
                dot.get(i).setVisibility(View.VISIBLE);
            }

            // The chart gets the same parallel sizes and labels lists as the legend.
            UsagePieChartRenderer usageChart = new UsagePieChartRenderer(fragmentRef.get().pieChart, fragmentRef.get().getActivity(), sizes, labels);
            // The adapter shows the merged list, sorted from largest to smallest usage.
            fragmentRef.get().usageAdapter = new AppUsageAdapter(fragmentRef.get().getActivity(), fragmentRef.get().appUsageList);
            fragmentRef.get().recyclerView.setLayoutManager(new LinearLayoutManager(fragmentRef.get().getActivity()));
            fragmentRef.get().recyclerView.setHasFixedSize(true);
            fragmentRef.get().recyclerView.setAdapter(fragmentRef.get().usageAdapter);
        }
    }

    /**
     * Runs after onCreateView has already called execute, so these view fields are set after the
     * task starts; onPostExecute, which reads them, is posted to the main thread and so runs only
     * after this method returns.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.progress_bar);
        recyclerView = view.findViewById(R.id.recycler_view);
        pieChart = view.findViewById(R.id.pieChart);
        totalSizeText = view.findViewById(R.id.textView2);
        totalUnitText = view.findViewById(R.id.textView3);
        app1Label = view.findViewById(R.id.app);
        app2Label = view.findViewById(R.id.app1);
        app3Label = view.findViewById(R.id.app2);
        app4Label = view.findViewById(R.id.app3);
        app5Label = view.findViewById(R.id.app4);
        colorDot1 = view.findViewById(R.id.color);
        colorDot2 = view.findViewById(R.id.color1);
        colorDot3 = view.findViewById(R.id.color2);
        colorDot4 = view.findViewById(R.id.color3);
        colorDot5 = view.findViewById(R.id.color4);
        chartGroup = view.findViewById(R.id.group);

        loadPackageUids();

    }

    // Replaces each digit by its numeric value, so non-Latin digits become ASCII digits
    public String normalizeDigits(String input) {
        char digitMap[] = input.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (char c : digitMap) {
            // Each digit of any script becomes its value in ASCII, for example an Arabic-Indic
            // five becomes "5"; other characters pass through unchanged.
            if (Character.isDigit(c)) {
                sb.append(Character.getNumericValue(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public void loadPackageUids(){
        // requireNonNull throws when the fragment has no activity; from onViewCreated it is
        // attached.
        PackageManager pm = Objects.requireNonNull(getActivity()).getPackageManager();

        uidByPackage = new HashMap<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            uidByPackage.put(info.packageName, info.uid);
        }
    }

    /**
     * Resets the maps and total each time a view is created, before a new task starts, so counts
     * from an earlier view are not added in. The background work touches no views, so inflating
     * the layout after execute is enough.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        bytePackages = new IdentityHashMap<>();
        kbPackages = new IdentityHashMap<>();
        mbPackages = new IdentityHashMap<>();
        gbPackages = new IdentityHashMap<>();
        totalBytes = 0;
        // Preferences file "ConnectedDevices", key "selectedLanguage", default "en".
        SharedPreferences sharedPreferences = Objects.requireNonNull(getActivity()).getSharedPreferences("ConnectedDevices", Context.MODE_PRIVATE);
        selectedLanguage = sharedPreferences.getString("selectedLanguage", "en");

        //DO LONG RUNNING OPERATIONS OFF THE MAIN (UI) THREAD
        usageTask = new UsageTask(this);
        usageTask.execute();
        return inflater.inflate(R.layout.gen_frag_daily, container, false);
    }

    /**
     * Runs on the worker thread. Non-system packages, and system packages whose name contains the
     * substring checked below, each get a usage string from getDataUsage with commas removed. That
     * string is filed by its last two characters into a unit map and added to totalBytes, and a
     * separate item is added to the returned list.
     */
    private  List<AppUsageItem> buildAppUsageList() {
        // Without an activity it returns an empty list and leaves the maps and total untouched.
        if (getActivity() == null) return new ArrayList<>();
        PackageManager pm = Objects.requireNonNull(getActivity()).getPackageManager();
        List<AppUsageItem> appUsageList = new ArrayList<>();
        List<PackageInfo> packages = pm.getInstalledPackages(0);

        for (int i = 0; i < packages.size(); i++) {
            // On cancellation it returns the fragment's current list field, which doInBackground
            // stores back unchanged.
            if (usageTask.isCancelled()){
                return this.appUsageList;
            }

            PackageInfo packageInfo = packages.get(i);

            if (!isSystemApp(packageInfo)) {
                String appName = packageInfo.applicationInfo.loadLabel(pm).toString();
                Drawable icon = packageInfo.applicationInfo.loadIcon(pm);
                String packageName = packageInfo.applicationInfo.packageName;
                int uid = packageInfo.applicationInfo.uid;
                String usage = getDataUsage(uid).replaceAll(",","");
                // A string with another unit, such as "TB", matches no branch, so it enters no map
                // and no total but still gets a list item. Example: "2.5 MB" adds 2.5×1024×1024 =
                // 2,621,440 bytes.
                if (usage.substring(usage.length()-2).equalsIgnoreCase(" b")){
                    bytePackages.put(usage,new AppUsageItem(appName,icon,packageName,usage));
                    totalBytes += Double.parseDouble(usage.substring(0, usage.length() - 2));
                }
                else if (usage.substring(usage.length()-2).equalsIgnoreCase("kb")){
                    kbPackages.put(usage,new AppUsageItem(appName,icon,packageName,usage));
                    totalBytes += Double.parseDouble(usage.substring(0, usage.length() - 3))*1024;
                }
                else if (usage.substring(usage.length()-2).equalsIgnoreCase("mb")){
                    mbPackages.put(usage,new AppUsageItem(appName,icon,packageName,usage));
                    totalBytes += (Double.parseDouble(usage.substring(0, usage.length() - 3))*1024)*1024;
                }
                else if (usage.substring(usage.length()-2).equalsIgnoreCase("gb")){
                    gbPackages.put(usage,new AppUsageItem(appName,icon,packageName,usage));
                    totalBytes += ((Double.parseDouble(usage.substring(0, usage.length() - 3))*1024)*1024)*1024;
                }


                appUsageList.add(new AppUsageItem(appName,icon,packageName,usage));

            }
            else if (packageInfo.packageName.contains("com.google")){
                String appName = packageInfo.applicationInfo.loadLabel(pm).toString();
                Drawable icon = packageInfo.applicationInfo.loadIcon(pm);
                String packageName = packageInfo.applicationInfo.packageName;
                int uid = packageInfo.applicationInfo.uid;
                String usage = getDataUsage(uid).replaceAll(",","");
                if (usage.substring(usage.length()-2).equalsIgnoreCase(" b")){
                    bytePackages.put(usage,new AppUsageItem(appName,icon,packageName,usage));
                    totalBytes += Double.parseDouble(usage.substring(0, usage.length() - 2));
                }
                else if (usage.substring(usage.length()-2).equalsIgnoreCase("kb")){
                    kbPackages.put(usage,new AppUsageItem(appName,icon,packageName,usage));
                    totalBytes += Double.parseDouble(usage.substring(0, usage.length() - 3))*1024;
                }
                else if (usage.substring(usage.length()-2).equalsIgnoreCase("mb")){
                    Log.d("aadd",getDataUsage(uid));

                    Log.d("aadd",getDataUsage(uid));
                    Log.d("aadd",getDataUsage(uid));

                    mbPackages.put(usage,new AppUsageItem(appName,icon,packageName,usage));
                    totalBytes += (Double.parseDouble(usage.substring(0, usage.length() - 3))*1024)*1024;
                }
                else if (usage.substring(usage.length()-2).equalsIgnoreCase("gb")){
                    gbPackages.put(usage,new AppUsageItem(appName,icon,packageName,usage));
                    totalBytes += ((Double.parseDouble(usage.substring(0, usage.length() - 3))*1024)*1024)*1024;
                }


                appUsageList.add(new AppUsageItem(appName,icon,packageName,usage));

            }
        }

        return appUsageList;
    }

    /**
     * Sums received and sent bytes over every bucket that NetworkStatsManager reports for this uid
     * on ConnectivityManager.TYPE_MOBILE from 30 days ago until now, then formats the sum. Below
     * API 23 or without an activity both sums stay 0, so the result is "1 B".
     */
    private String getDataUsage(int uid) {
        long rxBytes = 0, txBytes = 0;
        if (getActivity() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkStatsManager networkStatsManager = (NetworkStatsManager) Objects.requireNonNull(getActivity()).getSystemService(Context.NETWORK_STATS_SERVICE);
            Calendar calendar = Calendar.getInstance();
            // The start date is formatted and parsed back with the same pattern, which keeps it to
            // whole seconds; if parsing failed, requireNonNull throws NullPointerException.
            String startDate = formatStartDate();
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
            Date startDateObj = null;

            try {
                startDateObj = fmt.parse(startDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long startMillis = Objects.requireNonNull(startDateObj).getTime();
            TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            // Stays null when getSubscriberId throws SecurityException, and the query then runs
            // with null.
            String subscriberId = null;
            try {
                subscriberId = telephonyManager.getSubscriberId();
            } catch (SecurityException e) {
                e.printStackTrace();
            }

            NetworkStats networkStats = networkStatsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE,
                    subscriberId, startMillis, System.currentTimeMillis(), uid);
            // One Bucket is reused for every getNextBucket call, and the stats are closed after
            // the loop.
            NetworkStats.Bucket networkBucket = new NetworkStats.Bucket();
            while (networkStats.hasNextBucket()) {
                networkStats.getNextBucket(networkBucket);
                rxBytes += networkBucket.getRxBytes();
                txBytes += networkBucket.getTxBytes();
            }

            networkStats.close();

        }

        String result = formatBytes(rxBytes + txBytes);
        Log.w("regex", result);
        // For other languages the formatted string is split into its digits and its letters, the
        // digits are turned into ASCII, and the two are joined as number, space, unit.
        if (!selectedLanguage.equalsIgnoreCase("en")){
            result = result.replaceAll("[\\\\W]|_", "");
            Log.w("regex", result);
            String number = "";
            String unit = "";

            for(int i = 0; i < result.length(); i++) {
                if (Character.isDigit(result.charAt(i))) {
                    number += result.charAt(i);
                } else if (Character.isAlphabetic(result.charAt(i))) {
                    unit += result.charAt(i);
                }
            }
            number = number.replaceAll("[\\\\W]|_", "");
            unit = unit.replaceAll("[\\\\W]|_", "");
            Log.w("regex", number);
            Log.w("regex", unit);
            number = normalizeDigits(number);
            Log.w("regex", number);
            Log.w("regex", unit);
            // Puts a point back before the last digit when the text had one, for example "1.5 KB"
            // gives digits "15" with unit "KB", which give "1.5 KB" again; "12 MB" stays "12 MB".
            if (result.contains(".")){
                number = number.substring(0,number.length() - 1) + "." + number.substring(number.length() - 1) + " " + unit;
            } else {
                number = number + " " + unit;
            }
            result = number;
            Log.w("regex", result);
        }

        return result;
    }

    /**
     * Picks the largest unit among TB, GB, MB, KB and B, all powers of 1024, that does not exceed
     * the value; for example 1,572,864 picks MB and gives "1.5 MB". Values below 1 count as 1, so
     * the B entry always matches and the final null is never returned.
     */
    public static String formatBytes(long bytes) {
        final long TB = 1L << 40;
        final long GB = 1L << 30;
        final long MB = 1L << 20;
        final long KB = 1L << 10;
        final long B = 1L;
        final long[] sizes = {TB, GB, MB, KB, B};
        final String[] names = {"TB","GB","MB","KB","B"};
        for (int i = 0; i < sizes.length; i++) {

            if (bytes < 1) {
                bytes = 1;
            }

            if (bytes >= sizes[i]) {
                return formatValue(bytes, sizes[i], names[i]);
            }
        }
        return null;
    }

    private static String formatValue(long bytes, long oneUnit, String unitName) {
        double displayNumber = (double) bytes;
        // Byte values are shown without dividing, for example 512 gives "512 B".
        if (oneUnit > 1) {
            displayNumber /= oneUnit;
        }

        // At most one decimal place, with grouping, using US symbols whatever the device locale,
        // for example 1,234.5.
        String format = "#,##0.#";
        DecimalFormat formatter = new DecimalFormat(format, DecimalFormatSymbols.getInstance(Locale.US));
        return formatter.format(displayNumber) + " " + unitName;
    }

    private String formatStartDate() {
        Date date = getStartDate();
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        return format.format(date);
    }

    /**
     * Now minus 30 calendar days in the device's default time zone.
     */
    private Date getStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -30);
        return calendar.getTime();
    }

    private boolean isSystemApp(PackageInfo packageInfo) {
        // True when the FLAG_SYSTEM bit is set in the application flags.
        return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

}
