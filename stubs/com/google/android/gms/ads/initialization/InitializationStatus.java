// Stand-in for the Google Mobile Ads SDK's initialisation status (see MobileAds); it holds nothing.
package com.google.android.gms.ads.initialization;

/**
 * This holds no adapter statuses, while the SDK's InitializationStatus is an interface offering
 * getAdapterStatusMap.
 */
public class InitializationStatus {
}
