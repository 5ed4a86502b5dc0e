/*
 * Keeps one ad of a configured type loaded and shares it among registered event listeners. loadAd
 * reports a ready ad at once, or first loads a new default-format ad. unregisterListener hands
 * back the current ad and, if listeners remain, starts loading a replacement whose result
 * ForwardingAdListener passes on to pendingRequests. A broadcast receiver matches the load
 * response to currentAd by hash code and, on success, promotes the deferred listeners. The
 * activeListeners map doubles as the lock for currentAd and for both listener maps.
 */
package ads.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.ads.formats.InAppFullScreenAd;
import app.ads.formats.InAppOfferWallAd;
import app.ads.formats.InAppOverlayAd;
import app.ads.formats.InAppOverlayLegacyAd;
import app.ads.formats.OfferWallAd;

import core.AdEventListener;
import core.AdLoadListener;
import core.AdResult;
import core.AdSettings;
import core.Ad;
import core.ListenerDispatcher;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import util.AdUtils;
import util.BroadcastManager;
import util.Logger;

import settings.AdPreferences;
import settings.AppSettings;

public class AdCache {
    private Context context;
    private AdPreferences.AdType adType;
    private AdPreferences adConfig;
    private Map<AdLoadListener, List<AdEventListener>> pendingRequests;
    private Ad currentAd = null;
    /**
     * Weak keys let listeners no longer referenced elsewhere drop out of the map. The values are
     * placeholder objects, so these maps work as sets.
     */
    private Map<AdEventListener, Object> activeListeners;
    private Map<AdEventListener, Object> deferredListeners;

    public AdCache(Context context, AdPreferences.AdType adType, AdPreferences adPreferences) {
        this.pendingRequests = new ConcurrentHashMap();
        this.activeListeners = new WeakHashMap();
        this.deferredListeners = new WeakHashMap();
        this.context = context;
        this.adType = adType;
        this.adConfig = adPreferences;
    }

    /**
     * With a percentage of 30, a draw of 0–29 yields OfferWallAd and a draw of 30–99 yields
     * InAppOfferWallAd. forceOfferWall3D blocks the in-app choice, and forceOfferWall2D forces it,
     * winning over 3D.
     */
    private Ad createOfferWallAd() {
        int offerWallPercentage = AppSettings.getInstance().getOfferWallPercentage();
        // clang-format off
        if ((new Random().nextInt(100) >= offerWallPercentage && !AdUtils.isForced(this.adConfig, "forceOfferWall3D")) || AdUtils.isForced(this.adConfig, "forceOfferWall2D")) {
        // clang-format on
            return new InAppOfferWallAd(this.context);
        }
        return new OfferWallAd(this.context);
    }

    /**
     * Returns null when no ad is loaded or the listener was not registered. When the last listener
     * leaves, currentAd is cleared unless AdSettings.keepCurrentAd is set. Otherwise a fresh ad of
     * the configured type replaces it and starts loading at once.
     */
    public Ad unregisterListener(AdEventListener adEventListener) {
        synchronized (this.activeListeners) {
            if (!isAdReady()) {
                return null;
            }
            // 1.移除该监听
            if (this.activeListeners.remove(adEventListener) == null) {
                return null;
            }
            // Captured before currentAd may change, so the caller gets the ad it was showing.
            Ad ad = this.currentAd;
            if (this.activeListeners.size() <= 0) {
                if (!AdSettings.keepCurrentAd) {
                    this.currentAd = null;
                }
            } else {
                // 2.重新创建一个广告，然后进行加载
                this.currentAd = createAd();
                this.currentAd.load(this.adConfig, new ForwardingAdListener());
                registerResponseReceiver();
            }
            return ad;
        }
    }

    protected void flushDeferredListeners() {
        synchronized (this.activeListeners) {
            this.activeListeners.putAll(this.deferredListeners);
            this.deferredListeners.clear();
        }
    }

    /**
     * If loading fails, the listener is never added to activeListeners and only the dispatcher
     * hears of the failure. Starting a load replaces currentAd even if an earlier load is still
     * running.
     */
    public void loadAd(AdEventListener adEventListener, AdLoadListener adLoadListener) {
        synchronized (this.activeListeners) {
            // 1.加载回调创建
            AdLoadListener listenerDispatcher = new ListenerDispatcher(adLoadListener);
            if (isAdReady()) {
                // 2.将事件监听存储起来
                this.activeListeners.put(adEventListener, new Object());
                // 3.执行回调
                listenerDispatcher.onAdLoaded(adEventListener);
            } else {
                this.currentAd = createDefaultAd();
                this.currentAd.load(this.adConfig, new AdLoadListener() {
                    @Override
                    public void onAdLoaded(AdResult adResult) {
                        // 2.添加监听 - 存储事件回调
                        synchronized (AdCache.this.activeListeners) {
                            AdCache.this.activeListeners.put(adEventListener, new Object());
                        }
                        // 3.执行回调
                        listenerDispatcher.onAdLoaded(adResult);
                    }

                    @Override
                    public void onAdFailedToLoad(AdResult adResult) {
                        listenerDispatcher.onAdFailedToLoad(adResult);
                    }
                });
            }
        }
    }

