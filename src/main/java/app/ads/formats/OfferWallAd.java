/*
 * An offer-wall ad that shows its HTML in a separate OverlayActivity instead of drawing it itself.
 * Loading runs through OfferWallLoader, and show passes the HTML, the ad-info override and the
 * host's full-screen flag to the activity as intent extras.
 */
package app.ads.formats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import core.Ad;
import core.AdEventListener;
import core.AdSettings;
import core.HtmlShowable;

import loaders.OfferWallLoader;

import model.AdPreferences;

import common.Utils;

import ui.OverlayActivity;
import ui.OverlayState;

public class OfferWallAd extends AdListBase implements HtmlShowable {
  /**
   * Static and shared by every instance; the first constructor that finds it null fills it with
   * the device token.
   */
  private static String cachedInfo;

  public OfferWallAd(Context context) {
    super(context, AdPreferences.Placement.INAPP_OFFER_WALL);
    if (cachedInfo == null)
      cachedInfo = Utils.getDeviceToken(context);
  }

  @Override
  public boolean show(String htmlString) {
    OverlayState.INSTANCE.update(Utils.getCurrentState());
    // Stays false unless the context is an Activity, because only an Activity can be checked for
    // full screen.
    boolean fullscreen = false;
    Context context = this.context;
    if (context instanceof Activity) {
      fullscreen = Utils.isFullScreen((Activity)context);
    }
    Intent intent = new Intent(this.context, OverlayActivity.class);

    // pass intent extras
    intent.putExtra("adInfoOverride", getAdInfoOverride());
    intent.putExtra("fullscreen", fullscreen);
    intent.putExtra("adTag", htmlString);

    // NEW_TASK lets the overlay start even when the context is not an Activity, which Android
    // otherwise rejects.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
    this.context.startActivity(intent);
    context = this.context;
    if (context instanceof Activity) {
      ((Activity)context).overridePendingTransition(0, 0);
    }
    if (!AdSettings.keepLoadedState) {
      // Unless settings keep the loaded state, the ad must be loaded again before it can be shown
      // again.
      setState(Ad.State.UN_INITIALIZED);
    }
    return true;
  }

  @Override
  protected void performLoad(AdPreferences adPreferences, AdEventListener listener) {
    new OfferWallLoader(context, this, adPreferences, listener).start();
  }
}
