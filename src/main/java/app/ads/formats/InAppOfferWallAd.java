/*
 * An in-app offer-wall placement whose load step builds an InAppOfferWallLoader from the context,
 * this ad, the preferences and the listener, then starts it.
 */
package app.ads.formats;

import android.content.Context;

import core.AdEventListener;

import loaders.InAppOfferWallLoader;

import model.AdPreferences;

public class InAppOfferWallAd extends InAppAdBase {
  public InAppOfferWallAd(Context context) {
    super(context, AdPreferences.Placement.INAPP_OFFER_WALL);
  }

  @Override
  protected void performLoad(AdPreferences adPreferences, AdEventListener listener) {
    new InAppOfferWallLoader(this.context, this, adPreferences, listener).start();
  }
}
