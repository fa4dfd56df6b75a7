package com.welrovan.ios.iphone;

import a5.l_2;

import a7.g_2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.widget.ImageView;

import com.google.android.gms.internal.ads.g0_2;
import com.iphonelauncher.ioslauncher.oslauncher.R;

import d3.k_2;

import g.f_2;

import h.h_2;

import l4.ap;
import l4.hc0;
import l4.ll;
import l4.md0;
import l4.ww;

import app.list.AppListLoadTask;

import app.settings.AppUtils;
import app.settings.PreferencesStore;

import ads.AdCallback;
import ads.AdManager;
import ads.AdPreferences;

import z6.d_2;
import z6.j_2;

/**
 * Start screen. It loads settings into AppUtils statics, starts ads, fetches remote config, stores
 * the ad settings, then moves to MainActivity after an ad or a fixed wait.
 */
public class SplashActivity extends h_2 {

    public ImageView logoView;
    public static final int INITIAL_VALUE = 0;

    public PreferencesStore preferences;
    public AdPreferences adManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        preferences = new PreferencesStore(this);
        logoView = findViewById(R.id.imgLogo);
        // These statics outlive activities, so they are reloaded on every splash; each defaults to
        // true on first run.
        AppUtils.isNotificationPanelEnabled = preferences.preferences.getBoolean("IS_NOTIFICATION_PANEL_ENABLED", true);
        AppUtils.isControlCenterPanelEnabled = preferences.preferences.getBoolean("IS_CONTROL_CENTER_PANEL_ENABLED", true);
        AppUtils.is12HourFormat = preferences.preferences.getBoolean("IS_12_HOUR_FORMAT", true);
        AppUtils.isShowBatteryPercentage = preferences.preferences.getBoolean("IS_SHOW_BATTERY_PER", true);
        AppUtils.notifications.clear();

        Integer res = R.drawable.logo;
        com.bumptech.glide.b_2.e(this).k()
                .z(res)
                .y(logoView);
        g0_2 mobileAds = g0_2.a();
        // The check and the set happen under one lock, so this block runs at most once per process
        // even if the splash is created again.
        synchronized (mobileAds.b) {
            if (!mobileAds.d && !mobileAds.e) {
                mobileAds.d = true;
                try {
                    if (md0.h == null) {
                        md0.h = new md0(9);
                    }
                    md0.h.G(this, null);
                    mobileAds.c(this);
                    mobileAds.c.G2(new ww());
                    mobileAds.c.b();
                    mobileAds.c.v0(null, new h4.b_2(null));
                    ap.a(this);
                    if (!ll.d.c.a(ap.j3).booleanValue() && !mobileAds.b().endsWith("0")
                    ) {
                        f_2.h("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        mobileAds.g_4 = new hc0(mobileAds);
                    }
                } catch (RemoteException e11) {
                    f_2.l("MobileAdsSettingManager initialization failed", e11);
                }
            }
        }

        // Clears AdManager.instance before the new ad settings are stored below.
        AdManager.instance = null;
        adManager = new AdPreferences(this);
        // Fetch remote config values
        z6.e_2 config =
                z6.e_2.b();

        j_2.b_2 firebaseRemoteConfigSettings
                = new j_2.b_2();
        firebaseRemoteConfigSettings.a(0L);

        j_2 settings
                = new j_2(firebaseRemoteConfigSettings, null);

        l_2.c(config.b, new d_2(config, settings));

        com.google.firebase.remoteconfig.internal.a_2 fetchHandler = config.f;
        // Uses the stored minimum fetch interval, or the handler's default when none was saved.
        long minimumFetchInterval = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds",
                com.google.firebase.remoteconfig.internal.a_2.i);

