/*
 * Offers the bundled wallpaper during first-run setup. Get Started applies it when the box is
 * checked, stores WALLPAPER_SELECTION_SCREEN_VISITED so later launches through
 * SplashActivity.nextActivity go straight to MainActivity, and then opens PermissionActivity.
 * Banner and native ads are started when the screen is created.
 */
package com.welrovan.ios.iphone;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.iphonelauncher.ioslauncher.oslauncher.R;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import app.settings.AppUtils;
import app.settings.PreferencesStore;

import ads.AdManager;

public class WallpaperActivity extends AppCompatActivity {

    public CheckBox useWallpaperCheckBox;
    public Button getStartedButton;
    public AppUtils wallpaperUtils;
    public PreferencesStore preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);

        ViewGroup bannerContainer = findViewById(R.id.llBanner);
        AdManager.getInstance().showBannerAd(this, bannerContainer);

        NativeAdView nativeAdView = findViewById(R.id.nativeAdView);
        TextView txtLoading = findViewById(R.id.txtLoading);
        AdManager.getInstance().showNativeAd(this, nativeAdView, txtLoading, false);

        wallpaperUtils = new AppUtils();
        preferences = new PreferencesStore(this);

        ImageView wallpaperImage = findViewById(R.id.imgWallpaper);
        useWallpaperCheckBox = findViewById(R.id.chkUseWallpaper);
        getStartedButton = findViewById(R.id.btnGetStarted);

        // The wallpaper is set before the flag is stored and before navigation. The flag is stored
        // whether or not the box is checked, and even if setting the wallpaper fails.
        getStartedButton.setOnClickListener((View view) -> {
            if (useWallpaperCheckBox.isChecked()) {
                setWallpaper(WallpaperActivity.this);
            }
            // apply writes in the background; the flag is read only on a later launch.
            preferences.preferences.edit().putBoolean("WALLPAPER_SELECTION_SCREEN_VISITED", true).apply();
            Intent nextScreen = new Intent(WallpaperActivity.this, PermissionActivity.class);
            WallpaperActivity.this.startActivity(nextScreen);
            // Finishing removes this screen, so back from PermissionActivity does not return here.
            WallpaperActivity.this.finish();
        });
    }

    /**
     * Replaces the system wallpaper with the bundled drawable, using the application context. An
     * IOException is only printed, and the caller continues to the next screen.
     */
    public static void setWallpaper(WallpaperActivity wallpaperActivity) {
        try {
            WallpaperManager wallpaperManager
                    = WallpaperManager.getInstance(wallpaperActivity.getApplicationContext());
            wallpaperManager.setResource(R.drawable.iphone_wallpaper);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
