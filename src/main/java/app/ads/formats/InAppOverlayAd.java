/*
 * An in-app overlay placement; its load step, which is public here, starts an OverlayLoader for
 * this ad with the given preferences and listener.
 */
package app.ads.formats;

import android.content.Context;

import core.AdEventListener;

import loaders.OverlayLoader;

import model.AdPreferences;

public class InAppOverlayAd extends InAppAdBase {
  public InAppOverlayAd(Context context) {
    super(context, AdPreferences.Placement.INAPP_OVERLAY);
  }

  @Override
  public void performLoad(AdPreferences adPreferences, AdEventListener listener) {
    new OverlayLoader(context, this, adPreferences, listener).start();
  }
}
