/*
 * Parses an HTML ad response into per-ad settings that display code later reads through getters.
 * parseAdData stores the HTML in the shared HtmlCache and keeps only the returned handle, then
 * pulls out each value enclosed between a pair of @name@ markers and hands it to a setter that
 * splits or converts it. Tracking URLs, click URLs, package names and smart-redirect flags are
 * kept as comma-split arrays, and after parsing, smartRedirects is padded so it is at least as
 * long as trackingUrls.
 */
package app.ads.formats;

import android.content.Context;

import core.Ad;
import core.AdEntry;

import java.util.List;

import app.ads.util.VideoConfig;

import cache.HtmlCache;

import config.MetaData;

import json.JsonConverter;

import model.AdPreferences;

import common.Logger;
import common.Utils;

public abstract class HtmlAdBase extends Ad {
  /**
   * Shared by every instance; the first constructor that finds it null fills it with the device
   * token, and later instances reuse that value.
   */
  protected static String cachedToken;
  private List<AdEntry> adList;

  private String[] packageNames = {""};
  private VideoConfig videoConfig = null;
  private String adData = "";
  private String pendingData = null;
  /**
   * 0 means unset or unrecognized, 1 means portrait and 2 means landscape.
   */
  private int orientation = 0;
  private String[] trackingClickUrls = {""};
  public boolean[] smartRedirects = {false};
  public String[] trackingUrls = {""};

  public HtmlAdBase(Context context, AdPreferences.Placement adPreferencesPlacement) {
    super(context, adPreferencesPlacement);
    if (cachedToken == null)
      this.initCache();
  }

  private void setOrientation(MetaData.Orientation orientation) {
    // Reset first, so a null or unrecognized orientation ends at 0 rather than keeping a value
    // from an earlier parse.
    this.orientation = 0;
    if (orientation != null) {
      if (orientation.equals(MetaData.Orientation.PORTRAIT)) {
        this.orientation = 1;
      } else if (orientation.equals(MetaData.Orientation.LANDSCAPE)) {
        this.orientation = 2;
      }
    }
  }

  private void setPackageNames(String packageName) {
    this.packageNames = packageName.split(",");
  }

  private void setSmartRedirects(String smartRedirects) {
    // Only the exact lowercase text "true" gives true, so "true,TRUE,false" becomes {true, false,
    // false}.
    String[] smartRedirectsSplit = smartRedirects.split(",");
    this.smartRedirects = new boolean[smartRedirectsSplit.length];
    for (int i = 0; i < smartRedirectsSplit.length; i++) {
      if (smartRedirectsSplit[i].compareTo("true") == 0) {
        this.smartRedirects[i] = true;
      } else {
        this.smartRedirects[i] = false;
      }
    }
  }

  private void setTrackingClickUrls(String trackingClickUrls) {
    // String.split drops trailing empty entries, so "a,b," yields two URLs, not three.
    this.trackingClickUrls = trackingClickUrls.split(",");
  }

  private void setTrackingUrls(String trackingUrls) {
    this.trackingUrls = trackingUrls.split(",");
  }

  private String extractParam(String html, String param) {
    return Utils.extractBetween(html, param, param);
  }

  private void initCache() {
    cachedToken = Utils.getDeviceToken(getContext());
  }

  private void setAdInfoEnabled(String adInfoEnabledStr) {
    // parseBoolean ignores case and returns false for any text other than "true", including null.
    boolean adInfoEnabled = Boolean.parseBoolean(adInfoEnabledStr);
    this.getAdInfoOverride().setEnabled(adInfoEnabled);
  }

  private void setAdInfoPosition(String adInfoPositionStr) {
    this.getAdInfoOverride().setPosition(com.startapp.android.publish.adinformation.c_2.a_2.f(adInfoPositionStr));
  }

  public void parseAdData(String htmlResponse){
    // cache the HTML; the returned handle is used to read it back
    this.adData = HtmlCache.getInstance().put(htmlResponse);
    // Each field changes only when its marker yields a non-null value, so a missing marker keeps
    // the default or the value from an earlier parse.
    String smartRedirects = this.extractParam(htmlResponse, "@smartRedirect@");
    if (smartRedirects != null) {
      this.setSmartRedirects(smartRedirects);
    }
    String trackingClickUrls = this.extractParam(htmlResponse, "@trackingClickUrl@");
    if (trackingClickUrls != null) {
      this.setTrackingClickUrls(trackingClickUrls);
    }
    String trackingUrls = this.extractParam(htmlResponse, "@tracking@");
    if (trackingUrls != null) {
      this.setTrackingUrls(trackingUrls);
    }
    String packageName = this.extractParam(htmlResponse, "@packageName@");
    if (packageName != null) {
      this.setPackageNames(packageName);
    }
    String orientation = this.extractParam(htmlResponse, "@orientation@");
    if (orientation != null) {
      this.setOrientation(MetaData.Orientation.fromString(orientation));
    }
    String adInfoEnabled = this.extractParam(htmlResponse, "@adInfoEnable@");
    if (adInfoEnabled != null) {
      this.setAdInfoEnabled(adInfoEnabled);
    }
    String adInfoPosition = this.extractParam(htmlResponse, "@adInfoPosition@");
    if (adInfoPosition != null) {
      this.setAdInfoPosition(adInfoPosition);
    }
    String videoConfig = this.extractParam(htmlResponse, "@videoJson@");
    if (videoConfig != null) {
      // The JSON between the markers becomes a VideoConfig, which replaces any earlier one.
      this.videoConfig = new JsonConverter()
          .fromJson(videoConfig, VideoConfig.class);
    }
    // Pad smartRedirects with false when it is shorter than trackingUrls
    if (this.smartRedirects.length < this.trackingUrls.length){
      Logger.log(6, "Error in smartRedirect array in HTML");
      // For example, one flag and three tracking URLs give {flag, false, false}. A flags array
      // that is already longer is left unchanged.
      boolean[] newSmartRedirects = new boolean[this.trackingUrls.length];
      int n = 0;
      for ( ; n < this.smartRedirects.length; n++){
        newSmartRedirects[n] = this.smartRedirects[n];
      }
      for ( ; n < this.trackingUrls.length; n++){
        newSmartRedirects[n] = false;
      }
      this.smartRedirects = newSmartRedirects;
    }
  }

  public String getAdContent(){
    // Reads the HTML back from the cache using the handle that parseAdData stored.
    return HtmlCache.getInstance().get(adData);
  }

  public String getAdData(){
    return adData;
  }

  public int getOrientation() {
    return orientation;
  }

  public String[] getPackageNames() {
    return packageNames;
  }

  public String[] getTrackingClickUrls() {
    return trackingClickUrls;
  }

  public String[] getTrackingUrls() {
    return trackingUrls;
  }

  public void setAdList(List<AdEntry> adList) {
    this.adList = adList;
  }

  public VideoConfig getVideoConfig() {
    return this.videoConfig;
  }
}
