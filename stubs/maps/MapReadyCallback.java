// Stand-in for the map renderer's map-ready callback (see SupportMapFragment).
package maps;

public interface MapReadyCallback {

    void onMapReady(MapController map);
}
