/*
 * A full-screen in-app placement whose load step starts a FullScreenLoader with this ad, the
 * preferences and the listener; that loader carries out the request.
 */
package app.ads.formats;

import android.content.Context;

import core.AdEventListener;

import loaders.FullScreenLoader;

import model.AdPreferences;

public class InAppFullScreenAd extends InAppAdBase {
  public InAppFullScreenAd(Context context) {
    super(context, AdPreferences.Placement.INAPP_FULL_SCREEN);
  }

  @Override
  protected void performLoad(AdPreferences adPreferences, AdEventListener listener) {
    new FullScreenLoader(context, this, adPreferences, listener).start();
  }
}
