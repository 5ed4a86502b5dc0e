/*
 * Runs a security check screen: the list starts with one fixed row, and a self-restarting
 * one-second CountDownTimer appends one label per round from a five-entry array while a radar
 * animation plays. Every row the adapter draws queues a check of whether the connected Wi-Fi
 * network's scan entry advertises WPA, and shows a tick or a remove icon to match. Once tickCount
 * has reached five, a drawn row also swaps the animation for a final image. A native ad is
 * requested on each resume until one has loaded (tracked by adLoaded), and the held ad is
 * destroyed in onDestroy.
 */
package com.garrilia.studio.apps.wifi.password.hacker.SecurityTest;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.garrilia.studio.apps.wifi.password.hacker.R;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

public class SecurityActivity extends AppCompatActivity {
    ImageView animView;
    /**
     * Number of labels appended so far. The timer stops adding at 5, and the adapter swaps the
     * animation image only when it equals 5.
     */
    int tickCount = 0;
    CountDownTimer animTimer;
    SecurityAdapter adapter;
    /**
     * Backing list handed to SecurityAdapter; ArrayAdapter.add appends to this same list, so it
     * and the adapter's items field always hold the same rows.
     */
    public ArrayList<String> items = new ArrayList<>();
    ListView listView;

    //Native ads

    NativeAd nativeAd;
    TemplateView templateView;
    TextView adPlaceText;


