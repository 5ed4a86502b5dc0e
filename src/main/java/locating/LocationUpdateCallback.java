package locating;

import com.google.android.gms.location.LocationResult;

/**
 * Receives each location fix that a LocationClient delivers.
 */
public abstract class LocationUpdateCallback {

    public abstract void onLocationResult(LocationResult locationResult);
}
