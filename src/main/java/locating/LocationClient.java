/*
 * Adapts the callback shape of the Play services location API to LocationManager.
 * requestLocationUpdates registers one LocationListener per available provider and records them
 * under the callback in listeners; removeLocationUpdates looks that list up to unregister exactly
 * those listeners.
 */
package locating;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Location updates from the platform LocationManager's GPS and network providers. Each fix reaches
 * the callback as a LocationResult, on the looper it was requested with. The caller holds the
 * location permission.
 */
public class LocationClient {

    private final LocationManager locationManager;
    /**
     * Each callback maps to the listeners registered for it, so the same callback can later be
     * removed.
     */
    private final Map<LocationCallback, List<LocationListener>> listeners = new HashMap<>();

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        // Removes any earlier registration for this callback first, so calling again replaces
        // listeners rather than adding more.
        removeLocationUpdates(callback);
        List<LocationListener> registered = new ArrayList<>();
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            // Providers absent on the device are skipped; with neither present, the callback is
            // stored with an empty list and never called.
            if (!locationManager.getAllProviders().contains(provider)) {
                continue;
            }
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Every fix is wrapped alone, so each LocationResult holds exactly one
                    // location, from either provider.
                    callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                }

                // Abstract below API 30, so older devices call these three.
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            // The request's interval becomes minTime in milliseconds and its smallest displacement
            // becomes minDistance in metres; its other settings are not used here.
            locationManager.requestLocationUpdates(provider, request.getInterval(), request.getSmallestDisplacement(), listener, looper);
            registered.add(listener);
        }
        listeners.put(callback, registered);
    }

    public void removeLocationUpdates(LocationCallback callback) {
        List<LocationListener> registered = listeners.remove(callback);
        if (registered != null) {
            for (LocationListener listener : registered) {
                locationManager.removeUpdates(listener);
            }
        }
    }
}
