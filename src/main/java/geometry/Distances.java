/*
 * Wraps Location.distanceBetween, which fills a caller-supplied array instead of returning a
 * value.
 */
package geometry;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

/**
 * Distances on the earth between map positions.
 */
public class Distances {

    /** The distance in metres between two positions, on the WGS84 ellipsoid. */
    public static double distanceBetween(LatLng from, LatLng to) {
        // One slot is enough for the distance; larger arrays also receive bearings.
        float[] results = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        return results[0];
    }
}