    protected void registerResponseReceiver() {
        BroadcastManager instance = BroadcastManager.getInstance(this.context);
        // 意图过滤
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.startapp.android.OnReceiveResponseBroadcastListener");
        instance.registerReceiver(createResponseReceiver(), intentFilter);
    }

    protected BroadcastReceiver createResponseReceiver() {
        return new BroadcastReceiver() {

            public void onReceive(Context context, Intent intent) {
                // A missing adHashcode extra reads as 0, which also matches a null currentAd.
                // Broadcasts about any other ad are ignored and leave the receiver registered.
                if (intent.getAction().equals("com.startapp.android.OnReceiveResponseBroadcastListener") && intent.getExtras().getInt("adHashcode", 0) == (AdCache.this.currentAd != null ? AdCache.this.currentAd.hashCode() : 0)) {
                    // Only a true adResult promotes the deferred listeners; either way this
                    // receiver then unregisters itself.
                    if (intent.getExtras().getBoolean("adResult", false)) {
                        AdCache.this.flushDeferredListeners();
                    }
                    BroadcastManager.getInstance(context).unregisterReceiver(this);
                }
            }
        };
    }

    public boolean isAdReady() {
        boolean ready;
        synchronized (this.activeListeners) {
            ready = this.currentAd != null && this.currentAd.isLoaded();
        }
        return ready;
    }

    public Ad getCurrentAd() {
        return this.currentAd;
    }

    public Ad createDefaultAd() {
        return new InAppOverlayLegacyAd(this.context);
    }

    /**
     * Any ad type other than the three listed falls back to a full-screen ad.
     */
    public Ad createAd() {
        AdUtils.initialize(this.context, this.adConfig);
        Ad ad = null;
        switch (this.adType) {
            case INAPP_FULL_SCREEN:
                ad = new InAppFullScreenAd(this.context);
                break;
            case INAPP_OVERLAY:
                ad = new InAppOverlayAd(this.context);
                break;
            case INAPP_OFFER_WALL:
                ad = createOfferWallAd();
                break;
            default:
                ad = new InAppFullScreenAd(this.context);
                break;
        }
        Logger.log("CachedAd", 4, "ad Type: [" + ad.getClass().toString() + "]");
        return ad;
    }

    /**
     * Load callback for replacement ads. The loading flag lets success notify pending requests at
     * most once. The done flag lets failure clear state and notify at most once per instance.
     */
    private class ForwardingAdListener implements AdLoadListener {
        private boolean done;
        private boolean loading;

        private ForwardingAdListener() {
            this.loading = false;
            this.done = false;
        }

        public void onAdFailedToLoad(AdResult adResult) {
            Map map = null;
            if (!this.done) {
                synchronized (AdCache.this.pendingRequests) {
                    synchronized (AdCache.this.activeListeners) {
                        // State is copied and cleared under both locks, taken pendingRequests
                        // first. Listeners are then notified from the copy after the locks are
                        // released.
                        map = new ConcurrentHashMap(AdCache.this.pendingRequests);
                        // Dropping currentAd makes isAdReady return false.
                        AdCache.this.currentAd = null;
                        AdCache.this.pendingRequests.clear();
                        AdCache.this.deferredListeners.clear();
                    }
                }
            }
            if (map != null) {
                for (AdLoadListener adLoadListener : (Set<AdLoadListener>) map.keySet()) {
                    for (AdEventListener adEventListener : (List<AdEventListener>) map.get(adLoadListener)) {
                        adEventListener.setAdData(adResult.getData());
                        new ListenerDispatcher(adLoadListener).onAdFailedToLoad(adEventListener);
                    }
                }
            }
            this.done = true;
        }


        public void onAdLoaded(AdResult adResult) {
            // 1.防抖动
            if (!this.loading) {
                this.loading = true;
                synchronized (AdCache.this.pendingRequests) {
                    for (AdLoadListener adLoadListener : AdCache.this.pendingRequests.keySet()) {
                        // Unlike the failure path, notifications here run while pendingRequests is
                        // locked, and currentAd is left as it is.
                        for (AdEventListener adEventListener : AdCache.this.pendingRequests.get(adLoadListener)) {
                            adEventListener.setAdData(adResult.getData());
                            new ListenerDispatcher(adLoadListener).onAdLoaded(adEventListener);
                        }
                    }
                    AdCache.this.pendingRequests.clear();
                }
            }
        }
    }
}
