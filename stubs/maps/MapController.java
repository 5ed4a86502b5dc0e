// Stand-in for the map renderer's map (Google Maps SDK): draws nothing; keeps its markers,
// circles, camera and my-location switch in memory so that what a screen did can be read back.
package maps;

import java.util.ArrayList;
import java.util.List;

import mapmodel.CircleSettings;
import mapmodel.MapCircle;
import mapmodel.MapMarker;
import mapmodel.MarkerSettings;

public class MapController {

    private final List<MapMarker> markers = new ArrayList<>();
    private final List<MapCircle> circles = new ArrayList<>();
    private CameraUpdates camera;
    private boolean myLocationEnabled;

    public void setMapType(int type) {
        // The plain view has one look only.
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public MapMarker addMarker(MarkerSettings settings) {
        MapMarker marker = new MapMarker(settings, markers);
        markers.add(marker);
        return marker;
    }

    public MapCircle addCircle(CircleSettings settings) {
        MapCircle circle = new MapCircle(settings);
        circles.add(circle);
        return circle;
    }

    public void clear() {
        markers.clear();
        circles.clear();
    }

    public void moveCamera(CameraUpdates update) {
        camera = update;
    }

    public List<MapMarker> getMarkers() {
        return markers;
    }

    public List<MapCircle> getCircles() {
        return circles;
    }

    public CameraUpdates getCamera() {
        return camera;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }
}
