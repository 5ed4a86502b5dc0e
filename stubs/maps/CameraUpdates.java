// Stand-in for the map renderer's camera updates (Google Maps SDK): a target and a zoom level.
package maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdates {

    private final LatLng target;
    private final float zoom;

    private CameraUpdates(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraUpdates newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdates(target, zoom);
    }

    public LatLng getTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }
}
