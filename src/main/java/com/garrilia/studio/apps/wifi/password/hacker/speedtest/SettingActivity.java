/*
 * Settings screen whose switch starts or stops NotiicationService, the speed notification service.
 * The switch's starting position comes from scanning the running services, and the back button
 * closes the screen.
 */
package com.garrilia.studio.apps.wifi.password.hacker.speedtest;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilia.studio.apps.wifi.password.hacker.R;
import com.suke.widget.SwitchButton;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Matches the service by full class name in the running-service list; on newer Android
     * versions this list holds only the app's own services, which is enough here. Any exception
     * gives false.
     */
    private boolean isServiceRunning() {
        try {
            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if(NotiicationService.class.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        SwitchButton switchButton = findViewById(R.id.switch_notification);
        // The state is set before the listener is attached, so this setChecked call neither starts
        // nor stops the service.
        switchButton.setChecked(isServiceRunning());
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked){
                    // Both branches name the same service class, so a repeated start reaches the
                    // running instance instead of creating a second one.
                    startService(new Intent(SettingActivity.this,NotiicationService.class));
                }else {
                    stopService(new Intent(SettingActivity.this,NotiicationService.class));
                }
            }
        });

        findViewById(R.id.back_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_button){
            // Back is handled the same way as the system back action, by finishing this screen.
            super.onBackPressed();
        }
    }
}
