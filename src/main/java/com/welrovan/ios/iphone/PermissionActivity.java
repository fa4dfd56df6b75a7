/*
 * Walks the user through three grants (writing system settings, notification listener access and
 * camera permission), showing a lock or done icon for each and opening MainActivity once all three
 * are held. Each tap of the button handles only the first missing grant, in that fixed order.
 * Results that come back through onActivityResult or onRequestPermissionsResult call
 * refreshPermissionState, which redraws the icons and the button text. Banner and native ads are
 * started in onCreate before the permission views are bound.
 */
package com.welrovan.ios.iphone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.iphonelauncher.ioslauncher.oslauncher.R;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.AppUtils;

import ads.AdManager;

public class PermissionActivity extends AppCompatActivity {

    public ImageView systemLockIcon;
    public ImageView notificationLockIcon;
    public ImageView cameraLockIcon;
    public Button allowButton;
    /**
     * Kept as an instance only for requestNotificationAccess; every other AppUtils call in this
     * screen is static.
     */
    public AppUtils permissionUtils;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_permission);

        ViewGroup bannerContainer = findViewById(R.id.llBanner);
        AdManager.getInstance().showBannerAd(this, bannerContainer);

        NativeAdView nativeAdView = findViewById(R.id.nativeAdView);
        TextView txtLoading = findViewById(R.id.txtLoading);
        AdManager.getInstance().showNativeAd(this, nativeAdView, txtLoading, false);

        permissionUtils = new AppUtils();
        systemLockIcon = (ImageView) findViewById(R.id.imgSystemLock);
        notificationLockIcon = (ImageView) findViewById(R.id.imgNotificationLock);
        cameraLockIcon = (ImageView) findViewById(R.id.imgCameraLock);
        allowButton = (Button) findViewById(R.id.btnAllowPermission);
        // Must run after the four views above are found, because it dereferences each of them.
        refreshPermissionState();
        // Example: settings writing is allowed but the listener is off, so a tap opens only the
        // notification access request, and camera needs a later tap. Once all three checks pass,
        // MainActivity starts and this screen finishes, so back does not return here.
        allowButton.setOnClickListener((View v) -> {
            if (!AppUtils.canWriteSettings(PermissionActivity.this)) {
                AppUtils.requestWriteSettingsPermission(PermissionActivity.this, true);
            } else if (!AppUtils.isNotificationListenerEnabled(PermissionActivity.this)) {
                permissionUtils.requestNotificationAccess(PermissionActivity.this);
            } else if (!AppUtils.hasCameraPermission(PermissionActivity.this)) {
                AppUtils.requestCameraPermission(PermissionActivity.this);
            } else {
                Intent nextScreen = new Intent(PermissionActivity.this, MainActivity.class);
                PermissionActivity.this.startActivity(nextScreen);
                PermissionActivity.this.finish();
            }
        });
    }

    /**
     * Each icon follows its own check. The button label comes from AppUtils.needsPermissions, a
     * separate check, and reads Lets_Go only when it returns false.
     */
    public final void refreshPermissionState() {
        if (!AppUtils.canWriteSettings(this)) {
            this.systemLockIcon.setImageResource(R.drawable.icn_lock);
        } else {
            this.systemLockIcon.setImageResource(R.drawable.icn_done);
        }

        if (!AppUtils.isNotificationListenerEnabled(this)) {
            this.notificationLockIcon.setImageResource(R.drawable.icn_lock);
        } else {
            this.notificationLockIcon.setImageResource(R.drawable.icn_done);
        }

        if (!AppUtils.hasCameraPermission(this)) {
            this.cameraLockIcon.setImageResource(R.drawable.icn_lock);
        } else {
            this.cameraLockIcon.setImageResource(R.drawable.icn_done);
        }

        if (!AppUtils.needsPermissions(this)) {
            this.allowButton.setText(this.getResources().getString(R.string.Lets_Go));
        } else {
            this.allowButton.setText(this.getResources().getString(R.string.Allow_All_Access));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // returning from one of the system settings screens
        if ((requestCode == 9001) || (requestCode == 2001)) {
            refreshPermissionState();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1001 redraws; other permission results are ignored here.
        if (requestCode == 1001) {
            refreshPermissionState();
        }
    }
}
