/*
 * Shows the current Wi-Fi signal on a gauge: the RSSI is bucketed into five levels by
 * WifiManager.calculateSignalLevel, each level sets a needle angle and a rating word, and a
 * handler post shows the rating and a hint three seconds later. Back returns to the main drawer
 * screen.
 */
package com.garrilia.studio.apps.wifi.password.hacker.SignalTest;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.numetriclabz.numandroidcharts.ChartData;
import com.numetriclabz.numandroidcharts.GaugeChart;
import com.garrilia.studio.apps.wifi.password.hacker.FirstActivityDrawerStartapp;
import com.garrilia.studio.apps.wifi.password.hacker.R;

import java.util.ArrayList;
import java.util.List;

public class SignalActivity extends AppCompatActivity {
    TextView signalText;
    TextView strengthText;
    @Override
    public void onBackPressed() {
        // Back opens FirstActivityDrawerStartapp and closes this screen, so this screen does not
        // stay on the back stack.
        startActivity(new Intent(SignalActivity.this, FirstActivityDrawerStartapp.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signalstrength_layout);
        signalText = findViewById(R.id.textViewsignal);
        strengthText = findViewById(R.id.textView2);

        GaugeChart gaugeChart = (GaugeChart) findViewById(R.id.gauge_chart);

        // Three fixed values feed the gauge's drawing. The measured signal reaches the gauge only
        // through setAngle.
        List<ChartData> data = new ArrayList<>();
        data.add(new ChartData(60f));
        data.add(new ChartData(65f));
        data.add(new ChartData(55f));
        gaugeChart.setData(data);
        // Level 0 matches no branch below, so the needle stays at 0 and the rating stays empty.
        gaugeChart.setAngle(0);
        int strength = 0;
        String rating = "";
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // With 5 levels the result lies in 0 to 4. The top level 4 is the only one that reaches
        // the "> 3" branch.
        strength = WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 5);

        if (strength == 1) {
            gaugeChart.setAngle(30);
            rating = "Week";
        } else if (strength == 2) {
            gaugeChart.setAngle(90);
            rating = "Fair";
        } else if (strength == 3) {
            gaugeChart.setAngle(160);
            rating = "Good";
        } else if (strength > 3) {
            gaugeChart.setAngle(175);
            rating = "Excellent";
        }

        Handler handler = new Handler();
        // A final copy lets the anonymous runnable capture the rating.
        final String label = rating;
        // The texts appear 3000 ms after creation.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                signalText.setText("*Please move around to find the Strongest connection Spot");
                strengthText.setText("Signal Strength: " + label);
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
