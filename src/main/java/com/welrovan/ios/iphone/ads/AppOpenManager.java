/*
 * Counts started activities through lifecycle callbacks it registers on construction, so only a
 * start that lifts the count from zero loads an ad. The load callback then shows the ad over that
 * starting activity. A flag blocks further requests from the load until the ad is dismissed or
 * fails to show.
 */
package com.welrovan.ios.iphone.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import com.welrovan.ios.iphone.SplashActivity;

/**
 * Shows an app-open ad (unit id ADS_PREFS adm_app_open) each time the app comes back to the foreground. The splash
 * screen shows its own, so a start that begins there asks for none.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    public final Application application;
    public int startedActivities;
    public boolean showingAd;

    public AppOpenManager(Application application) {
        this.application = application;
        // Counting begins here, so the count is right only if the manager exists before any
        // activity starts.
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(final Activity activity) {
        // The increment runs on every start, before the other tests can short-circuit, so it stays
        // paired with the decrement on stop. For example, 0 to 1 passes the first test, while a
        // second start (1 to 2) returns.
        if (startedActivities++ > 0 || showingAd || activity instanceof SplashActivity) {
            return;
        }
        // The id is read on each foreground start rather than once; an absent key gives an empty
        // id.
        String adUnitId = application.getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE).getString("adm_app_open", "");
        AppOpenAd.load(activity, adUnitId, new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd appOpenAd) {
                        // Set before showing, so no start while the ad is up asks for a second
                        // one; both callbacks below clear it.
                        showingAd = true;
                        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                showingAd = false;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                showingAd = false;
                            }
                        });
                        appOpenAd.show(activity);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load is only logged; showingAd stays false, so the next return
                        // to the foreground tries again.
                        Log.d("AppOpenManager", "onAdFailedToLoad: " + loadAdError.getMessage());
                    }
                });
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The count is back at zero once every started activity has stopped, which marks the next
        // start as a foreground return.
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
