/*
 * Shows today's Wi-Fi data use per app as a ranked list, a pie chart of the largest users and a
 * total. It counts installed user apps, plus system apps whose package name contains com.google.
 * onCreateView resets the four size maps and totalBytes, reads the language setting and starts
 * UsageLoadTask. The task's background step calls loadAppUsageList, which gets each app's bytes
 * since midnight from getDataUsage as a formatted size text and files the app under that text's
 * unit. onPostExecute sorts each map's keys by number and merges them into appUsageList. It then
 * picks chart slices, fills the legend and the total text, and gives the list to the RecyclerView.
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

/**
 * Needs an attached activity from the start, since onCreateView reads its SharedPreferences and
 * onViewCreated its PackageManager.
 */
public class DailyUsageFragment extends Fragment {
    /**
     * Value of the selectedLanguage preference, "en" by default; any other value makes
     * getDataUsage rebuild each size text with ASCII digits.
     */
    private String language;
    /**
     * Static so that loadAppUsageList can poll isCancelled on the running task; each onCreateView
     * replaces it with a new task.
     */
    public static UsageLoadTask loadTask;
    AppUsageAdapter adapter;
    /**
     * Five legend slots, filled in order by onPostExecute; five fits at most four named slices
     * plus one Other slice.
     */
    private TextView appLabel0;
    private TextView appLabel1;
    private TextView appLabel2;
    private TextView appLabel3;
    private TextView appLabel4;
    /**
     * Colored dots shown beside the legend labels at the same indexes.
     */
    private ImageView colorDot0;
    private ImageView colorDot1;
    private ImageView colorDot2;
    private ImageView colorDot3;
    private ImageView colorDot4;
    RecyclerView recyclerView;
    /**
     * These maps are keyed by each app's own usage text object, so two apps with identical usage
     * text keep an entry each.
     */
    IdentityHashMap<String, AppUsageItem> bytesApps;
    IdentityHashMap<String, AppUsageItem> kbApps;
    IdentityHashMap<String, AppUsageItem> mbApps;
    IdentityHashMap<String, AppUsageItem> gbApps;

    private Group chartGroup;
    private TextView valueText;
    private TextView unitText;
    PieChart pieChart;
    private ProgressBar progressBar;
    /**
     * Summed in the background from each usage text and used there for the one-percent slice test,
     * then recomputed in onPostExecute from the merged list for the displayed total.
     */
    private double totalBytes;
    private boolean dataLoaded = false;

    /**
     * Holds the fragment through a WeakReference so the pending task does not keep it alive.
     */
    public static class UsageLoadTask extends AsyncTask<Void, Void, Void> {
        WeakReference<DailyUsageFragment> fragmentRef;
        /**
         * Pie slice sizes in bytes and their names, kept at equal lengths so that index i in one
         * matches index i in the other.
         */
        private ArrayList<Double> values;
        private ArrayList<String> labels;
        ProgressDialog progressDialog;
        private String unit;

