// Stand-in for the map renderer's circle options (Google Maps SDK): centre, radius in metres and
// colours.
package com.google.android.gms.maps.model;

public class CircleOptions {

    LatLng center;
    double radius;
    /**
     * Defaults to 0, transparent, here; the Maps SDK's default stroke is black.
     */
    int strokeColor;
    int fillColor;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }
}
