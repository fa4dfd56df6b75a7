/*
 * Checks the start path through the splash screen under Robolectric. Preferences committed before
 * launch must show up in AppUtils' static flags, the splash must hold for a while before the home
 * screen, and Firebase Remote Config defaults control both the kill switch and the ad delay stored
 * in "ADS_PREFS". Each Remote Config test restores empty defaults in a finally block, so its
 * values do not carry into later tests in the same process.
 */
package com.welrovan.ios.iphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iphonelauncher.ioslauncher.oslauncher.R;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.settings.AppUtils;
import host.Start;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Walks the views depth first and adds the text of each shown TextView in child order; a
     * TextView inside a hidden group fails isShown, so it is skipped.
     */
    static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void startComesUpOnTheHomeScreenWithTheInstalledApps() {
        Start.installApp("com.example.notes", "Notes");
        Start.installApp("com.example.weather", "Weather");
        // commit writes synchronously, so the values are in place before the splash reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("SHARED_PREF", 0).edit()
                .putBoolean("IS_12_HOUR_FORMAT", false).putBoolean("IS_NOTIFICATION_PANEL_ENABLED", false)
                .putBoolean("IS_CONTROL_CENTER_PANEL_ENABLED", false).putBoolean("IS_SHOW_BATTERY_PER", false).commit();

        Start.launch(SplashActivity.class);
        assertFalse(AppUtils.is12HourFormat || AppUtils.notificationPanelEnabled || AppUtils.controlCenterEnabled
                || AppUtils.showBatteryPercent);
        // The splash is still up when this first budget runs out, and the home screen must then
        // arrive within the next 300 ms of looper time.
        assertNull(Start.follow(MainActivity.class, 1_800));
        MainActivity home = Start.follow(MainActivity.class, 300);

        List<String> firstPage = texts(home.findViewById(R.id.mainViewPager), new ArrayList<>());
        assertTrue(firstPage.toString(), firstPage.contains("Notes") && firstPage.contains("Weather"));
        // Remote Config holds no values: a delay of 0 is stored as 1000 ms.
        assertEquals(1000, home.getSharedPreferences("ADS_PREFS", 0).getLong("interstitial_mainactivity_delay_duration", 0));
    }

    @Test
    public void theKillSwitchEndsTheAppOnTheSplash() {
        // With app_crash_flag set to true, launching must end in exit status 0, which withoutExit
        // turns into the SecurityException caught below.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("app_crash_flag", true));
        try {
            SettingsTest.withoutExit(() -> Start.launch(MainActivity.class));
            // This line is reached only if the launch returns without the app asking to exit.
            fail("the app went on");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(new HashMap<>());
        }
    }

    @Test
    public void withTheKillSwitchOffASplashAdThatFailsToLoadStillLeadsHome() {
        Map<String, Object> remote = new HashMap<>();
        remote.put("app_crash_flag", false);
        remote.put("interstitial_enable_splash", true);
        // A delay of 5000 must be copied into ADS_PREFS unchanged, unlike the stored 1000 ms that
        // comes from an empty config, and the home activity must still come up.
        remote.put("interstitial_mainactivity_delay_duration", 5000);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remote);
        try {
            MainActivity home = Start.launch(MainActivity.class);
            assertEquals(5000, home.getSharedPreferences("ADS_PREFS", 0).getLong("interstitial_mainactivity_delay_duration", 0));
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(new HashMap<>());
        }
    }
}
