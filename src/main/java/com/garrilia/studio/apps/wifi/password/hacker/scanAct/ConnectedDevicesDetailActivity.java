/*
 * Shows the fields of one ConnectedDevice passed in the intent and lets the user copy each field,
 * copy or share a summary, or open BlockingGuideActivity. onCreate also starts a background thread
 * that sends one request to a vendor lookup service and only logs the reply. A native ad is
 * requested from onResume until one has been shown. The adLoaded flag and the nativeAd field are
 * shared by onResume, the loader callback and onDestroy: the callback sets the flag and swaps in
 * the new ad, and onDestroy clears the flag and releases the ad.
 */
package com.garrilia.studio.apps.wifi.password.hacker.scanAct;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.garrilia.studio.apps.wifi.password.hacker.R;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import devices.ConnectedDevice;

public class ConnectedDevicesDetailActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView titleText;
    private ImageView backButton;
    TextView deviceNameText,macText,ipText,osText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_connected_devices_detail);
        getSharedPreferences("ConnectedDevices",MODE_PRIVATE);
        // getParcelableExtra returns null when no "deviceDetails" extra was sent. Every field read
        // below dereferences device, so the first setText would then throw a NullPointerException.
        device = getIntent().getParcelableExtra("deviceDetails");

        toolbar = findViewById(R.id.toolbar);
        titleText = toolbar.findViewById(R.id.tv_activity_name);
        titleText.setText(getString(R.string.connected_devices));

        backButton = toolbar.findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Initializing views
        deviceNameText = findViewById(R.id.tv_device_name);
        macText = findViewById(R.id.tv_mac);
        ipText = findViewById(R.id.tv_ip);
        osText = findViewById(R.id.tv_os);
        blockGuideLayout = findViewById(R.id.tv_block_user_guide);
        copyDeviceNameButton = findViewById(R.id.tv_copy_device_name);
        copyMacButton = findViewById(R.id.tv_copy_mac);
        copyIpButton = findViewById(R.id.tv_copy_ip);
        copyOsButton = findViewById(R.id.tv_copy_os);





        deviceNameText.setText(device.getDeviceName());
        // On Android 10 (Q) and later the MAC field shows "N.A". The share and copy actions below
        // still use the stored getMacAddress value.
        macText.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "N.A" : device.getMacAddress());
        ipText.setText(device.getIpAddress());
        osText.setText(device.getOs());

        shareAllLayout = findViewById(R.id.iv_share_all);
        copyAllLayout = findViewById(R.id.iv_copy_all);

        blockGuideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ConnectedDevicesDetailActivity.this,BlockingGuideActivity.class));

            }
        });

        shareAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The summary holds name, MAC and IP but not the OS. The chooser lets the user
                // pick the receiving app.
                String shareBody = "Device name: "+device.getDeviceName()+"\nMac Address: "+device.getMacAddress()+"\nIP Address: "+device.getIpAddress();
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sendIntent, "Share using"));
            }
        });

        copyAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This builds the same text as the share action, so a change to one summary format
                // must be made in both places.
                String shareBody = "Device name: "+device.getDeviceName()+"\nMac Address: "+device.getMacAddress()+"\nIP Address: "+device.getIpAddress();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text",shareBody);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(ConnectedDevicesDetailActivity.this,"Text Copied!",Toast.LENGTH_SHORT).show();

            }
        });

        copyDeviceNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text",device.getDeviceName());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(ConnectedDevicesDetailActivity.this,"Text Copied!",Toast.LENGTH_SHORT).show();

            }
        });
        copyMacButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text",device.getMacAddress());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(ConnectedDevicesDetailActivity.this,"Text Copied!",Toast.LENGTH_SHORT).show();

            }
        });
        copyIpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text",device.getIpAddress());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(ConnectedDevicesDetailActivity.this,"Text Copied!",Toast.LENGTH_SHORT).show();

            }
        });
        copyOsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text",device.getOs());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(ConnectedDevicesDetailActivity.this,"Text Copied!",Toast.LENGTH_SHORT).show();

            }
        });
        // Queries a MAC vendor lookup service and logs the response
        new Thread(new Runnable() {
            @Override
            public void run() {

                HttpURLConnection urlConnection = null;
                try {
                    // The lookup address is a fixed string. It is not built from this device's
                    // MAC, so the reply is the same whatever device is shown.
                    urlConnection = (HttpURLConnection) new URL("https://macvendors.co/api/vendorname/F4.C2.48.5C.B5.6F/json").openConnection();
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded");
                    urlConnection.setDoInput(true);
                    urlConnection.setDoOutput(true);

                    // The output stream is opened and closed without writing anything, so the POST
                    // goes out with an empty body before the reply is read.
                    DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                    wr.flush();
                    wr.close();
                    InputStream in = urlConnection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuffer buffer = new StringBuffer();
                    String inputLine = "";
                    // The loop joins every line of the reply, each followed by '\r'. The result is
                    // only written to the debug log and never reaches the views.
                    while ((inputLine = reader.readLine()) != null) {
                        buffer.append(inputLine);
                        buffer.append('\r');
                    }
                    reader.close();
                    String result = buffer.toString();
                    Log.d("Server response", result);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        }).start();
    }
    /**
     * device is set once in onCreate, and every click listener above reads it later, on the main
     * thread.
     */
    ConnectedDevice device;
    LinearLayout shareAllLayout, copyAllLayout, blockGuideLayout;
    ImageView copyDeviceNameButton, copyMacButton, copyIpButton,copyOsButton;

    @Override
    protected void onDestroy() {
        // The flag is cleared and the current ad is released, so no native ad outlives the screen.
        adLoaded = false;
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        super.onDestroy();
    }
    NativeAd nativeAd;
    TemplateView templateView;
    TextView adPlaceText;

    boolean adLoaded = false;

    @Override
    protected void onResume() {
        super.onResume();
        // A request goes out on each resume until the first ad arrives, so leaving and returning
        // before then starts another load. Any exception is rethrown unchecked and crashes the
        // activity.
        try {
            if (!adLoaded)
                loadNativeAd();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void loadNativeAd() {
        // The ad unit ID comes from a string resource. Only the loaded callback is registered, so
        // a failed load leaves the placeholder text showing.
        AdLoader.Builder builder=
                new AdLoader.Builder(this, getString(R.string.admob_advance_native))
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                // An ad that arrives after the screen closed is released at once.
                                if (isDestroyed()) {
                                    nativeAd.destroy();
                                    return;
                                }

                                // Release the previously loaded ad before replacing it
                                if (ConnectedDevicesDetailActivity.this.nativeAd != null) {
                                    ConnectedDevicesDetailActivity.this.nativeAd.destroy();
                                }
                                ConnectedDevicesDetailActivity.this.nativeAd = nativeAd;
                                // The views are looked up inside the callback, so they are
                                // resolved only once an ad has arrived.
                                templateView = findViewById(R.id.my_template);
                                adPlaceText = ConnectedDevicesDetailActivity.this.findViewById(R.id.adPlaceText);
                                adPlaceText.setVisibility(View.GONE);
                                templateView.setVisibility(View.VISIBLE);
                                // Setting the flag here stops later onResume calls from requesting
                                // more ads while this one is shown.
                                adLoaded= true;
                                templateView.setNativeAd(ConnectedDevicesDetailActivity.this.nativeAd);
                            }
                        });

        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

        /**
         * This public method takes a View, the form the framework needs for an onClick attribute
         * declared in a layout. It opens the same guide as the blockGuideLayout listener.
         */
        public void BlockingGuide(View view) {
        startActivity(new Intent(ConnectedDevicesDetailActivity.this,BlockingGuideActivity.class));
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
