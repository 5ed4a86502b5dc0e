/*
 * Deprecated callback contract through which a native mediation adapter reports its lifecycle.
 * Every method receives the MediationNativeAdapter that raised the event. Some events also carry
 * an AdError, NativeAdData with a string, or the NativeAdMapper built for the ad.
 */
package ads.mediation;

import com.google.android.gms.ads.mediation.MediationNativeAdapter;

import ads.AdError;
import nativead.NativeAdData;

@Deprecated
public interface NativeAdapterListener {
    void onAdClosed(MediationNativeAdapter mediationNativeAdapter);

    void onAdFailedToLoad(MediationNativeAdapter mediationNativeAdapter, AdError adError);

    void onAdImpression(MediationNativeAdapter mediationNativeAdapter, NativeAdData nativeAdData);

    void onAdLeftApplication(MediationNativeAdapter mediationNativeAdapter);

    void onAdLoaded(MediationNativeAdapter mediationNativeAdapter);

    void onAdLoadedWithData(MediationNativeAdapter mediationNativeAdapter, NativeAdData nativeAdData, String str);

    void onAdMapped(MediationNativeAdapter mediationNativeAdapter, NativeAdMapper nativeAdMapper);

    void onAdOpened(MediationNativeAdapter mediationNativeAdapter);
}
