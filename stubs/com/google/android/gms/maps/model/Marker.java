// Stand-in for the map renderer's marker (Google Maps SDK): kept in its map's marker list, visible
// until hidden, gone from the list once removed.
package com.google.android.gms.maps.model;

import java.util.List;

public class Marker {

    private final MarkerOptions options;
    private final List<Marker> map;
    private boolean visible = true;

    public Marker(MarkerOptions options, List<Marker> map) {
        this.options = options;
        this.map = map;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        map.remove(this);
    }
}
