/*
 * Uses the same INAPP_OVERLAY placement as InAppOverlayAd but loads through LegacyOverlayLoader.
 */
package app.ads.formats;

import android.content.Context;

import core.AdEventListener;

import loaders.LegacyOverlayLoader;

import model.AdPreferences;

public class InAppOverlayLegacyAd extends InAppAdBase {
  public InAppOverlayLegacyAd(Context context) {
    super(context, AdPreferences.Placement.INAPP_OVERLAY);
  }

  @Override
  @Deprecated
  public boolean load(AdPreferences adPreferences, AdEventListener listener) {
    // Goes through loadInternal with false instead of the inherited load path.
    return super.loadInternal(adPreferences, listener, false);
  }

  @Override
  protected void performLoad(AdPreferences adPreferences, AdEventListener listener) {
    new LegacyOverlayLoader(context, this, adPreferences, listener).start();
  }
}
