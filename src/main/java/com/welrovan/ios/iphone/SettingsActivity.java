/*
 * Hosts one settings fragment chosen by an intent extra, with the toolbar's navigation style
 * chosen by a second extra. It also shows a banner and, when switched on, a delayed interstitial.
 * Back shows a RatingDialog, after an interstitial when that switch is on, rather than finishing
 * here. Ad switches and delays are read from the "ADS_PREFS" shared preferences under key names
 * that SplashActivity writes from remote config.
 */
package com.welrovan.ios.iphone;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.iphonelauncher.ioslauncher.oslauncher.R;

import app.controlcenter.HiddenAppsFragment;
import app.controlcenter.SettingsFragment;

import app.dialogs.RatingDialog;

import app.settings.AppUtils;
import app.settings.NavigationStyle;
import app.settings.ScreenType;
import app.settings.SettingsKeys;

import ads.AdCallback;
import ads.AdManager;

public class SettingsActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public AppUtils settingsUtils;
    /**
     * Defaults used when the intent carries no matching extra: a back style toolbar and the main
     * settings page.
     */
    public NavigationStyle navType = NavigationStyle.NAV_BACK;
    public ScreenType settingsPage = ScreenType.SETTINGS_HOME;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        settingsUtils = new AppUtils();

        // A failing lookup or cast is only printed, and fields not yet read keep their defaults.
        // For example, a wrong-typed page extra throws before navType is read, so navType stays
        // NAV_BACK. A present key with a null value sets the field to null, which is why both
        // switches below check for null.
        try {
            if (getIntent() != null) {
                if (getIntent().getExtras() != null) {
                    if (getIntent().getExtras().containsKey(SettingsKeys.navigationTypeKey)) {
                        settingsPage = (ScreenType) getIntent().getExtras().getSerializable(SettingsKeys.navigationTypeKey);
                    }
                    if (getIntent().getExtras().containsKey(SettingsKeys.navigationButtonTypeKey)) {
                        navType = (NavigationStyle) getIntent().getExtras().getSerializable(SettingsKeys.navigationButtonTypeKey);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);

        // A null style, like NAV_BLANK, leaves the toolbar as setSupportActionBar made it.
        if (navType != null)
            switch (navType) {
                case NAV_SLIDER:
                    getSupportActionBar().setDisplayShowCustomEnabled(true);
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                    // If loading or tinting the arrow throws, drawable is reset to null and the
                    // default up indicator is kept.
                    Drawable drawable = null;
                    try {
                        drawable = getResources().getDrawable(R.drawable.ic_back_white);
                        drawable.setColorFilter(getResources().getColor(R.color.c_111C49), PorterDuff.Mode.SRC_IN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        drawable = null;
                    }
                    if (drawable != null)
                        getSupportActionBar().setHomeAsUpIndicator(drawable);
                    // The up arrow calls finish directly, so it skips the RatingDialog that
                    // onBackPressed shows.
                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                    break;
                case NAV_BACK:
                    getSupportActionBar().setDisplayShowCustomEnabled(true);
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    break;
                case NAV_BLANK:
                    break;
            }
        // Only SETTINGS_HOME and HIDDEN_LIST produce a fragment. Any other ScreenType, or null,
        // leaves frameLayout empty.
        Fragment settingsFragment = null;

        if (settingsPage != null)
            switch (settingsPage) {
                case SETTINGS_HOME:
                    settingsFragment = new SettingsFragment();
                    break;
                case HIDDEN_LIST:
                    settingsFragment = new HiddenAppsFragment();
                    break;
            }
        if (settingsFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.frameLayout, settingsFragment)
                    .commit();
        }

        // Load ads

        ViewGroup bannerContainer = findViewById(R.id.adsContainerView);
        AdManager.getInstance().showBannerAd(this, bannerContainer);

        // The interstitial needs canShowAds and the stored switch, which defaults to false. The
        // delay defaults to 1000 ms when the key is absent; SplashActivity stores 1000 in place of
        // a remote 0, so a remote value of 3000 shows the ad 3 s after creation.
        if (AdManager.getInstance().canShowAds(this)) {

            SharedPreferences prefs = getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);

            boolean isInterstitialEnable =
                    prefs.getBoolean("interstitial_enable_setting_activity", false);

            // show interstitial Ad Settings activity
            if (isInterstitialEnable) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Both callbacks are empty, so the screen stays as it is whether the ad
                        // closes or fails.
                        AdManager.getInstance().showInterstitialAd(SettingsActivity.this,
                                false, new AdCallback() {
                                    @Override
                                    public void onAdClosed() {

                                    }

                                    @Override
                                    public void onAdFailed() {

                                    }
                                });
                    }
                }, prefs.getLong("interstitial_mainactivity_delay_duration", 1000));
            }
        }
    }

    @Override
    public void onBackPressed() {

        // The activity is not finished here; whatever follows is left to the RatingDialog.
        SharedPreferences prefs = getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);

        boolean isInterstitialEnable =
                prefs.getBoolean("interstitial_enable_back_press", false);
        // Check interstitial Enable
        if (isInterstitialEnable) {
            // Both outcomes show the dialog, so the rating prompt appears after the ad closes and
            // also when it fails.
            AdManager.getInstance().showInterstitialAd(this, false, new AdCallback() {
                @Override
                public void onAdClosed() {
                    new RatingDialog(SettingsActivity.this).show();
                }

                @Override
                public void onAdFailed() {
                    new RatingDialog(SettingsActivity.this).show();
                }
            });
        } else {
            new RatingDialog(SettingsActivity.this).show();

        }
    }


}
