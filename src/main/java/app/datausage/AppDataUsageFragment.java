/*
 * Shows today's mobile data use per installed app. A background task walks the installed packages
 * and queries the network statistics service for each app's uid from midnight until now. It
 * formats each sum as text such as "12.5 MB" and adds to totalBytes. onCreateView starts the task,
 * and onViewCreated binds the views that onPostExecute later fills. The background step files each
 * app item into one of four maps by unit suffix; the main-thread step sorts those maps' keys,
 * rebuilds the list in size order, recomputes the total, fills the legend and pie chart, and hands
 * the list to the recycler adapter. Sizes pass between steps as "number space unit" strings, so
 * every parse depends on the shape formatBytes produces.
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
 * Holds the views, the per-unit maps and the running total that UsageLoadTask reads and writes;
 * the task reaches them directly through its weak reference.
 */
public class AppDataUsageFragment extends Fragment {

    private ProgressBar progressBar;
    RecyclerView recyclerView;
    PieChart pieChart;
    private Group chartGroup;
    AppUsageAdapter adapter;
    /**
     * Static, so one task slot is shared by every instance; loadAppUsages polls this field's
     * cancel flag, so it must be assigned before the task runs.
     */
    public static UsageLoadTask loadTask;
    /**
     * Package name to uid, filled by loadUidMap; a name that repeats keeps the last uid seen.
     */
    HashMap<String, Integer> uidByPackage;

    /**
     * Sum of all app usages in bytes, first accumulated in loadAppUsages from the rounded text
     * values, then reset and rebuilt in onPostExecute; the 1% chart threshold and the Other slice
     * are measured against it.
     */
    private double totalBytes;
    private TextView totalValue;
    private TextView totalUnit;
    private TextView firstLabel;
    private TextView secondLabel;
    private TextView thirdLabel;
    private TextView fourthLabel;
    private TextView fifthLabel;
    private ImageView firstDot;
    private ImageView secondDot;
    private ImageView thirdDot;
    private ImageView fourthDot;
    private ImageView fifthDot;

    private boolean loading = false;

    /**
     * Language code read from preferences in onCreateView; anything other than en sends
     * getUsageForUid through the digit rebuilding step.
     */
    private String language;
    /**
     * Set from the background result, then cleared and refilled in sorted order by onPostExecute
     * before it is given to the adapter.
     */
    List<AppUsageItem> appUsages;
    /**
     * One map per unit suffix (B, KB, MB, GB); loadAppUsages files each app here by the last two
     * characters of its usage text, and onPostExecute orders the keys numerically within each map.
     */
    IdentityHashMap<String, AppUsageItem> bytesApps;
    IdentityHashMap<String, AppUsageItem> kbApps;
    IdentityHashMap<String, AppUsageItem> mbApps;
    IdentityHashMap<String, AppUsageItem> gbApps;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressBar = view.findViewById(R.id.progress_bar);
        recyclerView = view.findViewById(R.id.recycler_view);
        pieChart = view.findViewById(R.id.pieChart);
        totalValue = view.findViewById(R.id.textView2);
        totalUnit = view.findViewById(R.id.textView3);
        firstLabel = view.findViewById(R.id.app);
        secondLabel = view.findViewById(R.id.app1);
        thirdLabel = view.findViewById(R.id.app2);
        fourthLabel = view.findViewById(R.id.app3);
        fifthLabel = view.findViewById(R.id.app4);

        firstDot = view.findViewById(R.id.color);
        secondDot = view.findViewById(R.id.color1);
        thirdDot = view.findViewById(R.id.color2);
        fourthDot = view.findViewById(R.id.color3);
        fifthDot = view.findViewById(R.id.color4);
        chartGroup = view.findViewById(R.id.group);