        fetchHandler.e.b().f(fetchHandler.c, new g_2(fetchHandler, minimumFetchInterval))
                .m(h6.f_2.b)
                .n(config.b, new z6.c_2(config))
                .b(this, new a5.d_2<Boolean>() {
                    @Override
                    public void a(a5.i_2<Boolean> task) {
                        Log.d("SplashActivity", "onComplete: task.isSuccessful: " + task.l());
                        // A failed fetch skips all ad setup and moves on after 2 s with whatever
                        // ad settings were stored earlier.
                        if (task.l()) {

                            // A true app_crash_flag ends the whole process here instead of
                            // continuing to the home screen.
                            if (
                                    config.a("app_crash_flag")
                            ) {
                                // app will close
                                System.exit(0);
                                finishAffinity(); // Close all activities
                            } else {
                                boolean isInterstitialSplash =
                                        config.a("interstitial_enable_splash");

                                boolean isAppOpenSplash = config.a("app_open_enable_splash");

                                String bannerId = config.d("banner_id");
                                // Each value is written with commit, so it is on disk before later
                                // reads such as the interstitial ID lookup below.
                                adManager.editor.putString("adm_bannerid", bannerId).commit();

                                String intId = config.d("interstitial_id");
                                adManager.editor.putString("adm_interstitial", intId).commit();

                                String natavieIdPrefes = config.d("native_id");
                                adManager.editor.putString("adm_native", natavieIdPrefes).commit();

                                String appOpenId = config.d("app_open");
                                adManager.editor.putString("adm_app_open", appOpenId).commit();

                                boolean isBackpessInterstitialEnable = config.a("interstitial_enable_back_press");
                                adManager.editor.putBoolean("interstitial_enable_back_press", isBackpessInterstitialEnable).commit();


                                //setting Activity enable flag
                                boolean isSettingActivityEnable = config.a("interstitial_enable_setting_activity");
                                adManager.editor.putBoolean("interstitial_enable_setting_activity", isSettingActivityEnable).commit();

                                //Custom Ad
                                boolean isCustomAdEnable = config.a("custom_ad_enable");
                                adManager.editor.putBoolean("custom_ad_enable", isCustomAdEnable).commit();

                                // Clears every shared list so nothing from an earlier launch in
                                // this process lingers. The clear comes before loadAdsFromJson, so
                                // anything that call adds is kept.
                                AppUtils.adApps.clear();
                                AppUtils.secondaryAds.clear();
                                AppUtils.tertiaryAds.clear();
                                AppUtils.appInstances.clear();
                                AppUtils.installedApps.clear();
                                AppUtils.recentApps.clear();
                                AppUtils.allApps.clear();
                                AppUtils.groupedNotifications.clear();
                                AppUtils.notifications.clear();
                                AppUtils.savedApps.clear();

                                // With custom ads off, an empty string is passed instead of the
                                // remote ad list.
                                if (adManager.isCustomAdEnabled()) {
                                    AppUtils.loadAdsFromJson(SplashActivity.this, config.d("app_ad_list"));
                                } else {
                                    AppUtils.loadAdsFromJson(SplashActivity.this, "");
                                }

                                boolean isMainActivityInterstitialEnable = config.a("interstitial_enable_main_activity");
                                adManager.editor.putBoolean("interstitial_enable_main_activity", isMainActivityInterstitialEnable).commit();

                                //set dialog Duration
                                long dialogDuration = config.c("interstitial_mainactivity_dialog_duration");
                                // A remote value of 0 is stored as 1000 ms; any other value is
                                // stored as is. The same rule applies to the delay below.
                                if (dialogDuration == 0) {
                                    adManager.editor.putLong("interstitial_mainactivity_dialog_duration", 1000).commit();
                                } else {
                                    adManager.editor.putLong("interstitial_mainactivity_dialog_duration", dialogDuration).commit();
                                }

                                //set delay duration
                                long delayDuration = config.c("interstitial_mainactivity_delay_duration");

                                if (delayDuration == 0) {
                                    adManager.editor.putLong("interstitial_mainactivity_delay_duration", 1000).commit();
                                } else {
                                    adManager.editor.putLong("interstitial_mainactivity_delay_duration", delayDuration).commit();

                                }

                                AdManager.getInstance().showInterstitialAd(SplashActivity.this,
                                        false, new AdCallback() {
                                            @Override
                                            public void onAdDismissed() {
                                            }

                                            @Override
                                            public void onAdFailed() {
                                            }

                                        });

                                // The splash interstitial wins over app-open when both flags are
                                // on. Its ID is the value just committed, or "" if none was
                                // stored.
                                if (AdManager.getInstance().canShowAds(SplashActivity.this) && isInterstitialSplash) {
                                    d3.e_2.a_2 builder = new d3.e_2.a_2();
                                    d3.e_2 adRequest = new d3.e_2(builder);
                                    n3.a_2.a(SplashActivity.this,
                                            adManager.preferences.getString("adm_interstitial", ""),
                                            adRequest, new n3.b_2() {
                                                @Override
                                                public void a(k_2 loadAdError) {
                                                    // A load failure still reaches MainActivity after
                                                    // the same 2 s wait.
                                                    Log.d("SplashActivity", "onAdFailedToLoad: " + loadAdError.b);

                                                    new Handler()
                                                            .postDelayed(new Runnable() {
                                                                public void run() {
                                                                    nextActivity(SplashActivity.this);
                                                                }
                                                            }, 2000);
                                                }

                                                @Override
                                                public void b(Object ad) {
                                                    n3.a_2 interstitialAd =
                                                            (n3.a_2) ad;
                                                    Log.d("SplashActivity", "onAdLoaded: ");

                                                    // Once the ad is shown, moving on is left to
                                                    // SplashInterstitialCallback; nothing here
                                                    // navigates.
                                                    interstitialAd.b(new SplashInterstitialCallback(this));

                                                    interstitialAd.d(SplashActivity.this);

                                                }
                                            });
                                } else if (AdManager.getInstance().canShowAds(SplashActivity.this) && isAppOpenSplash) {
                                    d3.e_2.a_2 builder = new d3.e_2.a_2();
                                    d3.e_2 adRequest = new d3.e_2(builder);
                                    f3.a_2.a(SplashActivity.this, adManager.preferences.getString("adm_app_open", ""),
                                            adRequest, 1, new f3.a_2.a_3() {
                                                @Override
                                                public void b(Object ad) {
                                                    f3.a_2 osAd = (f3.a_2) ad;
                                                    // As with the interstitial, SplashAppOpenCallback is
                                                    // left to move on after the ad.
                                                    osAd.b(new SplashAppOpenCallback(this));
                                                    osAd.c(SplashActivity.this);
                                                }

                                                @Override
                                                public void a(k_2 loadAdError) {
                                                    new Handler()
                                                            .postDelayed(new Runnable() {
                                                                public void run() {
                                                                    nextActivity(SplashActivity.this);
                                                                }
                                                            }, 2000);
                                                }
                                            });
                                } else {
                                    // Without a splash ad, the splash stays 2 s before moving on.
                                    new Handler()
                                            .postDelayed(new Runnable() {
                                                public void run() {
                                                    nextActivity(SplashActivity.this);
                                                }
                                            }, 2000);
                                }
                            }
                        } else {
                            new Handler()
                                    .postDelayed(new Runnable() {
                                        public void run() {
                                            nextActivity(SplashActivity.this);
                                        }
                                    }, 2000);
                        }
                    }
                });
    }

    /**
     * Only the lambda given to AppListLoadTask opens MainActivity and finishes the splash. get()
     * waits for the task on the calling thread. Any exception is only logged, and the user stays
     * on the splash.
     */
    public static void nextActivity(final SplashActivity splashActivty) {
        try {
            new AppListLoadTask(splashActivty, () -> {
                splashActivty.startActivity(new Intent(splashActivty, MainActivity.class));
                splashActivty.finish();
            }).execute().get();
        } catch (Exception e) {
            Log.d("SplashActivity", "nextActivity: " + e.getMessage());
        }
    }
}
