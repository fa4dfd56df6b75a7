package com.welrovan.ios.iphone;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Moves the splash on to the next screen once the splash app-open ad is closed or cannot be shown.
 */
public class SplashAppOpenCallback extends FullScreenContentCallback {
    public final SplashActivity splashActivity;

    public SplashAppOpenCallback(SplashActivity splashActivity) {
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
