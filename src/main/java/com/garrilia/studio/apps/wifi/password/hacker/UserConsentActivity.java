/*
 * Gates the first launch behind a policy-consent screen, and on later launches forwards straight
 * to the splash screen. A saved "firstTimeInside" flag picks the path: false sends the user on at
 * once, true builds the consent UI. The policy text is read from the privacy.txt asset on a
 * background thread and handed back to the main thread to be shown as HTML. Scrolling the policy
 * to its end ticks the checkbox, whose listener sets accepted and restyles the start button.
 * getStartedClicked saves the flag only once accepted is true, so every later launch skips this
 * screen. Ads SDK setup runs on both paths.
 */
package com.garrilia.studio.apps.wifi.password.hacker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import ads.AdsManager;

public class UserConsentActivity extends AppCompatActivity {

    //will show the scroll view content
    TextView tv_info;

    //starts app button
    TextView startButton;

    CheckBox checkBox;

    ScrollView scrollView;

    /**
     * True only while the consent box is ticked; getStartedClicked reads it to decide whether to
     * go on.
     */
    boolean accepted = false;

    private SharedPreferences prefs;

    /**
     * Opened and closed inside the loader thread; it is held on the activity rather than as a
     * local.
     */
    BufferedReader reader = null;

    /**
     * Written by the loader thread and read only in the Runnable that thread posts to the main
     * looper, so the read always comes after all the appends.
     */
    StringBuilder tvString = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Holds the "firstTimeInside" flag, which defaults to true when absent, so a fresh install
        // shows the consent screen.
        prefs = this.getSharedPreferences("speedtestprank", Context.MODE_PRIVATE);

        //init mobile ads sdk
        MobileAds.initialize(this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        // Runs once the SDK reports setup done, which may be after this activity
                        // has already forwarded to the splash screen.
                        AdsManager.INSTANCE.onAdsInitialized(UserConsentActivity.this);
                    }
                });

        //redirect user to Splash activity
        if (!prefs.getBoolean("firstTimeInside", true)) {
            startActivity(new Intent(UserConsentActivity.this, Actvty_Splash.class));
            finish();
        } else {

            // The layout is set only on the first-launch path; the other path finishes without
            // ever showing content.
            setContentView(R.layout.activity_user_consent);

            //end of the scroll to be detected
            scrollView = findViewById(R.id.scrollEnding);

            //will start the app button
            startButton = findViewById(R.id.buttonClickedStart);
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getStartedClicked(view);
                }
            });

            //will show the scroll view content
            tv_info = findViewById(R.id.tv_info);

            // Reads the asset off the main thread; UI work waits for the post below.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        reader = new BufferedReader(
                                new InputStreamReader(getAssets().open("privacy.txt")));

                        // do reading, loop until end of file
                        String mLine;
                        // Lines are joined with nothing between them, so the file's own line
                        // breaks are dropped and any breaks must come from HTML markup.
                        while ((mLine = reader.readLine()) != null) {
                            //process line
                            tvString.append(mLine);
                        }
                        reader.close();
                    } catch (IOException e) {
                        //log the exception
                        e.printStackTrace();
                    }

                    // This post runs even when reading failed, so the view then shows whatever was
                    // read before the error, possibly nothing.
                    new Handler(getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {

                            tv_info.setText(Html.fromHtml(tvString.toString().trim()));
                            // Makes links in the parsed HTML respond to taps.
                            tv_info.setMovementMethod(LinkMovementMethod.getInstance());

                        }
                    });
                }
            }).start();

            //detects the scroll ending
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // The end is reached when the content's bottom edge is at or above the visible
                    // bottom: with a view 800 high scrolled by 1200, content ending at 2000 counts
                    // as the end. checkBox is assigned a few lines below, before any scroll event
                    // can be delivered.
                    if (scrollView.getChildAt(0).getBottom()
                            <= (scrollView.getHeight() + scrollView.getScrollY())) {
                        //scroll view is at bottom

                        checkBox.setChecked(true);

                    }
                }
            });

            //toggles acceptance and the start button style
            checkBox = findViewById(R.id.checkboxConsent);
            // This is the only place accepted changes; ticking by hand and ticking by scroll both
            // pass through here.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                    accepted = check;

                    if (check) {
                        startButton.setBackgroundResource(R.drawable.custum_background_my_sec);
                        startButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        startButton.setBackgroundResource(R.drawable.custum_background_my);
                        startButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                }
            });
        }
    }

    //is net is avail
    private boolean isNetworkAvailable() {
        // Reports true only when an active network exists and is connected; a missing service
        // counts as offline.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void getStartedClicked(View view) {
        if (accepted) {
            // apply() writes the flag asynchronously; the next launch then takes the direct path
            // to the splash screen.
            prefs.edit().putBoolean("firstTimeInside", false).apply();
            startActivity(new Intent(UserConsentActivity.this, Actvty_Splash.class));
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "Please accept policy first", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the policy link in a browser only when a network is connected; a failure to start the
     * browser is printed and otherwise ignored.
     */
    public void linkPolicyClicked(View view) {
        if (isNetworkAvailable()) {
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_link)));
                startActivity(browserIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(getApplicationContext(), "No internet", Toast.LENGTH_SHORT).show();
        }
    }
}