        // Needs an attached activity, since loadUidMap calls requireNonNull on it.
        loadUidMap();


    }

    /**
     * Picks the largest unit not greater than the value and formats with formatUnit, e.g.
     * 5,242,880 bytes first reaches 1048576 and gives "5 MB", while 1000 bytes falls through to
     * the last unit and gives "1,000 B".
     */
    public static String formatBytes(long bytes) {
        final long[] UNIT_SIZES = {
                1099511627776L,
                1073741824L,
                1048576L,
                1024L,
                1L
        };
        final String[] UNIT_NAMES = {
                "TB",
                "GB",
                "MB",
                "KB",
                "B"
        };

        // Zero or negative input is clamped to 1, so it prints "1 B" and the loop always matches
        // by the last unit.
        bytes = bytes < 1 ? 1 : bytes;

        for (int i = 0; i < UNIT_SIZES.length; ++i) {
            long unit_size = UNIT_SIZES[i];
            if (bytes >= unit_size)
                return formatUnit(bytes, unit_size, UNIT_NAMES[i]);
        }

        return null;
    }

    /**
     * True for apps installed in the system image, as marked by FLAG_SYSTEM.
     */
    private boolean isSystemApp(PackageInfo pInfo) {
        return (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Sums received and sent bytes over every mobile-network bucket for the uid from midnight
     * today to now, then formats the sum; below API 23 or without an activity the sum stays 0 and
     * the text comes out as "1 B".
     */
    private String getUsageForUid(int uid) {
        long rxBytes = 0, txBytes = 0;
        if (getActivity() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkStatsManager networkStatsManager = (NetworkStatsManager) Objects.requireNonNull(getActivity()).getSystemService(Context.NETWORK_STATS_SERVICE);
            Calendar calendar = Calendar.getInstance();
            // Midnight is formatted to text and parsed back with the same pattern, giving its time
            // in milliseconds at second precision.
            String timestamp = getTodayString();
            SimpleDateFormat nDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);

            Date date = null;
            try {
                date = nDateFormat.parse(timestamp);
            } catch (ParseException ex) {
                ex.printStackTrace();
            }

            long selectedDate = date.getTime();
            TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            // Stays null when the read is refused with SecurityException; the query then goes
            // ahead with a null subscriber.
            String subscriberId = null;
            try {
                if (telephonyManager != null) {
                    subscriberId = telephonyManager.getSubscriberId();
                }
            } catch (SecurityException se) {
                se.printStackTrace();
            }
            // Every bucket between midnight and now is summed, so the start time alone decides
            // what counts as today.
            NetworkStats networkStats = networkStatsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE, subscriberId,
                    selectedDate, System.currentTimeMillis(), uid);
            // One Bucket object is reused; getNextBucket overwrites its values on each pass.
            NetworkStats.Bucket networkBucket = new NetworkStats.Bucket();
            while (networkStats.hasNextBucket()) {
                networkStats.getNextBucket(networkBucket);
                rxBytes += networkBucket.getRxBytes();
                txBytes += networkBucket.getTxBytes();
            }
            // Closed once all buckets are read, releasing the query's resources.
            networkStats.close();
        }
        String result = formatBytes(rxBytes + txBytes);
        Log.w("regex", result);
        // The rebuilt text keeps the number-space-unit shape that the callers parse.
        if (!language.equalsIgnoreCase("en")) {
            // Rebuild the size text from its digits and unit letters for non-English locales
            String cleanString = result.replaceAll("[\\\\W]|_", "");
            Log.w("regex", cleanString);
            String numbers = "";
            String letters = "";
            // Splits the text into two runs, digits in order and letters in order; any other
            // character, such as the point or a grouping comma, is dropped here.
            for(int i =0;i<cleanString.length();i++) {
                if (Character.isDigit(cleanString.charAt(i))) {
                    numbers += cleanString.charAt(i);
                } else if (Character.isAlphabetic(cleanString.charAt(i)))
                    letters += cleanString.charAt(i);
            }

            numbers = numbers.replaceAll("[\\\\W]|_", "");
            letters = letters.replaceAll("[\\\\W]|_", "");

            Log.w("regex", numbers);
            Log.w("regex", letters);

            // Turns digits of other scripts into 0-9 so the text can later be read by parseDouble.
            numbers = normalizeDigits(numbers);
            Log.w("regex", numbers);

            Log.w("regex", letters);
            // The point goes back before the last digit when the text had one: "1.5 KB" gives
            // "15" and "KB", which become "1.5 KB" again, while "12 MB" stays "12 MB".
            if (result.contains(".")) {
                // Relies on there being at most one decimal digit, which formatUnit's pattern
                // guarantees.
                String d1 = numbers.substring(0, numbers.length() - 1) + ".";
                String d2 = d1 + numbers.substring(numbers.length() - 1);
                result = d2 + " " + letters;

            }
            else
            result = numbers + " " + letters;
            Log.w("regex", result);

        }
        return result;
    }

    /**
     * Replaces each character that Character.isDigit accepts with the value from getNumericValue
     * and keeps other characters as they are; ASCII digits map to themselves.
     */
    public String normalizeDigits(String input) {
        char[] chars = input.toCharArray();
        StringBuilder output = new StringBuilder();
        for (char c : chars) {
            if (Character.isDigit(c)) {
                output.append(Character.getNumericValue(c));
            } else {
                output.append(c);
            }
        }

        return output.toString();
    }

    /**
     * Builds uidByPackage from the installed applications list; flags 0 requests no extra data.
     */
    public void loadUidMap() {
        PackageManager pm = Objects.requireNonNull(getActivity()).getPackageManager();
        uidByPackage = new HashMap<>();
        for (ApplicationInfo applicationInfo : pm.getInstalledApplications(0)) {
            int uid = applicationInfo.uid;
            String packageName = applicationInfo.packageName;
            uidByPackage.put(packageName, uid);
        }
    }

    /**
     * For the byte unit (size 1) the count is used as is, so no fraction appears.
     */
    private static String formatUnit(long total, long size, String unit) {
        // One decimal with grouping, in US symbols whatever the device locale, e.g. 1536 bytes in
        // KB gives 1.5 -> "1.5 KB", and 1,263,616 bytes in KB gives "1,234 KB".
        double div = size > 1 ? (double) total / size : total;
        DecimalFormat formatter = new DecimalFormat("#,##0.#", DecimalFormatSymbols.getInstance(Locale.US));
        String formatted = formatter.format(div);
        return formatted + " " + unit;
    }



    /**
     * Loads usage off the main thread, then builds the screen on it; the fragment is held weakly
     * so a pending task does not keep a closed screen reachable.
     */
    public static class UsageLoadTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        WeakReference<AppDataUsageFragment> fragmentRef;
        /**
         * Chart slice sizes in bytes, parallel to labels by index; at most four named entries plus
         * Other.
         */
        private ArrayList<Double> values;
        private ArrayList<String> labels;
        private String unit;

        public UsageLoadTask(AppDataUsageFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the main thread; the fragment's maps and totalBytes are filled as a side
            // effect of loadAppUsages, unless the fragment has been collected meanwhile.
            AppDataUsageFragment fragment = fragmentRef.get();
            if (fragment != null)
                fragment.appUsages = fragment.loadAppUsages();
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            // The fragment may be gone or detached once loading ends; views and colors need its
            // activity.
            if (fragmentRef.get() == null || fragmentRef.get().getActivity() == null)
                return;

            fragmentRef.get().progressBar.setVisibility(View.GONE);
            fragmentRef.get().pieChart.setVisibility(View.VISIBLE);

            // Keys are the usage strings, e.g. "12.5 MB"; copying them into lists lets each bucket
            // be sorted by its number.
            ArrayList<String> bApps = new ArrayList<>(fragmentRef.get().bytesApps.keySet());
            ArrayList<String> kApps = new ArrayList<>(fragmentRef.get().kbApps.keySet());
            ArrayList<String> mApps = new ArrayList<>(fragmentRef.get().mbApps.keySet());
            ArrayList<String> gApps = new ArrayList<>(fragmentRef.get().gbApps.keySet());



            // Descending by the number before the unit: commas are removed and the last two
            // characters dropped, and parseDouble ignores the trailing space left over, so "1,234
            // GB" reads as 1234.
            Collections.sort(gApps, new Comparator<String>() {
                @Override
                public int compare(final String id1, final String id2) {
                    String one = id1.replaceAll(",", "");
                    String two = id2.replaceAll(",", "");
                    double v1 = Double.parseDouble(one.substring(0, one.length() - 2));
                    double v2 = Double.parseDouble(two.substring(0, two.length() - 2));
                    if (v1 > v2)
                        return -1;
                    else if (v1 < v2)
                        return 1;
                    else
                        return 0;
                }
            });

            // Same descending numeric order for the MB keys.
            Collections.sort(mApps, new Comparator<String>() {
                @Override
                public int compare(final String id1, final String id2) {
                    String one = id1.replaceAll(",", "");
                    String two = id2.replaceAll(",", "");
                    double v1 = Double.parseDouble(one.substring(0, one.length() - 2));
                    double v2 = Double.parseDouble(two.substring(0, two.length() - 2));
                    if (v1 > v2)
                        return -1;
                    else if (v1 < v2)
                        return 1;
                    else
                        return 0;
                }
            });

            // Same descending numeric order for the KB keys.
            Collections.sort(kApps, new Comparator<String>() {
                @Override
                public int compare(final String id1, final String id2) {
                    String one = id1.replaceAll(",", "");
                    String two = id2.replaceAll(",", "");
                    double v1 = Double.parseDouble(one.substring(0, one.length() - 2));
                    double v2 = Double.parseDouble(two.substring(0, two.length() - 2));
                    if (v1 > v2)
                        return -1;
                    else if (v1 < v2)
                        return 1;
                    else
                        return 0;
                }
            });

            // Same order for the byte keys, where dropping two characters removes " B" and leaves
            // only digits.
            Collections.sort(bApps, new Comparator<String>() {
                @Override
                public int compare(final String id1, final String id2) {
                    String one = id1.replaceAll(",", "");
                    String two = id2.replaceAll(",", "");
                    double v1 = Double.parseDouble(one.substring(0, one.length() - 2));
                    double v2 = Double.parseDouble(two.substring(0, two.length() - 2));
                    if (v1 > v2)
                        return -1;
                    else if (v1 < v2)
                        return 1;
                    else
                        return 0;
                }
            });

            values = new ArrayList<>();
            labels = new ArrayList<>();

            // The background list is discarded and refilled bucket by bucket, GB first, then MB,
            // KB and B, each already sorted.
            fragmentRef.get().appUsages.clear();

            // Only the first four qualifying apps become chart slices, and from GB, MB and KB only
            // those above 1% of totalBytes; e.g. 200 MB against a 1 GB total is about 19.5% and
            // gets a slice, while 5 MB is about 0.49% and does not, though both stay in the list.
            if (gApps.size() > 0) {
                for (String gb : gApps) {
                    if (labels.size() < 4) {
                        unit = "GB";
                        // The substring drops " GB" to leave the number, which is scaled back to
                        // bytes before the share is taken.
                        if (((Double.parseDouble(gb.substring(0, gb.length() - 3)) * 1024 * 1024 * 1024) * 100 / fragmentRef.get().totalBytes) > 1) {
                            values.add(Double.parseDouble(gb.substring(0, gb.length() - 3)) * 1024 * 1024 * 1024);
                            labels.add(Objects.requireNonNull(fragmentRef.get().gbApps.get(gb)).getAppName());
                        }

                    }
                    fragmentRef.get().appUsages.add(fragmentRef.get().gbApps.get(gb));

                }
            }
            if (mApps.size() > 0) {
                for (String mb : mApps) {
                    if (labels.size() < 4) {
                        unit = "MB";
                        if ((Double.parseDouble(mb.substring(0, mb.length() - 3)) * 1024 * 1024) * 100 / fragmentRef.get().totalBytes > 1) {
                            values.add(Double.parseDouble(mb.substring(0, mb.length() - 3)) * 1024 * 1024);
                            labels.add(Objects.requireNonNull(fragmentRef.get().mbApps.get(mb)).getAppName());
                        }
                    }
                    fragmentRef.get().appUsages.add(fragmentRef.get().mbApps.get(mb));
                }

            }

            if (kApps.size() > 0) {
                for (String kb : kApps) {
                    if (labels.size() < 4) {
                        unit = "KB";
                        if ((Double.parseDouble(kb.substring(0, kb.length() - 3)) * 1024) * 100 / fragmentRef.get().totalBytes > 1) {
                            values.add(Double.parseDouble(kb.substring(0, kb.length() - 3)) * 1024);
                            labels.add(Objects.requireNonNull(fragmentRef.get().kbApps.get(kb)).getAppName());
                        }
                    }
                    fragmentRef.get().appUsages.add(fragmentRef.get().kbApps.get(kb));
                }

            }

            // Byte-sized apps skip the 1% test and fill any chart places still open.
            if (bApps.size() > 0) {
                for (String b : bApps) {
                    if (labels.size() < 4) {
                        unit = "B";
                        values.add(Double.parseDouble(b.substring(0, b.length() - 2)));
                        labels.add(Objects.requireNonNull(fragmentRef.get().bytesApps.get(b)).getAppName());
                    }
                    fragmentRef.get().appUsages.add(fragmentRef.get().bytesApps.get(b));

                }

            }


            // The total is rebuilt from the sorted list, which holds one item per app.
            fragmentRef.get().totalBytes = 0.0;

            // Classifies each item by the last two characters of its usage text, as loadAppUsages
            // does, and converts the number back to bytes.
            for (int i = 0; i < fragmentRef.get().appUsages.size(); i++) {
                if (fragmentRef.get().appUsages.get(i).getUsage().substring(fragmentRef.get().appUsages.get(i).getUsage().length() - 2).equalsIgnoreCase(" b")) {
                    String temp = fragmentRef.get().appUsages.get(i).getUsage().substring(0, fragmentRef.get().appUsages.get(i).getUsage().length() - 2);
                    String one = temp.replaceAll(",", "");
                    fragmentRef.get().totalBytes = fragmentRef.get().totalBytes + Double.parseDouble(one);
                } else if (fragmentRef.get().appUsages.get(i).getUsage().substring(fragmentRef.get().appUsages.get(i).getUsage().length() - 2).equalsIgnoreCase("kb")) {
                    String temp = fragmentRef.get().appUsages.get(i).getUsage().substring(0, fragmentRef.get().appUsages.get(i).getUsage().length() - 3);
                    String one = temp.replaceAll(",", "");
                    fragmentRef.get().totalBytes = fragmentRef.get().totalBytes + Double.parseDouble(one) * 1024;
                } else if (fragmentRef.get().appUsages.get(i).getUsage().substring(fragmentRef.get().appUsages.get(i).getUsage().length() - 2).equalsIgnoreCase("mb")) {
                    String temp = fragmentRef.get().appUsages.get(i).getUsage().substring(0, fragmentRef.get().appUsages.get(i).getUsage().length() - 3);
                    String one = temp.replaceAll(",", "");
                    fragmentRef.get().totalBytes = fragmentRef.get().totalBytes + Double.parseDouble(one) * 1024 * 1024;
                } else if (fragmentRef.get().appUsages.get(i).getUsage().substring(fragmentRef.get().appUsages.get(i).getUsage().length() - 2).equalsIgnoreCase("gb")) {
                    String temp = fragmentRef.get().appUsages.get(i).getUsage().substring(0, fragmentRef.get().appUsages.get(i).getUsage().length() - 3);
                    String one = temp.replaceAll(",", "");
                    fragmentRef.get().totalBytes = fragmentRef.get().totalBytes + Double.parseDouble(one) * 1024 * 1024 * 1024;
                }

            }
            // The cast drops any fraction of a byte before formatting.
            String formattedTotal = formatBytes((long) fragmentRef.get().totalBytes);

            Log.d("aadd", String.valueOf(fragmentRef.get().totalBytes));
            // The chart legend group is made visible only when some usage was counted.
            if (fragmentRef.get().totalBytes > 0)
                fragmentRef.get().chartGroup.setVisibility(View.VISIBLE);
            // The last two characters are taken as the unit, so "5 MB" shows "5 " and "MB", and
            // "12 B" shows "12" and " B".
            fragmentRef.get().totalValue.setText(formattedTotal.substring(0, formattedTotal.length() - 2));
            fragmentRef.get().totalUnit.setText(formattedTotal.substring(formattedTotal.length() - 2));
            // With two or more named slices, the rest of the total becomes an Other slice, e.g. a
            // total of 1,000 bytes with slices of 600 and 300 leaves 100 for Other; with a single
            // label no Other is added.
            if (labels.size() > 1) {
                double named = 0;
                for (double value : values)
                    named += value;
                labels.add("Other");
                values.add(fragmentRef.get().totalBytes - named);
            }
            // Five colors, five label rows and five dots line up by index with values, which holds
            // at most four named slices plus Other.
            ArrayList<Integer> colors = new ArrayList<>();
            colors.add(R.color.red_);
            colors.add(R.color.yellow_);
            colors.add(R.color.blue_);
            colors.add(R.color.pink_);
            colors.add(R.color.green_);

            ArrayList<TextView> textViews = new ArrayList<>();
            textViews.add(fragmentRef.get().firstLabel);
            textViews.add(fragmentRef.get().secondLabel);
            textViews.add(fragmentRef.get().thirdLabel);
            textViews.add(fragmentRef.get().fourthLabel);
            textViews.add(fragmentRef.get().fifthLabel);

            ArrayList<ImageView> imageViews = new ArrayList<>();
            imageViews.add(fragmentRef.get().firstDot);
            imageViews.add(fragmentRef.get().secondDot);
            imageViews.add(fragmentRef.get().thirdDot);
            imageViews.add(fragmentRef.get().fourthDot);
            imageViews.add(fragmentRef.get().fifthDot);

            // Only as many legend rows are shown as there are slices; the rest keep the visibility
            // set in the layout.
            for (int i = 0; i < values.size(); i++) {
                textViews.get(i).setText(labels.get(i));
                textViews.get(i).setVisibility(View.VISIBLE);
                imageViews.get(i).setImageResource(R.drawable.custom_dot);
                imageViews.get(i).setColorFilter(ContextCompat.getColor(fragmentRef.get().getActivity(), colors.get(i)), PorterDuff.Mode.SRC_IN);
                imageViews.get(i).setVisibility(View.VISIBLE);

            }

            // Hands the chart, the values and the labels to UsagePieChartRenderer; the new
            // instance is not stored.
            new UsagePieChartRenderer(fragmentRef.get().pieChart, fragmentRef.get().getActivity(), values, labels);

            // The adapter receives the reordered list, so rows appear in the bucket order built
            // above.
            fragmentRef.get().adapter = new AppUsageAdapter(fragmentRef.get().getActivity(), fragmentRef.get().appUsages);
            fragmentRef.get().recyclerView.setLayoutManager(new LinearLayoutManager(fragmentRef.get().getActivity()));
            fragmentRef.get().recyclerView.setHasFixedSize(true);
            fragmentRef.get().recyclerView.setAdapter(fragmentRef.get().adapter);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(fragmentRef.get().getActivity());
            progressDialog.setTitle("Checking Wifi Data Usage");
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bytesApps = new IdentityHashMap<>();
        kbApps = new IdentityHashMap<>();
        mbApps = new IdentityHashMap<>();
        gbApps = new IdentityHashMap<>();
        totalBytes = 0;


        SharedPreferences preferences = getActivity().getSharedPreferences("ConnectedDevices", Context.MODE_PRIVATE);
        language = preferences.getString("selectedLanguage", "en");


        // Assigned to the static field before execute so loadAppUsages can check isCancelled on
        // it.
        loadTask = new UsageLoadTask(this);
        loadTask.execute();


        return inflater.inflate(R.layout.gen_frag_daily, container, false);
    }

    public static AppDataUsageFragment newInstance() {
        return new AppDataUsageFragment();
    }

    /**
     * Runs on the background thread and considers non-system packages plus system packages whose
     * name contains the fragment checked below. Each app's usage text, with commas removed, is
     * filed into the map for its unit and added to totalBytes, and an item also goes into the
     * returned list. Without an activity an empty list comes back.
     */
    private List<AppUsageItem> loadAppUsages() {
        if (getActivity() == null) return new ArrayList<>();
        PackageManager packageManager = getActivity().getPackageManager();

        List<AppUsageItem> appUsages = new ArrayList<>();

        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packageInfoList.size(); i++) {
            // On cancel, returns whatever the field holds rather than the partial local list.
            if (loadTask.isCancelled())
                return this.appUsages;
            PackageInfo packageInfo = packageInfoList.get(i);
            if (!isSystemApp(packageInfo)) {

                String name = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                Drawable icon = packageInfo.applicationInfo.loadIcon(packageManager);
                String packageName = packageInfo.applicationInfo.packageName;
                // Commas are stripped so the number before the unit parses, e.g. "1,234 KB"
                // becomes "1234 KB".
                String usage = getUsageForUid(packageInfo.applicationInfo.uid).replaceAll(",", "");
                // The last two characters pick the unit; the space in " b" keeps byte values apart
                // from "kb", "mb" and "gb". The byte number ends two characters from the end and
                // the others three.
                if (usage.substring(usage.length() - 2).equalsIgnoreCase(" b")) {
                    // Keyed by each app's own usage text object, so apps with identical text keep
                    // an item each.
                    bytesApps.put(usage, new AppUsageItem(name, icon, packageName, usage));
                    // Adds the byte count directly; the other branches scale the rounded text by
                    // 1024, 1024² or 1024³, e.g. "1.5 KB" adds 1,536.
                    totalBytes = totalBytes + Double.parseDouble(usage.substring(0, usage.length() - 2));
                } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("kb")) {
                    kbApps.put(usage, new AppUsageItem(name, icon, packageName, usage));
                    totalBytes = totalBytes + Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024;
                } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("mb")) {
                    mbApps.put(usage, new AppUsageItem(name, icon, packageName, usage));
                    totalBytes = totalBytes + Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024 * 1024;
                } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("gb")) {
                    gbApps.put(usage, new AppUsageItem(name, icon, packageName, usage));
                    totalBytes = totalBytes + Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024 * 1024 * 1024;
                }
                appUsages.add(new AppUsageItem(name, icon, packageName, usage));
            } else if (packageInfo.packageName.contains("com.google")) {
                String name = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                Drawable icon = packageInfo.applicationInfo.loadIcon(packageManager);
                String packageName = packageInfo.applicationInfo.packageName;
                String usage = getUsageForUid(packageInfo.applicationInfo.uid).replaceAll(",", "");

                if (usage.substring(usage.length() - 2).equalsIgnoreCase(" b")) {
                    bytesApps.put(usage, new AppUsageItem(name, icon, packageName, usage));
                    totalBytes = totalBytes + Double.parseDouble(usage.substring(0, usage.length() - 2));
                } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("kb")) {
                    kbApps.put(usage, new AppUsageItem(name, icon, packageName, usage));
                    totalBytes = totalBytes + Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024;
                } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("mb")) {
                    // Each log line runs a fresh stats query for the same uid.
                    Log.d("aadd", getUsageForUid(packageInfo.applicationInfo.uid));
                    Log.d("aadd", getUsageForUid(packageInfo.applicationInfo.uid));
                    Log.d("aadd", getUsageForUid(packageInfo.applicationInfo.uid));
                    mbApps.put(usage, new AppUsageItem(name, icon, packageName, usage));
                    totalBytes = totalBytes + Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024 * 1024;
                } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("gb")) {
                    gbApps.put(usage, new AppUsageItem(name, icon, packageName, usage));
                    totalBytes = totalBytes + Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024 * 1024 * 1024;
                }

                appUsages.add(new AppUsageItem(name, icon, packageName, usage));
            }
        }
        return appUsages;
    }

    /**
     * Uses the same pattern as the parser in getUsageForUid, so the text reads back to the same
     * second.
     */
    private String getTodayString() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(getTodayStart());
    }


    /**
     * Midnight today, e.g. 14:37:12 becomes 00:00:00; the milliseconds go when it is formatted.
     */
    private Date getTodayStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }
}
