// Stand-in for the map renderer's circle options (Google Maps SDK): centre, radius in metres and
// colours.
package mapmodel;

import com.google.android.gms.maps.model.LatLng;

public class CircleSettings {

    LatLng center;
    double radius;
    int strokeColor;
    int fillColor;

    public CircleSettings center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleSettings radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleSettings strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public CircleSettings fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }
}
