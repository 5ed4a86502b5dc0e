/*
 * Shows a screen titled with the network name passed in by the caller, with a random string of 6
 * to 12 characters drawn from a fixed character set as the result text. onCreate reads the
 * "wifiName" extra, picks the length and calls generateRandomText, which writes straight into
 * txtResult. One button closes the screen and the other opens the system Wi-Fi settings.
 */
package com.garrilia.studio.apps.wifi.password.hacker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

public class RESActivity extends AppCompatActivity {
    Button button;
    Button btnNext;
    String wifiName;
    TextView txtResult, titleText;
    /**
     * A character listed more than once here is picked more often, because each pick is a uniform
     * index into the string, not a uniform choice among distinct characters.
     */
    String charset = "@jskhgfvbvgcdsfdmnopqrst20987654321uvwxyzABCDEFGHIJKL5060708090MNOPQRSTUVWXYZ";
    Random rnd;

    /**
     * Needs txtResult already bound, so it can only run after findViewById in onCreate; a length
     * of 0 shows an empty string.
     */
    public void generateRandomText(int textLen) {

        Random rng = new Random();

        // Generate a random string of the given length
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < textLen; i++) {
            out.append(charset.charAt(rng.nextInt(charset.length())));
        }
        String randomString = out.toString();

        // Show the result
        txtResult.setText(randomString);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.res_layout);
        txtResult = (TextView) findViewById(R.id.txt_result);
        titleText = (TextView) findViewById(R.id.textView1);

        button = (Button) findViewById(R.id.buttonAgain);
        btnNext = (Button) findViewById(R.id.btn_Next);
        // The launching intent must carry extras with a "wifiName" string, or getExtras() returns
        // null here.
        wifiName = getIntent().getExtras().getString("wifiName");
        titleText.setText(wifiName + "  Wifi Scan result");
        rnd = new Random();
        // nextInt(7) yields 0 to 6, so the length is 6 to 12; for example, a draw of 3 gives 9
        // characters.
        int randomLen = 6 + rnd.nextInt(7);
        generateRandomText(randomLen);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(
                        new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
