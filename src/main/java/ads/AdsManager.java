/*
 * One shared instance records that the ads SDK has initialized and takes each screen's back press,
 * which always finishes the given activity at once, whatever screen value is passed.
 */
package ads;

import android.app.Activity;
import android.content.Context;

/**
 * The app's ad glue. The consent screen reports when the ads SDK is ready; screens hand their
 * back press here. The ads SDK never has an interstitial to show first, so back closes the screen.
 */
public class AdsManager {
    /**
     * Created eagerly; the private constructor makes this the only instance.
     */
    public static final AdsManager INSTANCE = new AdsManager();

    private boolean adsInitialized = false;

    private AdsManager() {
    }

    public void onAdsInitialized(Context context) {
        adsInitialized = true;
    }

    public void handleBackPressed(Activity activity, int screen) {
        activity.finish();
    }
}
