// Stand-in for Google Mobile Ads' AdSize (the SDK is not served).
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    public AdSize(int width, int height) {
    }
}
