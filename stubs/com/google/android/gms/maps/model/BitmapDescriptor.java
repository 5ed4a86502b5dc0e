// Stand-in for the map renderer's marker icon (Google Maps SDK): the default pin in a hue.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
