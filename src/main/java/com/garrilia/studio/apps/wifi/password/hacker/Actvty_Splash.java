package com.garrilia.studio.apps.wifi.password.hacker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public class Actvty_Splash extends AppCompatActivity {
    Handler handler;
    Runnable splashRunnable;
    boolean paused=false;

    /**
     * finish() after starting keeps the splash off the back stack.
     */
    private void launchMainActivity()
    {
        Intent intent = new Intent(Actvty_Splash.this, FirstActivityDrawerStartapp.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Cancel the pending launch before leaving, so the main activity does not open after the
        // user has backed out.
        if(handler!=null){
            handler.removeCallbacks(splashRunnable);
        }
        paused=true;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvty_splash1);
        handler = new Handler();
        splashRunnable = () -> launchMainActivity();
        // The main activity opens 4800 ms after creation unless a back press cancels it first; a
        // pause cancels it and the next resume posts it again.
        handler.postDelayed(splashRunnable, 4800);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null)
        {
            // Cancelled on every pause; onResume posts it again.
            handler.removeCallbacks(splashRunnable);
        }
        paused=true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            handler.postDelayed(splashRunnable, 4800);
        }
        paused=false;
    }
}
