// Stand-in for the map renderer's marker icons (Google Maps SDK): the default pin in a hue.
package mapmodel;

public class MarkerIcons {

    private final float hue;

    private MarkerIcons(float hue) {
        this.hue = hue;
    }

    public static MarkerIcons defaultMarker(float hue) {
        return new MarkerIcons(hue);
    }
}
