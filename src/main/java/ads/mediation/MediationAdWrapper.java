/*
 * Deprecated contract that extends MediationAd with read-only queries about a wrapped mediated ad.
 */
package ads.mediation;

import java.util.Map;

import adformat.AdSize;
import nativead.AdController;

@Deprecated
public interface MediationAdWrapper extends MediationAd {
    @Deprecated
    AdController getAdController();

    AdSize getAdSize();

    Map getExtras();

    boolean isBanner();

    boolean isLoaded();
}
