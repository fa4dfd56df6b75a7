/*
 * Every path ends in nextActivity except two: a true app_crash_flag, which exits the process, and
 * a shown full-screen ad, whose callback object takes over. Remote config is fetched with no
 * minimum interval. On success its ad ids and switches are committed to AdPreferences, and the
 * shared AppUtils app and notification lists are emptied before any ad is chosen. At most one
 * splash ad is then loaded, interstitial before app-open, each needing canShowAds and its own
 * remote switch. A load failure, neither switch, or a failed fetch leads to a 2000 ms wait and
 * then nextActivity.
 */
package com.welrovan.ios.iphone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.iphonelauncher.ioslauncher.oslauncher.R;

import app.list.AppListLoadTask;

import app.settings.AppListConsumer;
import app.settings.AppUtils;
import app.settings.PreferencesStore;

import ads.AdCallback;
import ads.AdManager;
import ads.AdPreferences;

/**
 * Start screen. It loads settings into AppUtils statics, starts ads, fetches remote config, stores
 * the ad settings, then moves on after an ad or a fixed wait (see nextActivity).
 */
public class SplashActivity extends AppCompatActivity {

    public ImageView logoView;
    public static final int INITIAL_VALUE = 0;

    /**
     * preferences holds the launcher settings and the wallpaper-visited flag that nextActivity
     * reads; adPreferences receives the remote ad ids and switches.
     */
    public PreferencesStore preferences;
    public AdPreferences adPreferences;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        preferences = new PreferencesStore(this);
        logoView = findViewById(R.id.imgLogo);
        // Each setting defaults to true when never stored, so a fresh install starts with both
        // panels on, a 12-hour clock and battery percent shown.
        AppUtils.notificationPanelEnabled = preferences.preferences.getBoolean("IS_NOTIFICATION_PANEL_ENABLED", true);
        AppUtils.controlCenterEnabled = preferences.preferences.getBoolean("IS_CONTROL_CENTER_PANEL_ENABLED", true);
        AppUtils.is12HourFormat = preferences.preferences.getBoolean("IS_12_HOUR_FORMAT", true);
        AppUtils.showBatteryPercent = preferences.preferences.getBoolean("IS_SHOW_BATTERY_PER", true);
        AppUtils.notifications.clear();

        Integer res = R.drawable.logo;
        Glide.with(this).asDrawable()
                .load(res)
                .into(logoView);
        // Initialised before any of the ad loads in the fetch callback below.
        MobileAds.initialize(this);

        // Resets the static AdManager.instance field each time the splash is created, before the
        // remote ad ids below are stored.
        AdManager.instance = null;
        adPreferences = new AdPreferences(this);
        // Fetch remote config values
        FirebaseRemoteConfig config =
                FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder settingsBuilder
                = new FirebaseRemoteConfigSettings.Builder();
        // An interval of 0 makes each launch fetch from the server instead of reusing values
        // cached within the default throttling window.
        settingsBuilder.setMinimumFetchIntervalInSeconds(0L);

        FirebaseRemoteConfigSettings settings
                = settingsBuilder.build();

        config.setConfigSettingsAsync(settings);

