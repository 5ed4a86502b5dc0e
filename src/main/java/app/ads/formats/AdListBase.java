/*
 * Holds an optional list of ad details on top of the base ad; the list stays null until a caller
 * sets it, and getAds returns it as stored.
 */
package app.ads.formats;

import android.content.Context;

import core.Ad;

import java.util.List;

import model.AdDetails;
import model.AdPreferences;

public abstract class AdListBase extends Ad {
  private List<AdDetails> ads = null;

  public AdListBase(Context context, AdPreferences.Placement requestFormat) {
    super(context, requestFormat);
  }

  public List<AdDetails> getAds() {
    return ads;
  }

  public void setAds(List<AdDetails> ads) {
    this.ads = ads;
  }
}
