/*
 * Walks the first-run flow under Robolectric, plus leaving the lock screen by swiping up. The flow
 * goes from wallpaper choice to a permission screen that asks in turn for write-settings access,
 * notification-listener access and the camera, then reaches home. Each grant is made by changing
 * shadow system state before the activity gets its result. Progress is read from each step's lock
 * or done icon resource and from the button's text.
 */
package com.welrovan.ios.iphone;

import static app.controlcenter.PanelTest.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.iphonelauncher.ioslauncher.oslauncher.R;

import host.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    static void assertIcon(int drawable, ImageView view) {
        // Compares the resource id the shown drawable was created from, which Robolectric's shadow
        // records.
        assertEquals(drawable, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    /** Taps Allow: the screen the app opens for result, the phone's grant, and the result back. */
    static Intent allow(PermissionActivity screen, Runnable grant) {
        // The order matters: capture the intent asked for, apply the grant, then deliver
        // RESULT_OK, so the grant is in place when the result arrives. The intent is returned so
        // the caller can check its action.
        screen.allowButton.performClick();
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        grant.run();
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, null);
        return asked;
    }

    @Test
    public void aFreshPhoneGoesFromTheWallpaperThroughEachPermissionScreenToHome() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        AppOpsManager appOps = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        // Write-settings starts denied, with app ops set to MODE_ERRORED, so the first step shows
        // its lock icon.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), pkg, AppOpsManager.MODE_ERRORED);
        WallpaperActivity wallpaper = Start.launch(WallpaperActivity.class);
        wallpaper.useWallpaperCheckBox.setChecked(true);
        wallpaper.getStartedButton.performClick();
        // With the checkbox ticked, the wallpaper is set from the bundled resource.
        assertTrue(WallpaperManager.getInstance(wallpaper).hasResourceWallpaper(R.drawable.iphone_wallpaper));
        PermissionActivity screen = Start.follow(PermissionActivity.class, 500);
        assertIcon(R.drawable.icn_lock, screen.systemLockIcon);
        assertEquals(screen.getString(R.string.Allow_All_Access), screen.allowButton.getText().toString());

        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, allow(screen, () -> shadowOf(appOps)
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), pkg, AppOpsManager.MODE_ALLOWED)).getAction());
        assertIcon(R.drawable.icn_done, screen.systemLockIcon);
        assertIcon(R.drawable.icn_lock, screen.notificationLockIcon);
        // Notification access is granted by listing the app's component in the
        // enabled_notification_listeners secure setting.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, allow(screen, () -> Settings.Secure.putString(
                screen.getContentResolver(), "enabled_notification_listeners", pkg + "/.Listener")).getAction());
        assertIcon(R.drawable.icn_done, screen.notificationLockIcon);

        assertIcon(R.drawable.icn_lock, screen.cameraLockIcon);
        screen.allowButton.performClick();
        // The camera is asked for as a runtime permission with request code 1001. The callback
        // below passes 0, PackageManager.PERMISSION_GRANTED.
        assertEquals(1001, shadowOf(screen).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(1001, new String[] {Manifest.permission.CAMERA}, new int[] {0});
        assertIcon(R.drawable.icn_done, screen.cameraLockIcon);
        // With all three steps done, the button switches to Lets_Go, and tapping it leads to home.
        assertEquals(screen.getString(R.string.Lets_Go), screen.allowButton.getText().toString());
        screen.allowButton.performClick();
        assertNotNull(Start.follow(MainActivity.class, 5000));
    }

    @Test
    public void swipeUpLeavesTheLockScreenForHome() {
        LockScreenActivity lock = (LockScreenActivity) Start.start(new Intent(RuntimeEnvironment.getApplication(), LockScreenActivity.class));
        View frame = lock.contentFrame;
        float x = frame.getWidth() / 2f;
        float y = frame.getHeight() * 0.8f;
        // Drags straight up 400 px from 80% of the frame height at its centre, which should finish
        // the lock screen and open home.
        drag(frame, x, y, x, y - 400);
        assertTrue(lock.isFinishing());
        assertNotNull(Start.follow(MainActivity.class, 5000));
    }
}