        // The listener is tied to this activity, so the Task API detaches it if the activity stops
        // before the fetch completes.
        config.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        Log.d("SplashActivity", "onComplete: task.isSuccessful: " + task.isSuccessful());
                        if (task.isSuccessful()) {

                            // getBoolean gives false for a missing key, so the process exits only
                            // when the remote flag is true; System.exit ends it at once.
                            if (
                                    config.getBoolean("app_crash_flag")
                            ) {
                                // app will close
                                System.exit(0);
                                finishAffinity(); // Close all activities
                            } else {
                                boolean isInterstitialSplash =
                                        config.getBoolean("interstitial_enable_splash");

                                boolean isAppOpenSplash = config.getBoolean("app_open_enable_splash");

                                String bannerId = config.getString("banner_id");
                                // commit writes synchronously, so each value is stored before
                                // later steps read it back; isCustomAdEnabled and both ad loads
                                // below read these stored values.
                                adPreferences.editor.putString("adm_bannerid", bannerId).commit();

                                String interstitialId = config.getString("interstitial_id");
                                adPreferences.editor.putString("adm_interstitial", interstitialId).commit();

                                String nativeId = config.getString("native_id");
                                adPreferences.editor.putString("adm_native", nativeId).commit();

                                String appOpenId = config.getString("app_open");
                                adPreferences.editor.putString("adm_app_open", appOpenId).commit();

                                boolean isBackPressInterstitialEnable = config.getBoolean("interstitial_enable_back_press");
                                adPreferences.editor.putBoolean("interstitial_enable_back_press", isBackPressInterstitialEnable).commit();


                                //setting Activity enable flag
                                boolean isSettingActivityEnable = config.getBoolean("interstitial_enable_setting_activity");
                                adPreferences.editor.putBoolean("interstitial_enable_setting_activity", isSettingActivityEnable).commit();

                                //Custom Ad
                                boolean isCustomAdEnable = config.getBoolean("custom_ad_enable");
                                adPreferences.editor.putBoolean("custom_ad_enable", isCustomAdEnable).commit();

                                // Empties the shared lists, so loadAdsFromJson and the
                                // AppListLoadTask that nextActivity starts both see empty lists.
                                AppUtils.adApps.clear();
                                AppUtils.dockApps.clear();
                                AppUtils.defaultApps.clear();
                                AppUtils.appCategories.clear();
                                AppUtils.installedApps.clear();
                                AppUtils.recentApps.clear();
                                AppUtils.hiddenApps.clear();
                                AppUtils.groupedNotifications.clear();
                                AppUtils.notifications.clear();
                                AppUtils.savedApps.clear();

                                // The remote app_ad_list is passed only when the custom_ad_enable
                                // value just committed is true; otherwise an empty string is
                                // passed.
                                if (adPreferences.isCustomAdEnabled()) {
                                    AppUtils.loadAdsFromJson(SplashActivity.this, config.getString("app_ad_list"));
                                } else {
                                    AppUtils.loadAdsFromJson(SplashActivity.this, "");
                                }

                                boolean isMainActivityInterstitialEnable = config.getBoolean("interstitial_enable_main_activity");
                                adPreferences.editor.putBoolean("interstitial_enable_main_activity", isMainActivityInterstitialEnable).commit();

                                //set dialog Duration
                                long dialogDuration = config.getLong("interstitial_mainactivity_dialog_duration");
                                // Remote config gives 0 when the key is missing, and 0 becomes
                                // 1000 ms. For example, a remote 0 is stored as 1000 and a remote
                                // 2500 as 2500.
                                if (dialogDuration == 0) {
                                    adPreferences.editor.putLong("interstitial_mainactivity_dialog_duration", 1000).commit();
                                } else {
                                    adPreferences.editor.putLong("interstitial_mainactivity_dialog_duration", dialogDuration).commit();
                                }

                                //set delay duration
                                long delayDuration = config.getLong("interstitial_mainactivity_delay_duration");

                                // Same rule as above. SettingsActivity uses this stored value as
                                // the delay before its interstitial.
                                if (delayDuration == 0) {
                                    adPreferences.editor.putLong("interstitial_mainactivity_delay_duration", 1000).commit();
                                } else {
                                    adPreferences.editor.putLong("interstitial_mainactivity_delay_duration", delayDuration).commit();

                                }

                                // AdManager's own interstitial is requested with empty callbacks;
                                // its outcome does not affect which branch below runs.
                                AdManager.getInstance().showInterstitialAd(SplashActivity.this,
                                        false, new AdCallback() {
                                            @Override
                                            public void onAdClosed() {
                                            }

                                            @Override
                                            public void onAdFailed() {
                                            }

                                        });

                                // The interstitial wins when both switches are on. The app-open ad
                                // is tried only when canShowAds is true and the interstitial
                                // switch is off, and neither is tried when canShowAds is false.
                                if (AdManager.getInstance().canShowAds(SplashActivity.this) && isInterstitialSplash) {
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    // The ad unit id is read back from the value committed above,
                                    // with an empty default if absent.
                                    InterstitialAd.load(SplashActivity.this,
                                            adPreferences.preferences.getString("adm_interstitial", ""),
                                            adRequest, new InterstitialAdLoadCallback() {
                                                @Override
                                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                                    Log.d("SplashActivity", "onAdFailedToLoad: " + loadAdError.getMessage());

                                                    // A failed load falls back to the same 2000 ms wait
                                                    // as the no-ad path.
                                                    new Handler()
                                                            .postDelayed(new Runnable() {
                                                                public void run() {
                                                                    nextActivity(SplashActivity.this);
                                                                }
                                                            }, 2000);
                                                }

                                                @Override
                                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                                    Log.d("SplashActivity", "onAdLoaded: ");

                                                    // Nothing in this method calls nextActivity after
                                                    // the ad is shown, so moving on is left to
                                                    // SplashInterstitialCallback.
                                                    interstitialAd.setFullScreenContentCallback(new SplashInterstitialCallback(SplashActivity.this));

                                                    interstitialAd.show(SplashActivity.this);

                                                }
                                            });
                                } else if (AdManager.getInstance().canShowAds(SplashActivity.this) && isAppOpenSplash) {
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    AppOpenAd.load(SplashActivity.this, adPreferences.preferences.getString("adm_app_open", ""),
                                            adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                                                @Override
                                                public void onAdLoaded(AppOpenAd appOpenAd) {
                                                    // As with the interstitial, moving on after this
                                                    // portrait app-open ad is left to
                                                    // SplashAppOpenCallback.
                                                    appOpenAd.setFullScreenContentCallback(new SplashAppOpenCallback(SplashActivity.this));
                                                    appOpenAd.show(SplashActivity.this);
                                                }

                                                @Override
                                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                                    new Handler()
                                                            .postDelayed(new Runnable() {
                                                                public void run() {
                                                                    nextActivity(SplashActivity.this);
                                                                }
                                                            }, 2000);
                                                }
                                            });
                                } else {
                                    // Neither splash ad applies, so the splash holds for a fixed 2
                                    // s.
                                    new Handler()
                                            .postDelayed(new Runnable() {
                                                public void run() {
                                                    nextActivity(SplashActivity.this);
                                                }
                                            }, 2000);
                                }
                            }
                        } else {
                            // The fetch failed, so no remote values are stored, the shared lists
                            // are not cleared, and ad preferences from an earlier successful fetch
                            // remain.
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
     * Only the lambda given to AppListLoadTask opens the next screen and finishes the splash: the
     * wallpaper screen until it was seen, then MainActivity, once the task has loaded the apps.
     * Any exception is only logged, and the user stays on the splash.
     */
    public static void nextActivity(final SplashActivity splashActivity) {
        try {
            // The loaded list argument is not used. WallpaperActivity's Get Started button sets
            // this flag to true, so only launches before that tap go to WallpaperActivity.
            new AppListLoadTask(splashActivity, (AppListConsumer) list -> {
                boolean visited = splashActivity.preferences.preferences.getBoolean("WALLPAPER_SELECTION_SCREEN_VISITED", false);
                splashActivity.startActivity(new Intent(splashActivity, visited ? MainActivity.class : WallpaperActivity.class));
                splashActivity.finish();
            }).execute();
        } catch (Exception e) {
            // No retry follows a failure here.
            Log.d("SplashActivity", "nextActivity: " + e.getMessage());
        }
    }
}
