// Stand-in for the Google Mobile Ads SDK's native ad (see MobileAds); none is ever delivered.
package com.google.android.gms.ads.nativead;

/**
 * Only destroy is declared, while the SDK's NativeAd also has getters such as getHeadline.
 */
public abstract class NativeAd {

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