        public UsageLoadTask(DailyUsageFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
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
            // Runs off the main thread and fills the four size maps and totalBytes as a side
            // effect, unless the fragment has been collected meanwhile.
            DailyUsageFragment fragment = fragmentRef.get();
            if (fragment != null)
                fragment.appUsageList = fragment.loadAppUsageList();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Returns when the fragment is gone or no longer attached; everything below needs a
            // Context.
            if (fragmentRef.get() == null || fragmentRef.get().getActivity() == null)
                return;
            fragmentRef.get().progressBar.setVisibility(View.GONE);
            fragmentRef.get().pieChart.setVisibility(View.VISIBLE);
            // Copies each map's keys, which are comma-free usage texts such as "1.5 MB", so they
            // can be sorted while the map still resolves each key to its app.
            ArrayList<String> bytes = new ArrayList(fragmentRef.get().bytesApps.keySet());
            ArrayList<String> kb = new ArrayList(fragmentRef.get().kbApps.keySet());
            ArrayList<String> mb = new ArrayList(fragmentRef.get().mbApps.keySet());
            ArrayList<String> gb = new ArrayList(fragmentRef.get().gbApps.keySet());

            // Sorts in descending order by the number before the unit: dropping the last two
            // characters of "1.5 GB" leaves "1.5 ", which Double.parseDouble accepts because it
            // trims whitespace.
            Collections.sort(gb, new Comparator<String>() {
                public int compare(String a, String b) {

                    a = a.replaceAll(",", "");
                    b = b.replaceAll(",", "");
                    double x = Double.parseDouble(a.substring(0, a.length() - 2));
                    double y = Double.parseDouble(b.substring(0, b.length() - 2));
                    return (x > y) ? -1 : (x < y) ? 1 : 0;
                }
            });
            Collections.sort(mb, new Comparator<String>() {
                public int compare(String a, String b) {
                    a = a.replaceAll(",", "");
                    b = b.replaceAll(",", "");
                    double x = Double.parseDouble(a.substring(0, a.length() - 2));
                    double y = Double.parseDouble(b.substring(0, b.length() - 2));
                    return (x > y) ? -1 : (x < y) ? 1 : 0;
                }
            });
            Collections.sort(kb, new Comparator<String>() {
                public int compare(String a, String b) {
                    a = a.replaceAll(",", "");
                    b = b.replaceAll(",", "");
                    double x = Double.parseDouble(a.substring(0, a.length() - 2));
                    double y = Double.parseDouble(b.substring(0, b.length() - 2));
                    return (x > y) ? -1 : (x < y) ? 1 : 0;
                }
            });
            // For byte texts the two dropped characters are the space and the B, so "512 B"
            // compares as 512.
            Collections.sort(bytes, new Comparator<String>() {
                public int compare(String a, String b) {
                    a = a.replaceAll(",", "");
                    b = b.replaceAll(",", "");
                    double x = Double.parseDouble(a.substring(0, a.length() - 2));
                    double y = Double.parseDouble(b.substring(0, b.length() - 2));
                    return (x > y) ? -1 : (x < y) ? 1 : 0;
                }
            });
            values = new ArrayList<>();
            labels = new ArrayList<>();
            // Empties the list that the background step returned. It is rebuilt below from the
            // sorted maps, so it runs from the largest unit to the smallest, each unit in
            // descending order.
            fragmentRef.get().appUsageList.clear();


            // Each unit group adds every app to the list but tests for a chart slice only while
            // fewer than four labels exist, so the biggest users are tried first.
            if (gb.size() > 0) {
                for (String s : gb) {
                    if (labels.size() < 4) {
                        unit = "GB";

                        // length - 3 drops the space and the two unit letters, and the three
                        // factors of 1024 turn the GB figure back into bytes for the percentage
                        // test.
                        if ((Double.parseDouble(s.substring(0, s.length() - 3)) * 1024 * 1024 * 1024 * 100) / fragmentRef.get().totalBytes > 1) {
                            values.add(Double.parseDouble(s.substring(0, s.length() - 3)) * 1024 * 1024 * 1024);
                            labels.add(Objects.requireNonNull(fragmentRef.get().gbApps.get(s)).getAppName());
                        }
                    }
                    fragmentRef.get().appUsageList.add(fragmentRef.get().gbApps.get(s));
                }
            }
            if (mb.size() > 0) {
                for (String s : mb) {
                    if (labels.size() < 4) {
                        unit = "MB";

                        if ((Double.parseDouble(s.substring(0, s.length() - 3)) * 1024 * 1024 * 100) / fragmentRef.get().totalBytes > 1) {
                            values.add(Double.parseDouble(s.substring(0, s.length() - 3)) * 1024 * 1024);
                            labels.add(Objects.requireNonNull(fragmentRef.get().mbApps.get(s)).getAppName());
                        }
                    }
                    fragmentRef.get().appUsageList.add(fragmentRef.get().mbApps.get(s));
                }
            }
            if (kb.size() > 0) {
                for (String s : kb) {
                    if (labels.size() < 4) {
                        unit = "KB";

                        // A slice needs more than one percent of totalBytes: with a total of 10 MB
                        // (10,485,760 bytes), "200 KB" gives 204,800 × 100 / 10,485,760 ≈ 1.95 and
                        // is added, while "50 KB" gives about 0.49 and is not.
                        if ((Double.parseDouble(s.substring(0, s.length() - 3)) * 1024 * 100) / fragmentRef.get().totalBytes > 1) {
                            values.add(Double.parseDouble(s.substring(0, s.length() - 3)) * 1024);
                            labels.add(Objects.requireNonNull(fragmentRef.get().kbApps.get(s)).getAppName());
                        }
                    }
                    fragmentRef.get().appUsageList.add(fragmentRef.get().kbApps.get(s));
                }
            }
            if (bytes.size() > 0) {
                for (String s : bytes) {
                    if (labels.size() < 4) {
                        unit = "B";

                        // Byte texts need no scaling, and only two characters are dropped because
                        // the unit is a single letter.
                        if ((Double.parseDouble(s.substring(0, s.length() - 2)) * 100) / fragmentRef.get().totalBytes > 1) {
                            values.add(Double.parseDouble(s.substring(0, s.length() - 2)));
                            labels.add(Objects.requireNonNull(fragmentRef.get().bytesApps.get(s)).getAppName());
                        }
                    }
                    fragmentRef.get().appUsageList.add(fragmentRef.get().bytesApps.get(s));
                }
            }
            // Recomputes the total from the merged list, which holds the same apps as the four
            // maps; the displayed total and the Other slice use this sum.
            fragmentRef.get().totalBytes = 0;
            for (int i = 0; i < fragmentRef.get().appUsageList.size(); i++) {

                // The last two characters pick the unit, compared without regard to case; " b"
                // includes the space, so a plain byte count is told apart from the endings kb, mb
                // and gb.
                if (fragmentRef.get().appUsageList.get(i).getUsage().substring(fragmentRef.get().appUsageList.get(i).getUsage().length() - 2).equalsIgnoreCase(" b")) {
                    String str = fragmentRef.get().appUsageList.get(i).getUsage().substring(0, fragmentRef.get().appUsageList.get(i).getUsage().length() - 2);
                    str = str.replaceAll(",", "");
                    fragmentRef.get().totalBytes += Double.parseDouble(str);

                } else if (fragmentRef.get().appUsageList.get(i).getUsage().substring(fragmentRef.get().appUsageList.get(i).getUsage().length() - 2).equalsIgnoreCase("kb")) {
                    String str = fragmentRef.get().appUsageList.get(i).getUsage().substring(0, fragmentRef.get().appUsageList.get(i).getUsage().length() - 3);
                    str = str.replaceAll(",", "");
                    fragmentRef.get().totalBytes += Double.parseDouble(str) * 1024;

                } else if (fragmentRef.get().appUsageList.get(i).getUsage().substring(fragmentRef.get().appUsageList.get(i).getUsage().length() - 2).equalsIgnoreCase("mb")) {
                    String str = fragmentRef.get().appUsageList.get(i).getUsage().substring(0, fragmentRef.get().appUsageList.get(i).getUsage().length() - 3);
                    str = str.replaceAll(",", "");
                    fragmentRef.get().totalBytes += Double.parseDouble(str) * 1024 * 1024;

                } else if (fragmentRef.get().appUsageList.get(i).getUsage().substring(fragmentRef.get().appUsageList.get(i).getUsage().length() - 2).equalsIgnoreCase("gb")) {
                    String str = fragmentRef.get().appUsageList.get(i).getUsage().substring(0, fragmentRef.get().appUsageList.get(i).getUsage().length() - 3);
                    str = str.replaceAll(",", "");
                    fragmentRef.get().totalBytes += Double.parseDouble(str) * 1024 * 1024 * 1024;
                }
            }

            // The cast drops fractional bytes before formatting.
            String formattedTotal = formatBytes((long) fragmentRef.get().totalBytes);
            Log.d("aadd", String.valueOf(fragmentRef.get().totalBytes));

            // The chart group is made visible only when the total is positive.
            if (fragmentRef.get().totalBytes > 0)
                fragmentRef.get().chartGroup.setVisibility(View.VISIBLE);

            // Splits the formatted total at its last two characters: "1.5 MB" shows "1.5 " and
            // "MB", while "512 B" shows "512" and " B".
            fragmentRef.get().valueText.setText(formattedTotal.substring(0, formattedTotal.length() - 2));
            fragmentRef.get().unitText.setText(formattedTotal.substring(formattedTotal.length() - 2));
            // Adds an Other slice for the bytes not named, but only when at least two apps were
            // named. For example, a 100 MB total with slices of 40 MB and 25 MB gives Other 35 MB.
            // With at most four named labels this makes five entries, matching the colors, labels
            // and dots below.
            if (labels.size() > 1) {
                double named = 0;
                for (double value : values)
                    named += value;
                labels.add("Other");
                values.add(fragmentRef.get().totalBytes - named);
            }

            // Color resource ids by slice index: index i colors slice i and legend dot i.
            ArrayList<Integer> colors = new ArrayList<>();
            colors.add(R.color.red_);
            colors.add(R.color.yellow_);
            colors.add(R.color.blue_);
            colors.add(R.color.pink_);
            colors.add(R.color.green_);

            ArrayList<TextView> appLabels = new ArrayList<>();
            appLabels.add(fragmentRef.get().appLabel0);
            appLabels.add(fragmentRef.get().appLabel1);
            appLabels.add(fragmentRef.get().appLabel2);
            appLabels.add(fragmentRef.get().appLabel3);
            appLabels.add(fragmentRef.get().appLabel4);

            ArrayList<ImageView> colordots = new ArrayList<>();
            colordots.add(fragmentRef.get().colorDot0);
            colordots.add(fragmentRef.get().colorDot1);
            colordots.add(fragmentRef.get().colorDot2);
            colordots.add(fragmentRef.get().colorDot3);
            colordots.add(fragmentRef.get().colorDot4);


            // Walks the values, which here have the same length as the labels. The index has to
            // stay below five to fit the label, dot and color lists.
            for (int i = 0; i < values.size(); i++) {
                appLabels.get(i).setText(labels.get(i));
                appLabels.get(i).setVisibility(View.VISIBLE);
                colordots.get(i).setImageResource(R.drawable.custom_dot);
                colordots.get(i).setColorFilter(ContextCompat.getColor(fragmentRef.get().getActivity(), colors.get(i)), PorterDuff.Mode.SRC_IN);
                colordots.get(i).setVisibility(View.VISIBLE);
            }

            // Hands the chart view, the activity and the slice values and names to
            // UsagePieChartRenderer.
            UsagePieChartRenderer pieChartRenderer =
                    new UsagePieChartRenderer(fragmentRef.get().pieChart,
                            fragmentRef.get().getActivity(), values, labels);
            // Fill your RecyclerView here
            fragmentRef.get().adapter = new AppUsageAdapter(fragmentRef.get().getActivity(), fragmentRef.get().appUsageList);
            fragmentRef.get().recyclerView.setLayoutManager(new LinearLayoutManager(fragmentRef.get().getActivity()));
            fragmentRef.get().recyclerView.setHasFixedSize(true);
            fragmentRef.get().recyclerView.setAdapter(fragmentRef.get().adapter);
        }
    }