    /**
     * Builds an AdLoader for the ad unit id held in a string resource. The load callback binds the
     * ad to the template view, hides the placeholder text and sets adLoaded so onResume stops
     * asking for more. Failures while building are rethrown as RuntimeException.
     */
    private void loadNativeAd(){
        try {
            AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_advance_native));
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd loadedAd) {
                    // An ad that arrives after the screen closed is released at once.
                    if (isDestroyed()) {
                        loadedAd.destroy();
                        return;
                    }
                    // Any previously held ad is passed to destroy() before the field is replaced, so
                    // only the newest ad is kept.
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    nativeAd = loadedAd;
                    // The template and placeholder views are first looked up here, when an ad has
                    // arrived, not in onCreate.
                    templateView = findViewById(R.id.my_template);
                    adPlaceText = findViewById(R.id.adPlaceText);
                    templateView.setNativeAd(nativeAd);
                    adPlaceText.setVisibility(View.GONE);
                    adLoaded = true;
                    templateView.setVisibility(View.VISIBLE);

                }
            });

            AdRequest adRequest = new AdRequest.Builder().build();

            AdLoader adLoader = builder.build();
            adLoader.loadAd(adRequest);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.securitycheck_layout);
        listView = (ListView) findViewById(R.id.listView);

        // Five labels, matching the timer's bound of 5, so index tickCount runs 0 to 4 and never
        // leaves the array.
        final String[] labels = {"Password Encryption", "Clear History", "Wifi Strength Analyzed", "Secured Network", "Protection Status"};
        // Clearing first means the list always starts with just the fixed first row, even if the
        // activity object is reused.
        items.clear();
        items.add("Connected to Internet");
        adapter = new SecurityAdapter(this, R.layout.listviewitem, items);
        listView.setAdapter(adapter);

        animView = (ImageView) findViewById(R.id.imageViewanim);

        Glide.with(this).load(R.drawable.radaranim).into(animView);

        // onTick is empty, so the 1000 ms timer acts only as a one-second delay; onFinish does the
        // work and restarts it.
        animTimer = new CountDownTimer(1000, 20) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                try {
                    // Trace: after the first second tickCount is 0, so labels[0] is added and
                    // tickCount becomes 1. After the fifth round it is 5, and the else branch
                    // stops the chain, leaving six rows about five seconds after creation.
                    if (tickCount < 5) {
                        adapter.add(labels[tickCount]);
                        adapter.notifyDataSetChanged();
                        tickCount++;
                        // Restarting from onFinish is what chains the rounds; without it only one
                        // label would be added.
                        animTimer.start();
                    } else {
                        animTimer.cancel();
                    }
                } catch (Exception e) {
                    Log.e("Error", "Error: " + e.toString());
                }

            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer keeps onFinish from adding rows to the adapter after the screen is
        // gone.
        animTimer.cancel();
        try {
            // Reset so a later resume of a new instance starts from "no ad".
            adLoaded = false;
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        super.onDestroy();
    }


    /**
     * Set true only in the ad load callback and false in onDestroy; it decides whether onResume
     * requests an ad.
     */
    private boolean adLoaded = false;

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Each resume before an ad arrives sends another request.
            if (!adLoaded) {
                loadNativeAd();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Inner (non-static) class, so it reaches the activity's getApplicationContext, WIFI_SERVICE,
     * tickCount and animView directly.
     */
    public class SecurityAdapter extends ArrayAdapter<String> {
        private int layoutResId;
        private Context context;
        private ArrayList<String> items;

        public SecurityAdapter(Context context, int layoutResId, ArrayList<String> items) {
            super(context, layoutResId, items);
            this.layoutResId = layoutResId;
            this.context = context;
            this.items = items;
        }

        /**
         * Strips the first and last character from the connected SSID and compares it with every
         * scan result's SSID. The last matching entry decides the result. No scan list, no match
         * or an empty SSID all give false.
         */
        public Boolean isCurrentNetworkSecure() {

            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            List<ScanResult> scanResults = wifiManager.getScanResults();
            WifiInfo connectionDetails = wifiManager.getConnectionInfo();
            String ssid = connectionDetails.getSSID();
            // The last scan result matching the connected network decides
            boolean secure = false;
            if (scanResults != null) {
                for (ScanResult scanResult : scanResults) {
                    if (ssid.length() > 0) {
                        // getSSID wraps a UTF-8 name in double quotes; for example "\"HomeNet\""
                        // becomes HomeNet before the comparison.
                        String ssidChecked = ssid.substring(1, ssid.length() - 1);

                        if (ssidChecked.equals(scanResult.SSID)) {
                            String security = scanResult.capabilities;

                            // Any capability string containing "WPA" gives true, which covers WPA2
                            // too; WEP and everything else give false.
                            if (security.contains("WPA2") || security.contains("WPA")) {
                                secure = true;
                            } else if (security.contains("WEP")) {
                                secure = false;
                            } else {
                                secure = false;
                            }

                        }
                    }
                }
            }
            return secure;

        }

        class ViewHolder {
            TextView label;
            ImageView icon;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final SecurityAdapter.ViewHolder holder;

            // A new row view is inflated only when none is offered for reuse. Its child views are
            // cached in a ViewHolder tag, so recycled rows skip findViewById.
            if (convertView == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                convertView = inflater.inflate(layoutResId, parent, false);

                holder = new SecurityAdapter.ViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.tv_dummy);
                holder.icon = (ImageView) convertView.findViewById(R.id.img_dummy);
                convertView.setTag(holder);
            } else {
                holder = (SecurityAdapter.ViewHolder) convertView.getTag();
            }
            String s = items.get(position);
            // Four leading spaces pad the label away from the icon.
            holder.label.setText("    " + s);

            // Posting with no delay runs the check after getView returns, on the thread that
            // created the Handler. Each getView call queues its own runnable and its own scan
            // lookup.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (isCurrentNetworkSecure()) {
                            Glide.with(getContext()).load(R.drawable.greentick).into(holder.icon);
                        } else {
                            Glide.with(getContext()).load(R.drawable.remove).into(holder.icon);
                        }
                        // Only rows drawn after the timer's last round (tickCount == 5) replace
                        // the radar animation with the final image.
                        if (tickCount == 5) {
                            Glide.with(getContext()).load(R.drawable.allgood).into(animView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 0);

            return convertView;
        }
    }
}
