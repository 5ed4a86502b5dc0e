/*
 * Holds a native ad's assets as a mediation adapter maps them: text, images, icon, rating, price,
 * a video controller and the views to display. Subclasses fill it through the final setters and
 * may override the non-final hooks. Unless a subclass overrides them, the click, impression and
 * view-tracking hooks do nothing and the aspect-ratio bounds return 0.0. Getters return the stored
 * fields directly.
 */
package ads.mediation;

import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.Map;

import ads.VideoController;
import nativead.NativeAdImage;

public abstract class NativeAdMapper {
    private String advertiser;
    private String body;
    private String callToAction;
    private VideoController videoController;
    private String headline;

    /**
     * Declared as a raw List, though getImages and setImages type it as NativeAdImage. It stays
     * null until setImages is called.
     */
    private List images;

    private String store;
    private String price;

    /**
     * Boxed, so it is null until set, which keeps it distinct from a 0.0 rating.
     */
    private Double starRating;

    /**
     * Starts as an empty Bundle, and getExtras returns this same instance, so callers add entries
     * by changing it in place.
     */
    private Bundle extras = new Bundle();

    private float mediaContentAspectRatio;

    private boolean overrideClickHandling;

    private boolean overrideImpressionRecording;
    private boolean hasOverlay;

    private Object nativeAdObject;

    private NativeAdImage icon;

    private View adChoicesContent;

    private View mediaView;

    public NativeAdMapper() {
    }

    public final void setHasOverlay(boolean hasOverlay) {
        this.hasOverlay = hasOverlay;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final void setStarRating(Double starRating) {
        this.starRating = starRating;
    }

    public final void setStore(String store) {
        this.store = store;
    }

    public View getAdChoicesContent() {
        return this.adChoicesContent;
    }


    public final VideoController getVideoController() {
        return videoController;
    }

    /**
     * trackView, untrackView, handleClick and recordImpression have empty bodies here, so calling
     * them on this class has no effect.
     */
    public void trackView(View view, Map<String, View> map, Map<String, View> map2) {

    }

    public void untrackView(View view) {
    }

    public final Object getNativeAdObject() {
        return nativeAdObject;
    }

    public final void setNativeAdObject(Object nativeAdObject) {
        this.nativeAdObject = nativeAdObject;
    }

    public final void setVideoController(VideoController videoController) {
        this.videoController = videoController;
    }

    public final View getMediaView() {
        return mediaView;
    }

    public final String getAdvertiser() {
        return advertiser;
    }

    public final String getBody() {
        return body;
    }

    public final String getCallToAction() {
        return callToAction;
    }

    /**
     * Both aspect-ratio bounds return 0.0 unless a subclass overrides them.
     */
    public float getMinimumAspectRatio() {
        return 0.0F;
    }

    public float getMaximumAspectRatio() {
        return 0.0F;
    }

    public final Bundle getExtras() {
        return extras;
    }

    public final String getHeadline() {
        return headline;
    }

    public final NativeAdImage getIcon() {
        return icon;
    }

    public final List<NativeAdImage> getImages() {
        return images;
    }

    public float getMediaContentAspectRatio() {
        return mediaContentAspectRatio;
    }

    public final boolean isOverrideClickHandling() {
        return overrideClickHandling;
    }

    public final boolean hasOverlay() {
        return hasOverlay;
    }

    public final String getPrice() {
        return price;
    }

    public final Double getStarRating() {
        return starRating;
    }

    public final String getStore() {
        return store;
    }


    public void handleClick(View view) {

    }


    public boolean isOverrideImpressionRecording() {
        return overrideImpressionRecording;
    }


    public void recordImpression() {
    }


    public final void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public final void setHeadline(String headline) {
        this.headline = headline;
    }

    public final void setIcon(NativeAdImage icon) {
        this.icon = icon;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * through getImages.
     */
    public final void setImages(List<NativeAdImage> images) {
        this.images = images;
    }


    public final void setOverrideClickHandling(boolean overrideClickHandling) {
        this.overrideClickHandling = overrideClickHandling;
    }
}
