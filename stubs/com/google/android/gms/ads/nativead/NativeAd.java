// Stand-in for Google Mobile Ads' NativeAd (the SDK is not served): loads always fail, so no ad exists.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
