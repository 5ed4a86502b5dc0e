// Stand-in for the map renderer's marker (Google Maps SDK): kept in its map's marker list, visible
// until hidden, gone from the list once removed.
package mapmodel;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class MapMarker {

    private final MarkerSettings settings;
    private final List<MapMarker> map;
    private boolean visible = true;

    public MapMarker(MarkerSettings settings, List<MapMarker> map) {
        this.settings = settings;
        this.map = map;
    }

    public LatLng getPosition() {
        return settings.position;
    }

    public String getTitle() {
        return settings.title;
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
