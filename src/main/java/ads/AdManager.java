package ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.settings.AppUtils;

/**
 * Loads and shows the app's interstitial, banner and native ads, with the unit ids SplashActivity stored in ADS_PREFS.
 */
public class AdManager {
    public static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public boolean canShowAds(Activity activity) {
        return AppUtils.isNetworkAvailable(activity);
    }

    /**
     * Ends in exactly one callback: onAdClosed once the ad is closed, onAdFailed when it cannot be loaded or shown.
     * With showDialog, a loading dialog stays up while the ad loads.
     */
    public void showInterstitialAd(final Activity activity, boolean showDialog, final AdCallback callback) {
        final ProgressDialog dialog = showDialog ? ProgressDialog.show(activity, null, "Loading Ad...") : null;
        InterstitialAd.load(activity, new AdPreferences(activity).preferences.getString("adm_interstitial", ""), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                callback.onAdClosed();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                callback.onAdFailed();
                            }
                        });
                        interstitialAd.show(activity);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        callback.onAdFailed();
                    }
                });
    }

    /** A banner in container; the container is hidden when none loads. */
    public void showBannerAd(Activity activity, final ViewGroup container) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(new AdPreferences(activity).preferences.getString("adm_bannerid", ""));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                container.setVisibility(View.GONE);
            }
        });
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * A native ad in nativeAdView, with txtLoading shown until it comes; when none loads both are hidden. The flag
     * (true in the settings screen and the rating dialog) picks no other layout here.
     */
    public void showNativeAd(Activity activity, final NativeAdView nativeAdView, final TextView txtLoading, boolean large) {
        new AdLoader.Builder(activity, new AdPreferences(activity).preferences.getString("adm_native", ""))
                .forNativeAd(nativeAd -> {
                    txtLoading.setVisibility(View.GONE);
                    nativeAdView.setNativeAd(nativeAd);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        txtLoading.setVisibility(View.GONE);
                        nativeAdView.setVisibility(View.GONE);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}