    /**
     * Set from the background step's return value, then cleared and refilled in sorted order by
     * onPostExecute before it reaches the adapter.
     */
    List<AppUsageItem> appUsageList;

    /**
     * Runs on the background thread and returns an empty list when there is no activity. Besides
     * returning one AppUsageItem per counted app, it adds each app to the map for its unit and
     * adds its bytes to totalBytes. Those fields therefore have to be reset before it runs, as
     * onCreateView does.
     */
    private List<AppUsageItem> loadAppUsageList() {
        if (getActivity() == null) return new ArrayList<>();
        PackageManager pm = getActivity().getPackageManager();
        List<AppUsageItem> apps = new ArrayList<>();
        List<PackageInfo> packs = pm.getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            Log.w("regex", i + " " + "/////////////////////////////////");
            // Checked before each package, so a cancelled task stops the scan early and returns
            // the field's current value instead of the partial list.
            if (loadTask.isCancelled())
                return appUsageList;
            PackageInfo p = packs.get(i);
            // System apps are counted only when their package name contains com.google; the
            // continue skips every other system app.
            if (isSystemApp(p)) {
                if (p.packageName.contains("com.google")) {
                    String appName = p.applicationInfo.loadLabel(pm).toString();
                    Drawable logo = p.applicationInfo.loadIcon(pm);
                    String packageName = p.applicationInfo.packageName;
                    int uid = p.applicationInfo.uid;

                    // Commas are removed before the text is used as a key or parsed, so "1,023.5
                    // KB" becomes "1023.5 KB".
                    String usage = getDataUsage(uid).replaceAll(",", "");
                    // Same unit test as in onPostExecute. A text that matches no unit still goes
                    // into the returned list, but into no map, and it adds nothing to totalBytes.
                    if (usage.substring(usage.length() - 2).equalsIgnoreCase(" b")) {
                        bytesApps.put(usage, new AppUsageItem(appName, logo, packageName, usage));
                        totalBytes += Double.parseDouble(usage.substring(0, usage.length() - 2));
                    } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("kb")) {

                        kbApps.put(usage, new AppUsageItem(appName, logo, packageName, usage));
                        totalBytes += Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024;

                    } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("mb")) {
                        Log.d("aadd", getDataUsage(uid));
                        Log.d("aadd", getDataUsage(uid));
                        Log.d("aadd", getDataUsage(uid));

                        mbApps.put(usage, new AppUsageItem(appName, logo, packageName, usage));
                        totalBytes += Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024 * 1024;

                    } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("gb")) {
                        gbApps.put(usage, new AppUsageItem(appName, logo, packageName, usage));
                        totalBytes += Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024 * 1024 * 1024;

                    }
                    // A separate AppUsageItem from the one stored in the map.
                    apps.add(new AppUsageItem(appName, logo, packageName, usage));
                }
                continue;
            }

            String appName = p.applicationInfo.loadLabel(pm).toString();
            Drawable logo = p.applicationInfo.loadIcon(pm);
            String packageName = p.applicationInfo.packageName;
            // Non-system apps go through the same classification as the system-app branch above.
            String usage = getDataUsage(p.applicationInfo.uid).replaceAll(",", "");
            if (usage.substring(usage.length() - 2).equalsIgnoreCase(" b")) {
                bytesApps.put(usage, new AppUsageItem(appName, logo, packageName, usage));
                totalBytes += Double.parseDouble(usage.substring(0, usage.length() - 2));
            } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("kb")) {

                kbApps.put(usage, new AppUsageItem(appName, logo, packageName, usage));
                totalBytes += Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024;

            } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("mb")) {

                mbApps.put(usage, new AppUsageItem(appName, logo, packageName, usage));
                totalBytes += Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024 * 1024;

            } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("gb")) {
                gbApps.put(usage, new AppUsageItem(appName, logo, packageName, usage));
                totalBytes += Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024 * 1024 * 1024;

            }
            apps.add(new AppUsageItem(appName, logo, packageName, usage));

        }
        return apps;
    }

    /**
     * Sums received and sent Wi-Fi bytes for one uid from the start of today until now, then
     * formats the sum with formatBytes. Below Android M, or without an activity, the sum stays 0,
     * which formatBytes shows as "1 B".
     */
    private String getDataUsage(int uid) {
        long bytes = 0;
        long received = 0;
        long sent = 0;
        if (getActivity() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkStatsManager networkStatsManager = (NetworkStatsManager) Objects.requireNonNull(getActivity()).getSystemService(Context.NETWORK_STATS_SERVICE);
            Date startDate = null;
            Calendar cal = Calendar.getInstance();
            DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
            try {
                // Formats midnight as text and parses it back, which drops the milliseconds. If
                // parsing throws, startDate stays null and requireNonNull below throws.
                startDate = sdf.parse(formatStartOfDay());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Wi-Fi statistics are asked for with an empty subscriber id, covering the time from
            // midnight until the current moment.
            NetworkStats networkStats = networkStatsManager.queryDetailsForUid(ConnectivityManager.TYPE_WIFI, "", Objects.requireNonNull(startDate).getTime(), System.currentTimeMillis(), uid);


            // One Bucket object is reused, since getNextBucket overwrites it on each turn.
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            while (networkStats.hasNextBucket()) {
                networkStats.getNextBucket(bucket);
                received += bucket.getRxBytes();
                sent += bucket.getTxBytes();
            }
            // The stats object is closed only after every bucket has been read.
            networkStats.close();
            bytes = sent + received;
        }
        String str = formatBytes(bytes);
        Log.w("regex", str);
        // The text is rebuilt from its digits and letters only for a language setting other than
        // English.
        if (!language.equalsIgnoreCase("en")) {
            // Split the size into digits and unit letters, then rebuild it with ASCII digits
            String s = str.replaceAll("[\\\\W]|_","");
            Log.w("regex", s);
            String temp = "", text = "";
            for (int i = 0; i < s.length(); i++) {
                if (Character.isDigit(s.charAt(i))) {
                    temp += s.charAt(i);
                } else if (Character.isAlphabetic(s.charAt(i))) {
                    text += s.charAt(i);
                }
            }
            temp = temp.replaceAll("[\\\\W]|_","");
            text = text.replaceAll("[\\\\W]|_","");
            Log.w("regex", temp);
            Log.w("regex", text);
            // Turns digits of any script into ASCII digits, which Double.parseDouble needs when
            // the text is parsed later.
            temp = normalizeDigits(temp);
            Log.w("regex", temp);
            Log.w("regex", text);
            // Puts the point back before the last digit when the text had one, the one fractional
            // digit that the "#,##0.#" pattern allows, e.g. "1.5 KB" gives digits "15" and letters
            // "KB", which become "1.5 KB" again; "12 MB" stays "12 MB".
            if (str.contains(".")) {
                str = temp.substring(0, temp.length() - 1) + "." + temp.substring(temp.length() - 1) + " " + text;
            } else {
                str = temp + " " + text;
            }
            Log.w("regex", str);
        }

        return str;
    }


    /**
     * Picks the largest binary unit not above raw, checking from TB down, and formats raw in it
     * with formatUnit. For example, 1,572,864 bytes is below 1 << 30 but at least 1 << 20, giving
     * "1.5 MB". Values below 1, including 0, are raised to 1 and give "1 B".
     */
    public static String formatBytes(long raw) {
        long b, kib, mib, gib, tib;
        b = 1;
        kib = 1 << 10;
        mib = 1 << 20;
        gib = 1 << 30;
        // The cast comes before the shift because an int shift uses only the low five bits of the
        // count, so 1 << 40 as an int would be 256.
        tib = (long) 1 << 40;

        long[] scales = {tib, gib, mib, kib, b};
        String[] scaleNames = {"TB", "GB", "MB", "KB", "B"};

        if (raw < 1)
            raw = 1;

        for (int i = 0; i < scales.length; i++) {
            long scale = scales[i];
            if (raw >= scale) {
                return formatUnit(raw, scale, scaleNames[i]);
            }
        }
        return null;
    }

    /**
     * With a scale of 1 the count stays a whole number, e.g. "512 B".
     */
    private static String formatUnit(long raw, long scale, String scaleName) {

        double number = raw;
        if (scale > 1)
            number = ((double) raw) / scale;
        // Keeps one decimal at most and groups thousands with a comma whatever the device locale,
        // e.g. 1,048,064 bytes gives "1,023.5 KB"; this is why callers strip commas before parsing.
        DecimalFormat dec = new DecimalFormat("#,##0.#", DecimalFormatSymbols.getInstance(Locale.US));
        return dec.format(number) + " " + scaleName;
    }

    /**
     * Midnight today as text, in the same pattern that getDataUsage parses back.
     */
    private String formatStartOfDay() {
        DateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        return format.format(getStartOfToday());
    }

    /**
     * True when FLAG_SYSTEM is set, meaning the app is installed as part of the system image.
     */
    private boolean isSystemApp(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static DailyUsageFragment newInstance() {
        return new DailyUsageFragment();
    }


    /**
     * Midnight today; milliseconds are dropped when the time is formatted to seconds.
     */
    private Date getStartOfToday() {
        Calendar startTime = Calendar.getInstance();
        startTime.set(Calendar.HOUR_OF_DAY, 00);
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);

        return startTime.getTime();
    }

    /**
     * Binds the views that onPostExecute later reads and fills, then builds the package-to-uid
     * map.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.progress_bar);
        recyclerView = view.findViewById(R.id.recycler_view);
        pieChart = view.findViewById(R.id.pieChart);
        valueText = view.findViewById(R.id.textView2);
        unitText = view.findViewById(R.id.textView3);
        appLabel0 = view.findViewById(R.id.app);
        appLabel1 = view.findViewById(R.id.app1);
        appLabel2 = view.findViewById(R.id.app2);
        appLabel3 = view.findViewById(R.id.app3);
        appLabel4 = view.findViewById(R.id.app4);

        colorDot0 = view.findViewById(R.id.color);
        colorDot1 = view.findViewById(R.id.color1);
        colorDot2 = view.findViewById(R.id.color2);
        colorDot3 = view.findViewById(R.id.color3);
        colorDot4 = view.findViewById(R.id.color4);

        chartGroup = view.findViewById(R.id.group);
        loadInstalledUids();
    }

    /**
     * Replaces each character that Character.isDigit accepts with its numeric value written as
     * ASCII, so Arabic-Indic digits become 0 to 9; other characters pass through unchanged.
     */
    public String normalizeDigits(String input) {
        char[] table = input.toCharArray();
        StringBuilder stringbuilder = new StringBuilder();
        for (char s : table) {
            if (Character.isDigit(s))
            {
                int numericalValue = Character.getNumericValue(s);
                stringbuilder.append(numericalValue);
            } else
                stringbuilder.append(s);
        }
        return stringbuilder.toString();
    }

    HashMap<String, Integer> uidByPackage;
    /**
     * Maps each installed package name to its uid, with a later entry replacing an earlier one for
     * the same name. It needs an attached activity, because requireNonNull throws otherwise.
     */
    public void loadInstalledUids() {
        PackageManager pm = Objects.requireNonNull(getActivity()).getPackageManager();
        uidByPackage = new HashMap<>();
        List<ApplicationInfo> appInfos = pm.getInstalledApplications(0);
        for (ApplicationInfo appInfo : appInfos) {
            int uid = appInfo.uid;
            String packageName = appInfo.packageName;
            uidByPackage.put(packageName, uid);
        }
    }



    /**
     * Resets the maps and the total before starting the task, since loadAppUsageList adds to them.
     * It also reads the language before the task can reach getDataUsage. The background load then
     * runs while the layout is inflated and bound.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        bytesApps = new IdentityHashMap<>();
        kbApps = new IdentityHashMap<>();
        mbApps = new IdentityHashMap<>();
        gbApps = new IdentityHashMap<>();
        totalBytes = 0;

        // The language comes from the ConnectedDevices preferences file and defaults to "en".
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("ConnectedDevices", Context.MODE_PRIVATE);
        language = sharedPreferences.getString("selectedLanguage", "en");
        loadTask = new UsageLoadTask(this);
        loadTask.execute();
        return inflater.inflate(R.layout.gen_frag_daily, container, false);
    }
}
