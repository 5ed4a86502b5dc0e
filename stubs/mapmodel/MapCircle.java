// Stand-in for the map renderer's circle (Google Maps SDK): the centre and radius it was drawn with.
package mapmodel;

import com.google.android.gms.maps.model.LatLng;

public class MapCircle {

    private final CircleSettings settings;

    public MapCircle(CircleSettings settings) {
        this.settings = settings;
    }

    public LatLng getCenter() {
        return settings.center;
    }

    public double getRadius() {
        return settings.radius;
    }
}
