// Stand-in for the map renderer's circle (Google Maps SDK): the centre and radius it was drawn with.
package com.google.android.gms.maps.model;

public class Circle {

    private final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }

    public LatLng getCenter() {
        return options.center;
    }

    public double getRadius() {
        return options.radius;
    }
}
