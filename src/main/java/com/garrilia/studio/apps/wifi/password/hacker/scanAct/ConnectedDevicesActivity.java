/*
 * Lists the devices stored in the "ConnectedDevices" preferences file. onCreate reads the
 * "DeviceDetails" string and splits it into records on "&" and each record into fields on ",". A
 * record with exactly five fields becomes a ConnectedDevice, and the list goes to a DeviceAdapter
 * on the RecyclerView.
 */
package com.garrilia.studio.apps.wifi.password.hacker.scanAct;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.studio.apps.wifi.password.hacker.R;

import java.util.ArrayList;

import devices.ConnectedDevice;
import devices.DeviceAdapter;

public class ConnectedDevicesActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView title, lastSync;
    private ImageView back;
    RecyclerView recyclerView;
    ArrayList<ConnectedDevice> devices;
    SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connected_devices);
        preferences = getSharedPreferences("ConnectedDevices",MODE_PRIVATE);
        editor = preferences.edit();
        toolbar = findViewById(R.id.toolbar);
        title = toolbar.findViewById(R.id.tv_activity_name);
        title.setText(getString(R.string.connected_devices));
        back = toolbar.findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recyclerView_connectedDevices);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        // Only a stored string gets parsed. When "DeviceDetails" is absent, the no-devices layout
        // stays visible, no adapter is set and the last-sync text is left unchanged.
        preferences = getSharedPreferences("ConnectedDevices",MODE_PRIVATE);
        String connectedDevicesDetails= preferences.getString("DeviceDetails",null);
        if (connectedDevicesDetails!= null) {
            String [] connectedDevicesList = preferences.getString("DeviceDetails",null).split("&");
            lastSync = findViewById(R.id.tv_date_time);
            // A missing "TimeStamp" appends an empty string, so only the last-sync label is shown.
            lastSync.setText(getString(R.string.last_sync)+preferences.getString("TimeStamp",""));
            devices = new ArrayList<>();
            for (int i=0;i<connectedDevicesList.length;i++) {
                // String.split drops trailing empty strings. For example, "A,B,C,D,E&X,Y" yields
                // one device, and a record like "A,B,C,D," gives four values and is skipped.
                String [] values = connectedDevicesList [i].split(",");
                if (values.length == 5)
                    devices.add(new ConnectedDevice(values[0],values[1],values[2],values[3],values[4]));
            }
            // The no-devices layout is hidden once stored data exists, even if no record had five
            // fields and the list is empty.
            findViewById(R.id.ll_no_devices_found).setVisibility(View.GONE);
            DeviceAdapter devicesAdapter = new DeviceAdapter(devices,this);
            recyclerView.setAdapter(devicesAdapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
