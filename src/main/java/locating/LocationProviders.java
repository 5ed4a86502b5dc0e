/*
 * Returns a new LocationClient for the given activity on each call; nothing is cached or shared
 * between callers.
 */
package locating;

import android.app.Activity;

/**
 * Hands a screen its location client.
 */
public class LocationProviders {

    public static LocationClient getClient(Activity activity) {
        return new LocationClient(activity);
    }
}
