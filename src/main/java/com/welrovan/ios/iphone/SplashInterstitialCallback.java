package com.welrovan.ios.iphone;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Moves the splash on to the next screen once the splash interstitial is closed or cannot be shown.
 */
public class SplashInterstitialCallback extends FullScreenContentCallback {
    public final SplashActivity splashActivity;

    public SplashInterstitialCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        SplashActivity.nextActivity(splashActivity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        SplashActivity.nextActivity(splashActivity);
    }
}
