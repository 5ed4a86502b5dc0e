/*
 * Measures network speed on one screen and shows ping, download and upload results on a needle
 * gauge and text fields. onCreate starts a util.SpeedTester that loads the server list, then runs
 * testRunnable on a background thread. That thread waits for the list, picks the nearest server,
 * and runs the ping, download and upload tests one after another, posting every display change to
 * the UI thread. The thread and the activity share the two server maps, the static needle angles,
 * testRunning and the volatile stopRequested flag. onDestroy stops the thread, and onResume
 * requests a native ad until one has arrived.
 */
package com.garrilia.studio.apps.wifi.password.hacker.speedtest;

import android.app.Dialog;
import android.content.IntentFilter;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.garrilia.studio.apps.wifi.password.hacker.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

public class speedtest extends AppCompatActivity {
    private int loopDelay = 300;
    /**
     * Static, so the value outlives a single activity instance; it holds the angle where the
     * previous needle sweep ended, which is where the next sweep begins.
     */
    static int lastAngle;
    static int currentAngle;
    /**
     * Uses the same keys as serverHosts; in each list, entries 0 and 1 are latitude and longitude
     * strings, entry 5 is the name shown first and matched against excludedServers, and entry 2 is
     * shown in parentheses.
     */
    HashMap<Integer, List<String>> serverDetails;
    /**
     * Created empty in onCreate; a server whose detail entry 5 is in this set is passed over by
     * the nearest-server search.
     */
    HashSet<String> excludedServers;
    Button testAgainButton;
    AVLoadingIndicatorView uploadLoader;
    ImageView uploadIcon,downloadIcon,pingIcon,locationIcon;
    AVLoadingIndicatorView mainLoader;
    AVLoadingIndicatorView serverLoader;
    ArcProgress speedGauge;
    ImageView needleImage;
    ImageView meterIcon;
    RotateAnimation needleAnimation;
    NotificationReceiver receiver;
    NativeAd nativeAd;
    Handler mainHandler;
    DecimalFormat speedFormat;
    HashMap<Integer, String> serverHosts;
    Thread testThread;
    boolean ready = false;
    /**
     * Set by the test thread once ping starts and cleared in showRetryButton; onBackPressed reads
     * it to choose between leaving at once and asking first.
     */
    boolean testRunning = false;
    /**
     * Becomes true only when an ad arrives, so each onResume before then issues a new request;
     * onDestroy sets it back to false.
     */
    private boolean adLoaded = false;
    /**
     * Set to null by the test thread when the server list times out, which makes the retry button
     * build and start a new tester.
     */
    util.SpeedTester speedTester = null;
    TemplateView adTemplate;
    /**
     * Written on the main thread by onDestroy and read by the test loop on each pass; volatile so
     * the loop sees the change.
     */
    private volatile boolean stopRequested = false;
    TextView pingText, uploadText, downloadText, meterText, adPlaceText, serverNameText;



