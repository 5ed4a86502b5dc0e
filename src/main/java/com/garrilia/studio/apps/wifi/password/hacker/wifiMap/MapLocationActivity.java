/*
 * Shows a map centred on the device's position and scatters one marker per stored MAC address
 * around it. onCreate reads the addresses from the ConnectedDevices preferences and builds the
 * location callback; onMapReady then creates a two-minute low-power location request, asking for
 * location permission first when it is missing, and onRequestPermissionsResult starts the updates
 * once it is granted. Each location result moves the green current-position marker and the camera,
 * places device markers at small random offsets north, east, south or west of the fix, and draws a
 * circle of radius 100 the first time devices are placed. From the second result on, and whenever
 * the refresh button is tapped, refreshDeviceMarkers clears the map and redraws everything from
 * the stored fix. onPause stops the updates and onResume restarts them once the request exists.
 */
package com.garrilia.studio.apps.wifi.password.hacker.wifiMap;

import android.Manifest;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garrilia.studio.apps.wifi.password.hacker.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import devices.ConnectedDevice;
import geometry.Distances;
import locating.LocationClient;
import locating.LocationProviders;

public class MapLocationActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Fix at which device markers were last placed, updated in the callback only when there are
     * addresses; refreshDeviceMarkers centres its circle on it and measures marker distances from
     * it.
     */
    private LatLng currentLatLng;
    /**
     * Coordinates of the newest fix, both zero until the first location result; the marker loops
     * treat a zero in either one as no fix yet and place nothing.
     */
    private double longitude;
    private double latitude;
    /**
     * Filled from preferences in onCreate; each address becomes one marker title, in list order.
     */
    private ArrayList<String> deviceMacAddresses;
    /**
     * Markers placed in the latest pass; replaced by a new list on each pass so the visibility
     * check only sees the current ones.
     */
    private ArrayList<Marker> deviceMarkers;

    SupportMapFragment mapFragment;
    private boolean locationEnabled = false;
    LocationClient locationClient;
    LocationRequest locationRequest;
    private LocationCallback locationCallback;
    Marker currentMarker;
    /**
     * Null until the location callback first draws the circle; refreshDeviceMarkers redraws it
     * only when it is already non-null, because map.clear() removes it from the map.
     */
    Circle rangeCircle = null;
    /**
     * Counts location results so the first one only draws directly and every later one also calls
     * refreshDeviceMarkers.
     */
    private int updateCount = 0;

    /**
     * Newest fix; refreshDeviceMarkers uses it to put back the current-position marker after
     * clearing the map.
     */
    Location lastLocation;
    GoogleMap map;

    /**
     * Asks for fine and coarse location together under request code 99, which
     * onRequestPermissionsResult matches; nothing happens when both are already granted. When the
     * system says a rationale is due, the request waits until the user taps OK in the dialog.
     */
    private void requestLocationPermission() {
        int accessFineLocationPermissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        int accessCoarseLocationPermissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        if (accessFineLocationPermissionCheck != PackageManager.PERMISSION_GRANTED || accessCoarseLocationPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            ) {
                //Show an explanation to the user *asynchronously* -- don't block
                //this thread waiting for the user's response! After the user
                //sees the explanation, try again to request the permission.
                new AlertDialog.Builder(this)
                        .setTitle("Location Permission Needed")
                        .setMessage("This app needs the Location permission, please accept to use location functionality")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //Prompt the user once explanation has been shown
                                ActivityCompat.requestPermissions(
                                        MapLocationActivity.this,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                                        99
                                );
                            }
                        })
                        .create()
                        .show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        99
                );
            }
        }
    }


    /**
     * Redraws the whole overlay from stored state: clears the map, restores the position marker at
     * lastLocation and lays out device markers with fresh random offsets, so they shift slightly
     * on each call. Any exception is printed and swallowed, leaving the map as far as the drawing
     * got.
     */
    private void refreshDeviceMarkers() {
        try {
            if (map != null) {
                // Remove existing markers from the map
                map.clear();
                // clear() took the current-position marker too: it is put back at the last fix
                if (lastLocation != null) {
                    currentMarker = map.addMarker(new MarkerOptions()
                            .position(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()))
                            .title("Current Position")
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
                }
                // Create some markers near the current location
                Random random = new Random();
                // The old Marker objects are already off the map after clear(); the list is
                // emptied and replaced so only this pass's markers are tracked.
                if (deviceMarkers != null) {
                    deviceMarkers.clear();
                }
                deviceMarkers = new ArrayList<>();

                // Skips device markers when there are no addresses or no fix yet, since latitude
                // and longitude stay zero until a location arrives.
                if (deviceMacAddresses != null && deviceMacAddresses.size() > 0 && latitude != 0 && longitude != 0) {
                    for (int i = 0; i < deviceMacAddresses.size(); i++) {
                        LatLng markerLocation;
                        // Each offset is a random value in [0.0001, 0.0005) degrees; in latitude
                        // that is roughly 11 to 56 metres, so every marker lands close to the fix.
                        double latDelta = 0.0001 + (random.nextDouble() * (0.0005 - 0.0001));
                        double lngDelta = 0.0001 + (random.nextDouble() * (0.0005 - 0.0001));
                        // spread the markers north, east, south and west of the current position
                        if (i > deviceMacAddresses.size() / 4) {
                            if (i <= deviceMacAddresses.size() / 3) {
                                markerLocation = new LatLng(latitude, longitude + lngDelta);
                            } else {
                                if (i > deviceMacAddresses.size() / 2) {
                                    if (i >= deviceMacAddresses.size()) {
                                        continue;
                                    } else {
                                        markerLocation = new LatLng(latitude, longitude - lngDelta);
                                    }
                                } else {
                                    markerLocation = new LatLng(latitude - latDelta, longitude);
                                }
                            }
                        } else {
                            markerLocation = new LatLng(latitude + latDelta, longitude);
                        }
                        // Titling each marker with its MAC address lets its info window show which
                        // device it stands for.
                        Marker marker = map.addMarker(new MarkerOptions()
                                .position(markerLocation)
                                .title(deviceMacAddresses.get(i)));
                        deviceMarkers.add(marker);
                    }
                    // clear() removed the circle as well; it is drawn again at currentLatLng only
                    // when the callback drew one earlier, so a refresh before the first pass with
                    // devices draws none.
                    if (map != null && rangeCircle != null && currentLatLng != null) {
                        rangeCircle = map.addCircle(new CircleOptions()
                                .center(currentLatLng)
                                .radius(100)
                                .strokeColor(Color.rgb(0, 136, 255))
                                .fillColor(Color.argb(20, 0, 136, 255)));
                        // Markers closer than 100 to currentLatLng are shown and the rest hidden,
                        // using the same value as the circle's radius.
                        if (deviceMarkers != null && deviceMarkers.size() > 0) {
                            for (Marker marker : deviceMarkers) {
                                Log.w("qaaq", String.valueOf(Distances.distanceBetween(currentLatLng, marker.getPosition())));
                                if (Distances.distanceBetween(currentLatLng, marker.getPosition()) < 100)
                                    // marker inside area
                                    marker.setVisible(true);
                                else {
                                    // marker outside area
                                    marker.setVisible(false);
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the message panel; the View parameter matches the signature Android needs for a click
     * handler named in a layout.
     */
    public void closeMessage(View view) {
        findViewById(R.id.ll).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Sets up the toolbar and refresh button, starts the asynchronous map load and fills
     * deviceMacAddresses from preferences. The location callback is built last; onMapReady and
     * onResume hand it to requestLocationUpdates, so they rely on it existing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_location);

        getSharedPreferences("ConnectedDevices", MODE_PRIVATE).edit();
        Toolbar toolbar = findViewById(R.id.toolbar);


        TextView tv = toolbar.findViewById(R.id.tv_activity_name);
        tv.setText(getString(R.string.wifi_map));
        ((ImageView) toolbar.findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        ((ImageView) findViewById(R.id.refresh_map)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reruns the device-marker layout around the stored fix with new random offsets.
                refreshMap();
            }
        });

        // Client used both to start updates with locationCallback and to stop them in onPause.
        locationClient = LocationProviders.getClient(this);

        mapFragment = (SupportMapFragment) getSupportFragmentManager().
                findFragmentById(R.id.map);
        if (mapFragment != null) {
            try {
                // The map arrives later through onMapReady; if this throws, the exception is
                // printed, no map is set and no location updates are ever requested.
                mapFragment.getMapAsync(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // devices area start
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);

        List<ScanResult> results = wm.getScanResults();

        wm.getConnectionInfo().getSSID();
        // Created before preferences are read so the list is non-null even when nothing is saved.
        deviceMacAddresses = new ArrayList<>();
        if (results != null) {
            for (ScanResult result : results) {
            }
        }


        ArrayList<ConnectedDevice> connectedDevices = new ArrayList<>();
        String deviceDetails;

        SharedPreferences sharedPreferences;
        sharedPreferences = getSharedPreferences("ConnectedDevices", MODE_PRIVATE);
        deviceDetails = sharedPreferences.getString("DeviceDetails", null);
        // Without saved device details only a hint is shown and the address list stays empty, so
        // the map shows just the current position.
        if (deviceDetails == null)
            Toast.makeText(this, "Scan devices to view connected devices on Map.", Toast.LENGTH_SHORT).show();
        else {
            // Saved details are records separated by '&', each with comma-separated fields; a
            // record that does not split into exactly five fields is skipped, so "a,b,c,d,e&x,y"
            // yields one device.
            String[] array = sharedPreferences.getString("DeviceDetails", null).split("&");

            for (int j = 0; j < array.length; j++) {

                String[] item = array[j].split(",");

                if (item.length == 5) {
                    connectedDevices.add(new ConnectedDevice(item[0], item[1], item[2], item[3], item[4]));
                }
            }

            // Only the MAC address of each parsed device is kept for the map, in stored order.
            for (int k = 0; k < connectedDevices.size(); k++) {
                deviceMacAddresses.add(connectedDevices.get(k).getMacAddress());
            }
        }

        // devices area end

        createLocationCallback();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops updates while the activity is hidden; onResume starts them again.
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts again the updates that onPause stopped, once onMapReady has made the request.
        if (locationRequest != null && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // onResume runs on the main thread, so Looper.myLooper() delivers results there, where
            // the map may be changed.
            locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // 99 is the code requestLocationPermission uses; any other code is ignored.
        switch (requestCode) {
            case 99: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, start the location updates
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(this,
                                    Manifest.permission.ACCESS_COARSE_LOCATION)
                                    == PackageManager.PERMISSION_GRANTED) {

                        // Relies on onMapReady having set locationRequest and map, as it does
                        // before it asks for the permission.
                        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                        map.setMyLocationEnabled(true);
                    }

                } else {

                    // permission denied
                    Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();

                }
                return;
            }
        }
    }

    public void refreshMap() {
        refreshDeviceMarkers();
    }

    @Override
    public void onMapReady(GoogleMap readyMap) {
        map = readyMap;

        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Results arrive about every two minutes (120000 ms) and never faster, at low-power
        // priority.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(120000); // two minute interval
        locationRequest.setFastestInterval(120000);
        locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);

        // Below Android 6.0 permissions are granted at install, so updates start directly; from
        // 6.0 on, a missing fine or coarse grant goes through requestLocationPermission and
        // onRequestPermissionsResult instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED)) {
            requestLocationPermission();
        } else {
            locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
            map.setMyLocationEnabled(true);
        }

    }

    /**
     * Builds the callback that every location result goes through; it has to run before onMapReady
     * or onResume pass locationCallback to requestLocationUpdates.
     */
    public void createLocationCallback() {
        locationCallback = new LocationCallback() {

            @Override
            public void onLocationResult(LocationResult locationResult) {


                //  location is received
                List<Location> locationList = locationResult.getLocations();


                // With an empty list no marker moves here, though refreshDeviceMarkers still runs
                // from the second result on.
                if (locationList.size() > 0) {
                    //The last location in the list is the newest
                    Location location = locationList.get(locationList.size() - 1);
                    Log.i("MapsActivity", "Location: " + location.getLatitude() + " " + location.getLongitude());
                    lastLocation = location;
                    // The previous position marker is removed so only one green marker shows.
                    if (currentMarker != null) {
                        currentMarker.remove();
                    }

                    //Place current location marker
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());


                    // Stored for the device layout and refreshDeviceMarkers; a fix with either
                    // coordinate exactly zero counts as no fix in those loops.
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();

                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(latLng)
                            .title("Current Position")
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
                    currentMarker = map.addMarker(markerOptions);

                    //move map camera
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));

                    Random random = new Random();

                    if (deviceMarkers != null) {
                        deviceMarkers.clear();
                    }
                    deviceMarkers = new ArrayList<>();

                    if (deviceMacAddresses != null && deviceMacAddresses.size() > 0 && latitude != 0 && longitude != 0) {
                        // Same banded north, east, south and west layout as refreshDeviceMarkers,
                        // with independent random offsets.
                        for (int i = 0; i < deviceMacAddresses.size(); i++) {
                            LatLng markerLocation;
                            double latDelta = 0.0001 + (random.nextDouble() * (0.0005 - 0.0001));
                            double lngDelta = 0.0001 + (random.nextDouble() * (0.0005 - 0.0001));
                            if (i > deviceMacAddresses.size() / 4) {
                                if (i <= deviceMacAddresses.size() / 3) {
                                    markerLocation = new LatLng(latitude, longitude + lngDelta);
                                } else {
                                    if (i > deviceMacAddresses.size() / 2) {
                                        if (i >= deviceMacAddresses.size()) {
                                            continue;
                                        } else {
                                            markerLocation = new LatLng(latitude, longitude - lngDelta);
                                        }
                                    } else {
                                        markerLocation = new LatLng(latitude - latDelta, longitude);
                                    }
                                }
                            } else {
                                markerLocation = new LatLng(latitude + latDelta, longitude);
                            }
                            Marker marker = map.addMarker(new MarkerOptions().position(markerLocation)
                                    .title(deviceMacAddresses.get(i))
                            );
                            deviceMarkers.add(marker);


                        }
                        // Updated only when there are addresses to place, so with none it keeps
                        // its earlier value or stays null.
                        currentLatLng = latLng;
                        // The circle is drawn and the visibility check run only on the first pass
                        // with devices; later passes leave both to refreshDeviceMarkers, which
                        // redraws the circle at the new centre.
                        if (map != null && rangeCircle == null && currentLatLng != null) {
                            rangeCircle = map.addCircle(new CircleOptions()
                                    .center(currentLatLng)
                                    .radius(100)
                                    .strokeColor(Color.rgb(0, 136, 255))
                                    .fillColor(Color.argb(20, 0, 136, 255)));
                            if (deviceMarkers != null && deviceMarkers.size() > 0) {
                                for (Marker marker : deviceMarkers)
                                    if (Distances.distanceBetween(currentLatLng, marker.getPosition()) < 100)
                                        // marker inside area
                                        marker.setVisible(true);
                                    else {
                                        // marker outside area
                                        marker.setVisible(false);
                                    }
                            }
                        }
                    }


                }
                // refreshing the map markers


                if (updateCount > 0) {
                    // From the second result on, the map is cleared and redrawn, so the markers
                    // just placed above are replaced by a new random layout; on the first result
                    // the markers drawn above stay.
                    refreshDeviceMarkers();
                }
                updateCount = updateCount + 1;


            }
        };
    }

}
