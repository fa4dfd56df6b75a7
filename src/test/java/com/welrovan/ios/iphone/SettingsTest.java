/*
 * Drives the settings screen end to end under Robolectric, using the Start host to launch the home
 * activity, tap rows by their visible text and follow each activity the app asks for. The first
 * test turns off four switches and changes the icon-size slider, checks the stored values in the
 * "SHARED_PREF" preferences, then lets the home screen restart and checks that the clock, battery
 * text and icon width follow them. The second test checks the intent each row sends, the rating
 * dialog shown on back, and the restart after a reset. The third test hides two apps from the home
 * pages and brings them back through the hidden-apps list.
 */
package com.welrovan.ios.iphone;

import static com.welrovan.ios.iphone.LibraryTest.find;
import static com.welrovan.ios.iphone.LibraryTest.idle;
import static com.welrovan.ios.iphone.LibraryTest.tap;
import static com.welrovan.ios.iphone.LibraryTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;


import com.iphonelauncher.ioslauncher.oslauncher.R;

import app.settings.AppUtils;
import host.Start;

import java.security.Permission;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The app ends its process after a restart (System.exit); the host keeps running. */
    static void withoutExit(Runnable run) {
        // Every permission check passes so the test runner keeps working; only an exit is turned
        // into a SecurityException whose message carries the status, such as "exit 0", which
        // SplashActivityTest matches.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        // The finally step removes the manager even when run throws, so the exit trap ends with
        // this call; afterwards no security manager is installed at all.
        try {
            run.run();
        } finally {
            System.setSecurityManager(null);
        }
    }

    /**
     * Taps the row with that text anywhere in the home pager, then waits up to 1000 ms of looper
     * time for a settings activity to be on top, returning null if none comes up.
     */
    static SettingsActivity openSettings(MainActivity home) {
        tap(home.pager, "iOS Launcher Settings");
        return Start.follow(SettingsActivity.class, 1000);
    }

    /**
     * Uses the decor view of the most recently shown dialog, so tap and texts search its whole
     * window; it fails if no dialog has been shown yet.
     */
    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void switchesAndIconSizeAreSavedAndTakeEffectOnTheHomeScreen() {
        Start.installApp("com.example.notes", "Notes");
        SettingsActivity settings = openSettings(Start.launch(MainActivity.class));
        View page = settings.findViewById(R.id.frameLayout);
        // Each row is tapped exactly once, and the checks below expect false, so every switch must
        // start out on.
        for (String row : Arrays.asList("Control Center", "Notification Center", "12-hour clock", "Battery percentage")) {
            tap(page, row);
        }
        // Idling lets the posted click handlers and preference writes run before the preferences
        // are read.
        idle(100);
        SharedPreferences prefs = settings.getSharedPreferences("SHARED_PREF", 0);
        for (String key : Arrays.asList("IS_CONTROL_CENTER_PANEL_ENABLED", "IS_NOTIFICATION_PANEL_ENABLED", "IS_12_HOUR_FORMAT", "IS_SHOW_BATTERY_PER")) {
            // A default of true makes a key that was never written fail here too, not just one
            // left on.
            assertFalse(key, prefs.getBoolean(key, true));
        }
        tap(page, "App icon size");
        // Setting the progress to 60 fires the dialog's listener, so its label must read "Icon
        // Size : 60"; Done stores the value, and the default of 80 in the read below would only
        // appear if nothing was saved.
        idle(100);
        ((SeekBar) dialog().findViewById(R.id.iconSizeSeekBar)).setProgress(60);
        assertTrue(texts(dialog()).contains("Icon Size : 60"));
        tap(dialog(), "Done");
        assertEquals(60, prefs.getInt("APP_ICON_SIZE_RATIO", 80));

        // Back shows the rating dialog, and "Not now" lets the home activity come back on top.
        settings.onBackPressed();
        tap(dialog(), "Not now");
        Start.follow(MainActivity.class, 100);
        // Resuming the top activity runs while exits are trapped, and the restarted home screen is
        // then awaited for up to 10 s of looper time.
        withoutExit(() -> Start.running.get(Start.running.size() - 1).resume());
        MainActivity home = Start.follow(MainActivity.class, 10_000);
        assertFalse(AppUtils.notificationPanelEnabled || AppUtils.controlCenterEnabled);
        // With the 12-hour switch off, the clock's 12-hour pattern is the 24-hour "HH:mm".
        assertEquals("HH:mm", home.statusBarView.clockView.getFormat12Hour());
        assertEquals(View.GONE, home.statusBarView.batteryPercentView.getVisibility());
        // The icon card sits in the same parent as the "Notes" label, and its width must equal 60
        // dp converted to pixels at the current display density.
        View icon = ((View) find(home.pager, "Notes").getParent()).findViewById(R.id.materialCardView);
        assertEquals((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, home.getResources().getDisplayMetrics()),
                icon.getLayoutParams().width);
    }

    @Test
    public void rowsSendTheirIntentsAndBackAsksForARating() {
        MainActivity home = Start.launch(MainActivity.class);
        SettingsActivity settings = openSettings(home);
        View page = settings.findViewById(R.id.frameLayout);
        tap(page, "Set as default launcher");
        // getNextStartedActivity reads the intents that Robolectric recorded for this activity,
        // one at a time in the order they were started.
        assertTrue(shadowOf(settings).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        tap(page, "Share");
        // Share starts a chooser, so the shared text lives in the intent wrapped under
        // EXTRA_INTENT.
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.iphonelauncher.ioslauncher.oslauncher"));
        tap(page, "Rate us");
        assertEquals("market://details?id=com.iphonelauncher.ioslauncher.oslauncher", shadowOf(settings).getNextStartedActivity().getDataString());
        tap(page, "Privacy policy");
        assertEquals(settings.getString(R.string.privacy_policy_url), shadowOf(settings).getNextStartedActivity().getDataString());

        // Back asks the rating question; Rate opens the store details page and must also close the
        // dialog.
        settings.onBackPressed();
        assertTrue(texts(dialog()).contains("Like iOS Launcher?"));
        tap(dialog(), "Rate");
        assertEquals("market://details?id=com.iphonelauncher.ioslauncher.oslauncher", shadowOf(settings).getNextStartedActivity().getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The reset tap runs with exits trapped, so a System.exit during it cannot end the JVM
        // that runs the tests.
        withoutExit(() -> tap(page, "Reset launcher"));
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // After the reset, the saved categories hold an empty list and both screens are finishing.
        assertEquals("[]", PreferenceManager.getDefaultSharedPreferences(home).getString("saved_app_categories", null));
        assertTrue(settings.isFinishing() && home.isFinishing());
    }

    @Test
    public void hiddenAppsLeaveTheHomePagesAndComeBackWhenUnhiddenFromSettings() {
        Start.installApp("com.example.notes", "Notes");
        Start.installApp("com.example.weather", "Weather");
        MainActivity home = Start.launch(MainActivity.class);
        for (String app : Arrays.asList("Notes", "Weather")) {
            // MainActivityTest.popup gives the long-press popup for that app's icon, and Hide
            // removes the icon; idling lets the pages rebuild.
            tap(MainActivityTest.popup(home.pager, app).getContentView(), "Hide");
            idle(100);
        }
        assertFalse(texts(home.pager).contains("Notes") || texts(home.pager).contains("Weather"));

        SettingsActivity settings = openSettings(home);
        tap(settings.findViewById(R.id.frameLayout), "Hidden Apps");
        // Hidden Apps opens a second SettingsActivity on top of the first one, so follow waits for
        // the same class again.
        SettingsActivity hidden = Start.follow(SettingsActivity.class, 1000);
        View page = hidden.findViewById(R.id.frameLayout);
        // The texts are listed in view order: the two hidden apps, then the Save button.
        assertEquals(Arrays.asList("Notes", "Weather", "Save"), texts(page));
        // After Notes is unmarked and saved, the stored app list still names Weather but no longer
        // names Notes.
        tap(page, "Notes");
        tap(page, "Save");
        String saved = PreferenceManager.getDefaultSharedPreferences(home).getString("saved_app_instances", "");
        assertTrue(saved, saved.contains("Weather") && !saved.contains("Notes"));
        tap(page, "Weather");
        // Once both apps are unmarked, the list shows its empty message.
        assertEquals(Arrays.asList("No hidden apps", "Save"), texts(page));
        tap(page, "Save");
        // The toolbar's up button is its ImageButton child, and clicking it finishes the
        // hidden-apps screen.
        for (int i = 0; i < hidden.toolbar.getChildCount(); i++) {
            if (hidden.toolbar.getChildAt(i) instanceof ImageButton) {
                hidden.toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(hidden.isFinishing());

        // follow removes the finishing screen, which leaves the first settings instance on top
        // again.
        assertEquals(settings, Start.follow(SettingsActivity.class, 100));
        settings.onBackPressed();
        tap(dialog(), "Not now");
        Start.follow(MainActivity.class, 100);
        // The phone hands the result back under the request code that Settings was started with.
        home.onActivityResult(3001, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        // Half a second of looper time lets the home screen reload its pages after the result.
        idle(500);
        List<String> shown = texts(home.pager);
        assertTrue(shown.toString(), shown.contains("Notes") && shown.contains("Weather"));
    }
}
