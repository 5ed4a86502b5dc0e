// Stand-in for the map renderer's map-ready callback (see SupportMapFragment).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap map);
}
