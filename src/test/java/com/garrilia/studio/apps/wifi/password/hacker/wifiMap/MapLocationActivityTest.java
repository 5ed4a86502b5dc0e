/*
 * Robolectric tests of the Wi-Fi map screen. open() seeds the stored scan records, optionally
 * grants location, builds the screen and idles the looper so the map is ready. fix() feeds a
 * simulated GPS location through the LocationManager shadow and idles again, so each assertion
 * sees the markers, camera and range circle that the location update produced. A shared helper
 * checks the device markers and the 100 m circle around the fix after the first fix and again
 * after a refresh. The other tests cover having no records, a pause and resume, and a denied
 * permission prompt.
 */
package com.garrilia.studio.apps.wifi.password.hacker.wifiMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.garrilia.studio.apps.wifi.password.hacker.R;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import geometry.Distances;

@RunWith(RobolectricTestRunner.class)
public class MapLocationActivityTest {

    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * A null devices argument leaves the store empty, which is the case that toasts the prompt to
     * scan first.
     */
    private MapLocationActivity open(String devices, boolean granted) {
        if (devices != null) {
            RuntimeEnvironment.getApplication().getSharedPreferences("ConnectedDevices", Context.MODE_PRIVATE)
                    .edit().putString("DeviceDetails", devices).commit();
        }
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        }
        MapLocationActivity activity = Robolectric.buildActivity(MapLocationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void fix(MapLocationActivity activity, double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // Both the wall time and the elapsed time are set to now, so the fix carries current
        // timestamps.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void placesTheFixAndTheStoredDevicesInsideTheRangeCircle() {
        // Each record reads name, IP, MAC, vendor and OS, with records joined by "&". The markers
        // are expected to carry the MAC as their title.
        MapLocationActivity activity = open("laptop,10.0.0.5,AA:01,Intel,windows&phone,10.0.0.6,AA:02,Apple,android", true);
        assertTrue(activity.map.isMyLocationEnabled());
        fix(activity, 51.5, -0.12);

        assertEquals("Current Position", activity.currentMarker.getTitle());
        LatLng here = activity.currentMarker.getPosition();
        assertEquals(51.5, here.latitude, 0);
        assertEquals(-0.12, here.longitude, 0);
        assertEquals(here, activity.map.getCamera().getTarget());
        // The camera centres on the fix at zoom 17.
        assertEquals(17, activity.map.getCamera().getZoom(), 0);
        assertDevicesAround(activity, here);

        activity.findViewById(R.id.refresh_map).performClick();
        assertDevicesAround(activity, here);

        ((ViewGroup) activity.findViewById(R.id.ll)).getChildAt(1).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll).getVisibility());
    }

    private static void assertDevicesAround(MapLocationActivity activity, LatLng here) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : activity.map.getMarkers()) {
            // The position marker is skipped. Every other marker must be visible only when it lies
            // within 100 m of the fix, which is the circle's radius.
            if (marker != activity.currentMarker) {
                titles.add(marker.getTitle());
                assertEquals(Distances.distanceBetween(here, marker.getPosition()) < 100, marker.isVisible());
            }
        }
        // Marker order follows the stored record order, and a refresh must not add duplicates or a
        // second circle.
        assertEquals(Arrays.asList("AA:01", "AA:02"), titles);
        assertEquals(1, activity.map.getCircles().size());
        Circle circle = activity.map.getCircles().get(0);
        assertEquals(here, circle.getCenter());
        assertEquals(100, circle.getRadius(), 0);
    }

    @Test
    public void withoutStoredDevicesOnlyThePositionIsMarked() {
        MapLocationActivity activity = open(null, true);
        assertEquals("Scan devices to view connected devices on Map.", ShadowToast.getTextOfLatestToast());
        fix(activity, 51.5, -0.12);

        assertEquals(Arrays.asList(activity.currentMarker), activity.map.getMarkers());
    }

    @Test
    public void afterAPauseAndResumeEachNewFixIsMarked() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        ActivityController<MapLocationActivity> screen = Robolectric.buildActivity(MapLocationActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing and resuming re-registers for location updates. A stale registration would leave
        // the later fix unmarked.
        screen.pause().resume();
        MapLocationActivity activity = screen.get();
        fix(activity, 51.5, -0.12);
        // the next fix is due after the request's two-minute interval
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        fix(activity, 51.6, -0.12);

        // A single marker after two fixes shows that the new fix replaces the position marker
        // instead of adding one.
        assertEquals(Arrays.asList(activity.currentMarker), activity.map.getMarkers());
        assertEquals(51.6, activity.currentMarker.getPosition().latitude, 0);
    }

    @Test
    public void aDeniedPromptSaysSo() {
        MapLocationActivity activity = open(null, false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(99, request.requestCode);
        assertEquals(Arrays.asList(LOCATION), Arrays.asList(request.requestedPermissions));

        // Both permissions are denied, which must produce the "permission denied" toast.
        activity.onRequestPermissionsResult(99, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("permission denied", ShadowToast.getTextOfLatestToast());
    }
}