    /**
     * Calling remove on the values() views deletes a mapping whose value equals the argument, so
     * the chosen server drops out of both maps. The fresh thread then repeats the whole search
     * over the remaining servers. This runs on the current test thread, so the new thread starts
     * from there, and any exception is only printed.
     */
    private void retryServer(Object host, Object detail, int index) {
        try {
            (serverHosts.values()).remove(host);
            (serverDetails.values()).remove(detail);
            testThread = new Thread(testRunnable);
            testThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Maps a speed in Mbps to the needle angle on the meter
    public int speedToAngle(double value) {
        // A NaN speed fails every comparison and returns 0, and a negative speed takes the first
        // branch, so -1 gives -30. The segments meet at 1→30, 10→90, 30→150, 50→180 and 100→240,
        // so the angle has no jumps. The int cast truncates, so 2.5 Mbps gives 15 + 30 = 45.
        int angle = 0;
        // Examples: 0.5 gives 15, 5 gives 60, 20 gives 120, 40 gives 165 and 75 gives 210. 100
        // and above give the largest angle, 240.
        if (value <= 1.0d) {
            angle = (int) (value * 30.0d);
        } else if (value <= 10.0d) {
            angle = ((int) (6.0d * value)) + 30;
        } else if (value <= 30.0d) {
            angle = ((int) ((value - 10.0d) * 3.0d)) + 90;
        } else if (value <= 50.0d) {
            angle = ((int) ((value - 30.0d) * 1.5d)) + 150;
        } else if (value <= 100.0d) {
            angle = ((int) ((value - 50.0d) * 1.2d)) + 180;
        } else if (value > 100.0d) {
            angle = 240;
        }
        return angle;
    }

    /**
     * Every test thread, including those started by retryServer and the retry button, runs this
     * same runnable against the activity's shared fields.
     */
    private final Runnable testRunnable = new Runnable() {

        @Override
        public void run() {
            // Wait up to 60 seconds for the server list to be ready
            int timeout = 600;
            // speedTester must be non-null here; after a timeout this thread sets it to null, and
            // only the retry button creates a new one.
            while (!speedTester.isFinished()) {
                timeout--;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    // onDestroy interrupts: the screen is gone.
                    return;
                }
                // The toast and retry button are posted to the UI thread, and the tester is
                // dropped so the next tap on the retry button loads the servers again.
                if (timeout <= 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "No Connection...", Toast.LENGTH_LONG).show();
                            showRetryButton();
                        }
                    });
                    speedTester = null;
                    return;
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    serverLoader.smoothToShow();
                }
            });
            double lat = speedTester.getLatitude();
            double lon = speedTester.getLongitude();
            // distanceTo returns meters, so a server at or beyond this starting bound is never
            // picked.
            double minDistance = 19349458.0d;
            // If no server qualifies, index stays 0, and the null check below then ends the run
            // when key 0 has no details.
            int index = 0;
            // Pick the nearest server that is not excluded
            for (int key : serverHosts.keySet()) {
                if (!excludedServers.contains(serverDetails.get(key).get(5))) {
                    Location source_location = new Location("Source");
                    source_location.setLatitude(lat);
                    source_location.setLongitude(lon);
                    List<String> server = serverDetails.get(key);
                    Location dest_location = new Location("Dest");
                    dest_location.setLatitude(Double.parseDouble(server.get(0)));
                    dest_location.setLongitude(Double.parseDouble(server.get(1)));
                    double distance = source_location.distanceTo(dest_location);
                    // The strict comparison keeps the earlier key on a tie, in the HashMap's
                    // iteration order.
                    if (minDistance > distance) {
                        index = key;
                        minDistance = distance;
                    }
                }
            }
            Log.d("findServerIndex", "Host : " + serverHosts.get(index));

            // The test URLs below come from the speedtest.server setting (a system property, see
            // README), by default the fixed server. The chosen index only sets the label and
            // decides which entries a retry removes.
            String serverUrl = System.getProperty("speedtest.server", "http://speedtest.nayatel.com:8080/speedtest/upload.php");
            // Download and upload use this https form, while ping uses only the host of the http
            // URL.
            String httpsServerUrl = serverUrl.replace("http://", "https://");
            List<String> chosenServer = serverDetails.get(index);
            // This covers the case where the search chose nothing usable: the loader is hidden and
            // the user gets the retry button instead of a test.
            if (chosenServer == null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        serverLoader.smoothToHide();
                        showRetryButton();
                    }
                });
                return;
            }
            // chosenServer is effectively final, which lets the posted runnable read it; the
            // fields are reset so values from an earlier run don't linger.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pingText.setText("0 ms");
                    downloadText.setText("0 Mbps");
                    uploadText.setText("0 Mbps");
                    meterText.setText("0 Mbps");
                    serverLoader.smoothToHide();
                    if (chosenServer != null) {
                        serverNameText.setText(String.format("%s (%s)", chosenServer.get(5), chosenServer.get(2)));
                    }
                }
            });
            List<Double> pingList = new ArrayList<>();
            List<Double> downloadList = new ArrayList<>();
            List<Double> uploadList = new ArrayList<>();
            // The Finished flags are refreshed only at the end of each pass, so a phase that ends
            // is acted upon in the following pass, after its last instant value has been shown.
            Boolean pingTestStarted = false;
            Boolean pingTestFinished = false;
            Boolean downloadTestStarted = false;
            Boolean downloadTestFinished = false;
            Boolean uploadTestStarted = false;
            Boolean uploadTestFinished = false;
            // An empty detail list skips the test block, and the thread ends without posting
            // anything more.
            if (chosenServer.size() > 0) {
                Log.d("newServer", "Server : " + httpsServerUrl);
                Log.d("newServer", "Host : " + Uri.parse(serverUrl).getAuthority());

                // The ping target is the host with its port stripped.
                measure.PingTest pingTest = new measure.PingTest(Uri.parse(serverUrl).getHost(), 3);
                measure.DownloadTest downloadTest = new measure.DownloadTest(httpsServerUrl.replace(httpsServerUrl.split("/")[httpsServerUrl.split("/").length - 1], ""));
                measure.UploadTest uploadTest = new measure.UploadTest(httpsServerUrl);
                // Each pass starts any phase that is due, shows the current ping, download and
                // upload values, then checks for stop or completion, refreshes the flags and
                // sleeps.
                while (true) {
                    if (!pingTestStarted) {
                        pingTest.start();
                        pingTestStarted = true;
                        // From here on, a back press opens the stop dialog instead of closing the
                        // screen.
                        testRunning = true;
                    }
                    // Download starts only after the ping flag is set, and the main loader is
                    // hidden at that moment.
                    if (pingTestFinished && !downloadTestStarted) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mainLoader.smoothToHide();
                            }
                        });
                        downloadTest.start();
                        downloadTestStarted = true;
                    }
                    if (downloadTestFinished && !uploadTestStarted) {
                        uploadTest.start();
                        uploadTestStarted = true;
                    }
                    if (pingTestFinished) {
                        // A final ping of 0.0 is only logged, and the download test still goes
                        // ahead; once ping is done, its final text is posted again on every later
                        // pass.
                        if (pingTest.getFinalValue() == 0.0) {
                            System.out.println("Ping error...");
                            Log.d("myTest", "Ping Error");
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pingText.setText(speedFormat.format(pingTest.getFinalValue()) + " ms");
                                    Log.d("myTest", "Ping Sucess");
                                }
                            });
                        }
                    } else {
                        // While ping runs, the UI thread reads the instant value again when the
                        // runnable executes, so the shown number can differ from the one added to
                        // the list.
                        pingList.add(pingTest.getInstantValue());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pingText.setText(speedFormat.format(pingTest.getInstantValue()) + " ms");
                            }
                        });
                    }

                    if (pingTestFinished) {
                        if (downloadTestFinished) {
                            // A final download of 0.0 drops this server and starts a new thread;
                            // the break then reaches the code after the loop, which also posts
                            // showRetryButton.
                            if (downloadTest.getFinalValue() == 0.0) {
                                System.out.println("Download error...");
                                Log.d("myTest", "Download error");
                                retryServer(serverHosts.get(index), serverDetails.get(index), serverHosts.size());
                                break;
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadText.setText(speedFormat.format(downloadTest.getFinalValue()) + " Mbps");
                                        meterText.setText(speedFormat.format(downloadTest.getFinalValue()) + " Mbps");
                                        meterIcon.setBackgroundResource(R.drawable.download_in_meter);
                                        Log.d("myTest", "Download Success");
                                    }
                                });
                            }
                        } else {
                            // For example, an instant 5 Mbps maps to 60 degrees, so if the
                            // previous reading mapped to 15, this pass sweeps the needle from 15
                            // to 60.
                            double downloadSpeed = downloadTest.getInstantValue();
                            downloadList.add(downloadSpeed);
                            currentAngle = speedToAngle(downloadSpeed);
                            int fromAngle = lastAngle, toAngle = currentAngle;
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // The needle pivots on its own center. It sweeps from the
                                    // last angle to the new one over 500 ms.
                                    needleAnimation = new RotateAnimation(fromAngle, toAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                    needleAnimation.setInterpolator(new LinearInterpolator());
                                    needleAnimation.setDuration(500);
                                    needleImage.startAnimation(needleAnimation);
                                    downloadText.setText(speedFormat.format(downloadTest.getInstantValue()) + " Mbps");
                                    meterText.setText(speedFormat.format(downloadTest.getInstantValue()) + " Mbps");
                                    if (mainLoader.getVisibility() == View.VISIBLE) {
                                        mainLoader.smoothToHide();
                                    }
                                    meterIcon.setBackgroundResource(R.drawable.download_in_meter);
                                }
                            });
                            // Updated after posting. The posted runnable sweeps between the angles
                            // taken before it was posted.
                            lastAngle = currentAngle;
                        }
                    }

                    // After download finishes, every pass posts this visibility check, so the main
                    // loader cannot remain on screen through the upload phase.
                    if (downloadTestFinished) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (mainLoader.getVisibility() == View.VISIBLE) {
                                    mainLoader.smoothToHide();
                                }
                            }
                        });
                        if (uploadTestFinished) {
                            // Same rule as for download: a 0.0 final value drops the server and
                            // starts a new thread, then the loop ends.
                            if (uploadTest.getFinalValue() == 0.0) {
                                System.out.println("Upload error...");
                                Log.d("myTest", "Upload error");
                                retryServer(serverHosts.get(index), serverDetails.get(index), serverHosts.size());
                                break;
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("myTest", "Upload Success");
                                        uploadText.setText(speedFormat.format(uploadTest.getFinalValue()) + " Mbps");
                                        meterText.setText(speedFormat.format(uploadTest.getFinalValue()) + " Mbps");
                                        meterIcon.setBackgroundResource(R.drawable.upload_in_meter);
                                    }
                                });
                            }
                        } else {
                            // lastAngle still holds the angle of the last download reading, so the
                            // first upload sweep starts from where the download left the needle.
                            double uploadSpeed = uploadTest.getInstantValue();
                            uploadList.add(uploadSpeed);
                            currentAngle = speedToAngle(uploadSpeed);
                            int fromAngle = lastAngle, toAngle = currentAngle;
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    needleAnimation = new RotateAnimation(fromAngle, toAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                    needleAnimation.setInterpolator(new LinearInterpolator());
                                    needleAnimation.setDuration(500);
                                    needleImage.startAnimation(needleAnimation);
                                    uploadText.setText(speedFormat.format(uploadTest.getInstantValue()) + " Mbps");
                                    meterText.setText(speedFormat.format(uploadTest.getInstantValue()) + " Mbps");
                                    if (mainLoader.getVisibility() == View.VISIBLE) {
                                        mainLoader.smoothToHide();
                                    }
                                    Log.d("myTest", "Upload Success : " + speedFormat.format(uploadTest.getInstantValue()) + " Mbps");
                                    meterIcon.setBackgroundResource(R.drawable.upload_in_meter);
                                }
                            });
                            lastAngle = currentAngle;
                        }
                    }


                    Log.d("volTest", "Thread Running");
                    // stopRequested is never reset, so after onDestroy every pass of this thread
                    // leaves at this check.
                    if (stopRequested) {
                        Log.d("volTest", "Thread Stopped");
                        break;
                    } else {
                        // Exits on the upload flag, so the pass after completion has shown the
                        // final upload value or retried a failed upload.
                        if (pingTestFinished && downloadTestFinished && uploadTestFinished) {
                            break;
                        }
                        // The checks run after the exit test, which gives the loop one more pass
                        // after upload ends to show or retry its final value.
                        if (pingTest.isFinished()) {
                            pingTestFinished = true;
                        }
                        if (downloadTest.isFinished()) {
                            downloadTestFinished = true;
                        }
                        if (uploadTest.isFinished()) {
                            uploadTestFinished = true;
                        }

                        // Samples are taken every 300 ms while ping runs and every 100 ms
                        // afterwards; an interrupt from onDestroy is swallowed by these catches,
                        // and the loop then exits through stopRequested on its next pass.
                        if (pingTestStarted && !pingTestFinished) {
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                            }
                        } else {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                }
                Log.d("volTest", "stopped");
                // The retry button appears however the loop ended: on completion, on a stop
                // request or after a retry was started.
                runOnUiThread(new Runnable() {
                    public void run() {
                        showRetryButton();
                    }
                });
                return;
            }
        }
    };

    /**
     * A new Thread is created each time; the field keeps only the latest one, which is the one
     * onDestroy interrupts.
     */
    private void startTestThread() {
        testThread = new Thread(testRunnable);
        testThread.start();
    }

    /**
     * The ad unit id comes from the admob_advance_native string resource.
     */
    private void loadNativeAd() {
        // If an ad is already held, it is passed to destroy() before the new one replaces it.
        new AdLoader.Builder(this, this.getString(R.string.admob_advance_native))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // An ad that arrives after the screen closed is released at once.
                        if (isDestroyed()) {
                            nativeAd.destroy();
                            return;
                        }
                        if (speedtest.this.nativeAd != null) {
                            speedtest.this.nativeAd.destroy();
                        }
                        speedtest.this.nativeAd = nativeAd;
                        // The views are looked up only here, so adTemplate and adPlaceText stay
                        // null until the first ad arrives.
                        adTemplate = findViewById(R.id.my_template);
                        adPlaceText = findViewById(R.id.adPlaceText);
                        adTemplate.setNativeAd(nativeAd);
                        adPlaceText.setVisibility(View.GONE);
                        // Marks the ad as loaded so onResume stops issuing new requests.
                        adLoaded = true;
                        adTemplate.setVisibility(View.VISIBLE);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Touches views, so callers on the test thread post it with runOnUiThread; clearing
     * testRunning lets the next back press close the screen at once.
     */
    private void showRetryButton() {
        testRunning = false;
        serverLoader.smoothToHide();
        mainLoader.smoothToHide();
        Animation testBtnAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        util.SpringInterpolator springInterpolator = new util.SpringInterpolator(0.2d, 20.0d);
        // The 4000 ms duration set here overrides the one in the bounce animation resource.
        testBtnAnim.setDuration(4000);
        testBtnAnim.setInterpolator(springInterpolator);
        testAgainButton.setVisibility(View.VISIBLE);
        testAgainButton.startAnimation(testBtnAnim);
    }

    /**
     * Only the yes button ends the screen; the close icon and the no button just dismiss the
     * dialog while the test keeps running.
     */
    private void showStopDialog() {
        final Dialog dialog = new Dialog(this);
        // The no-title feature must be requested before setContentView, or the window rejects it.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(this, R.layout.stop_dialog, null);
        dialog.setContentView(view);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // The dialog takes 95% of the screen width, for example 1026 px on a 1080 px screen.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        layoutParams.width = width;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        Button btn_yes = (Button) view.findViewById(R.id.btn_yes);
        Button btn_no = (Button) view.findViewById(R.id.btn_no);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // finish() leads to onDestroy, which stops the test thread.
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (!testRunning) {
            finish();
        } else {
            showStopDialog();
        }
    }

    /**
     * Views are bound before the tester and test thread start, because the thread's posted
     * runnables use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        testAgainButton = (Button) findViewById(R.id.test_again);
        mainLoader = (AVLoadingIndicatorView) findViewById(R.id.animation);
        serverLoader = (AVLoadingIndicatorView) findViewById(R.id.serverAnimation);
        uploadLoader = (AVLoadingIndicatorView) findViewById(R.id.uploadAnimation);
        pingText = (TextView) findViewById(R.id.pingTextView);
        downloadText = (TextView) findViewById(R.id.downloadTextView);
        uploadText = (TextView) findViewById(R.id.uploadTextView);
        meterText = (TextView) findViewById(R.id.text_in_meter);
        meterIcon = (ImageView) findViewById(R.id.icon_in_meter);
        uploadIcon = (ImageView) findViewById(R.id.uploadImageView);
        downloadIcon  = (ImageView) findViewById(R.id.downloadImageView);
        pingIcon  = (ImageView) findViewById(R.id.pingImageView);
        locationIcon  = (ImageView) findViewById(R.id.locationImageView);
        serverLoader.smoothToHide();
        uploadLoader.smoothToHide();
        speedGauge = (ArcProgress) findViewById(R.id.imageView);
        needleImage = (ImageView) findViewById(R.id.barImageView);
        receiver = new NotificationReceiver();
        // Registered here and unregistered in onDestroy whether or not a test thread exists.
        registerReceiver(receiver, new IntentFilter("primetestSpeed"));
        mainHandler = new Handler(Looper.getMainLooper());
        speedFormat = new DecimalFormat("#.##");
        excludedServers = new HashSet<>();
        testAgainButton.setVisibility(View.GONE);
        serverNameText = (TextView) findViewById(R.id.serverName);

        // On a new instance the field is still null, so the tester is created and started at this
        // point.
        if (speedTester == null) {
            speedTester = new util.SpeedTester();
            serverLoader.smoothToShow();
            speedTester.start();
        }
        testAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the tester still exists, the maps keep any removals made by retryServer, so
                // the new run chooses among the servers that remain.
                if (new network.WifiEnabledChecker().isConnected(getApplicationContext())) {
                    testAgainButton.setVisibility(View.GONE);
                    mainLoader.smoothToShow();
                    // A run that timed out cleared the tester: load the server list anew.
                    if (speedTester == null) {
                        speedTester = new util.SpeedTester();
                        serverLoader.smoothToShow();
                        speedTester.start();
                        serverHosts = speedTester.getHosts();
                        serverDetails = speedTester.getServerDetails();
                    }
                    try {
                        startTestThread();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                Toast.makeText(getApplicationContext(), "No internet connection ...! ", Toast.LENGTH_SHORT).show();
            }
        });
        // The maps are fetched right after start; the test thread reads them only after isFinished
        // reports true.
        serverHosts = speedTester.getHosts();
        serverDetails = speedTester.getServerDetails();
        try {
            startTestThread();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * stopRequested is set before the interrupt so the thread sees it once it wakes: the wait loop
     * returns on interrupt, and the test loop exits on its next check.
     */
    @Override
    protected void onDestroy() {

        try {
            adLoaded = false;

            stopRequested = true;
            if (this.testThread != null) {
                if (this.testThread.isAlive()) {
                    this.testThread.interrupt();
                }
                try {
                    unregisterReceiver(this.receiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (this.nativeAd != null) {
                    this.nativeAd.destroy();
                }
            } else {
                try {
                    unregisterReceiver(this.receiver);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                if (this.nativeAd != null) {
                    this.nativeAd.destroy();
                }
            }
        } catch (Exception e3) {
            // Any exception from the cleanup is rethrown wrapped, and in that case super.onDestroy
            // is not reached.
            throw new RuntimeException(e3);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!adLoaded) {
                loadNativeAd();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
