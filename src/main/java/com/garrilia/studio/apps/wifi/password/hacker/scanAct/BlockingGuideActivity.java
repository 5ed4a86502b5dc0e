/*
 * Shows a static layout under the shared toolbar, whose title comes from a string resource and
 * whose back arrow closes the screen; there is no other logic.
 */
package com.garrilia.studio.apps.wifi.password.hacker.scanAct;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garrilia.studio.apps.wifi.password.hacker.R;

/**
 * Tells how to block a device in the router's settings.
 */
public class BlockingGuideActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView title;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocking_guide);
        toolbar = findViewById(R.id.toolbar);
        title = toolbar.findViewById(R.id.tv_activity_name);
        // Read from resources, so the title follows the device language.
        title.setText(getString(R.string.blocking_guide));
        back = toolbar.findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() pops this screen and returns to whichever one started it.
                finish();
            }
        });
    }
}
