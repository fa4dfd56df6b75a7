package com.welrovan.ios.iphone;

/**
 * Moves the splash on to the next screen once the splash app-open ad is closed or cannot be shown,
 * as the interstitial's callback does.
 */
public class SplashAppOpenCallback extends SplashInterstitialCallback {

    public SplashAppOpenCallback(SplashActivity splashActivity) {
        super(splashActivity);
    }
}
