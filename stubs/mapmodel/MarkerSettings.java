// Stand-in for the map renderer's marker options (Google Maps SDK): position, title and icon.
package mapmodel;

import com.google.android.gms.maps.model.LatLng;

public class MarkerSettings {

    LatLng position;
    String title;
    MarkerIcons icon;

    public MarkerSettings position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerSettings title(String title) {
        this.title = title;
        return this;
    }

    public MarkerSettings icon(MarkerIcons icon) {
        this.icon = icon;
        return this;
    }
}
