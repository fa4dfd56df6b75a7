/*
 * Exercises the launcher's home activity end to end under Robolectric. It covers app paging, the
 * dock, launching, the uninstall popup, first-launch help, package add and remove broadcasts,
 * remote-config ads, the default-home prompt and Back handling. Tests install fake packages
 * through Start, launch activities, then inspect shown texts, page fragments by pager tag,
 * registered receivers, dialogs and started intents. View helpers come from LibraryTest; field
 * reads private state by reflection, and receivers counts registrations held by the shadow
 * application.
 */
package com.welrovan.ios.iphone;

import static com.welrovan.ios.iphone.LibraryTest.find;
import static com.welrovan.ios.iphone.LibraryTest.idle;
import static com.welrovan.ios.iphone.LibraryTest.tap;
import static com.welrovan.ios.iphone.LibraryTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iphonelauncher.ioslauncher.oslauncher.R;
import com.welrovan.ios.iphone.receiver.AlarmStartReceiver;
import com.welrovan.ios.iphone.slideuplayout.SlidingUpPanelLayout.PanelState;

import app.controlcenter.AppLibraryFragment;
import app.controlcenter.AppListFragment;
import app.launcher.list.AppListAdapter;
import app.settings.AppUtils;
import app.settings.SettingsKeys;
import host.Start;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Long-presses the app's icon on the home pages and returns the popup menu it opens. */
    static PopupWindow popup(View pages, String app) {
        // The label's parent is the icon row. Its long press fills the adapter's popupMenu, whose
        // PopupWindow is returned.
        View row = (View) find(pages, app).getParent();
        row.performLongClick();
        return ((AppListAdapter) ((RecyclerView) row.getParent()).getAdapter()).popupMenu.popupWindow;
    }

    static Object field(Object object, String name) throws ReflectiveOperationException {
        // getDeclaredField searches only the runtime class itself, not its superclasses, so the
        // field must be declared there.
        java.lang.reflect.Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    /** How many receivers the app holds registered for the action. */
    static long receivers(String action) {
        // Counts every receiver registered anywhere in the application whose filter lists the
        // action.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction(action)).count();
    }

    static void installOtherHome() {
        // Declares a second activity for MAIN with the HOME category, so this launcher is not the
        // only home on the phone.
        Start.installApp("com.example.home", "Other home", Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
    }

    @Test
    public void homePagesHoldMaxAdCountAppsEachThenTheAppLibrary() throws Exception {
        // 25 apps plus the built-in Settings entry give 26 entries.
        for (int i = 0; i < 25; i++) {
            Start.installApp("com.example.app" + i, "App" + i);
        }
        MainActivity home = Start.launch(MainActivity.class);
        FragmentManager fragments = home.getSupportFragmentManager();

        // The built-in Settings entry and 25 apps: two app pages, then the App Library.
        assertEquals(3, home.pager.getAdapter().getItemCount());
        // The indicator's private count covers the two app pages only, not the library page.
        assertEquals(2, field(home.pageIndicator, "count"));
        assertEquals(AppUtils.appsPerPage, ((AppListFragment) fragments.findFragmentByTag("f0")).apps.size());
        home.pager.setCurrentItem(1, false);
        idle(500);
        // The second page holds the remainder. Fitting 26 entries into exactly two pages implies
        // appsPerPage is between 13 and 25.
        assertEquals(26 - AppUtils.appsPerPage, ((AppListFragment) fragments.findFragmentByTag("f1")).apps.size());
        assertEquals(1, field(home.pageIndicator, "selection"));
        home.pager.setCurrentItem(2, false);
        idle(500);
        assertTrue(fragments.findFragmentByTag("f2") instanceof AppLibraryFragment);
        // On the library page both the page indicator and the dock are hidden.
        assertFalse(home.pageIndicator.isShown() || home.appRecycler.isShown());
    }

    @Test
    public void theDockShowsTheFourDefaultAppsAndThePagesLeaveThemOut() {
        // These four apps are declared for dial, browser, messaging and image-capture intents.
        // Notes is installed without any of them.
        Start.installApp("com.example.phone", "Phone", Intent.ACTION_DIAL, Intent.CATEGORY_DEFAULT);
        Start.installApp("com.example.browser", "Browser", Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
        Start.installApp("com.example.messages", "Messages", Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING);
        Start.installApp("com.example.camera", "Camera", "android.media.action.IMAGE_CAPTURE", Intent.CATEGORY_DEFAULT);
        Start.installApp("com.example.notes", "Notes");

        MainActivity home = Start.launch(MainActivity.class);

        assertEquals(Arrays.asList("Phone", "Browser", "Messages", "Camera"), texts(home.appRecycler));
        // The pages list the Settings entry and Notes but none of the dock apps.
        assertEquals(Arrays.asList(SettingsKeys.appTitle, "Notes"), texts(home.pager));
    }

    @Test
    public void tappingAnAppStartsItAndTheSettingsEntryOpensSettingsForResult() {
        Start.installApp("com.example.notes", "Notes");
        MainActivity home = Start.launch(MainActivity.class);

        tap(home.pager, "Notes");
        assertEquals("com.example.notes", shadowOf(home).getNextStartedActivity().getPackage());
        tap(home.pager, SettingsKeys.appTitle);
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        // The Settings entry is started for a result with request code 3001.
        assertEquals(3001, settings.requestCode);
        assertEquals(SettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
    }

    @Test
    public void rotatingOrSwitchingToNightModeKeepsTheFirstPagesApps() {
        Start.installApp("com.example.notes", "Notes");
        Start.launch(MainActivity.class);
        // Start.running holds the activity controllers, and the last one belongs to the activity
        // just launched.
        ActivityController<? extends Activity> controller = Start.running.get(Start.running.size() - 1);
        // "+land-night" adds landscape and night to the current qualifiers. configurationChange
        // then applies them, and controller.get() returns the activity as it stands afterwards.
        RuntimeEnvironment.setQualifiers("+land-night");
        controller.configurationChange();
        idle(500);
        assertTrue(texts(((MainActivity) controller.get()).pager).contains("Notes"));
    }

    @Test
    public void longPressOffersUninstallWhichAsksToUninstallThatPackage() {
        Start.installApp("com.example.notes", "Notes");
        MainActivity home = Start.launch(MainActivity.class);

        PopupWindow popup = popup(home.pager, "Notes");
        assertTrue(popup.isShowing());
        tap(popup.getContentView(), "Uninstall");

        Intent uninstall = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());
        // Choosing Uninstall also dismisses the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void theHelpOverlayShowsOnTheFirstLaunchOnly() {
        MainActivity home = Start.launch(MainActivity.class);
        assertTrue(home.helpSwipeLayout.isShown());
        home.helpSwipeLayout.performClick();
        assertFalse(home.helpSwipeLayout.isShown());

        // A second launch shows no overlay, so the dismissal outlives the first activity.
        assertFalse(Start.launch(MainActivity.class).helpSwipeLayout.isShown());
    }

    @Test
    public void aRemovedAppLeavesThePagesAndAnAddedOneAppears() {
        Start.installApp("com.example.notes", "Notes");
        Start.installApp("com.example.weather", "Weather");
        // Notes, Weather and 20 more apps, plus Settings, make 23 entries, enough to spill onto a
        // second page.
        for (int i = 0; i < 20; i++) {
            Start.installApp("com.example.z" + i, "Z" + i);
        }
        MainActivity home = Start.launch(MainActivity.class);
        // After the result for request 2001, exactly one receiver listens for
        // ACTION_PACKAGE_ADDED.
        home.onActivityResult(2001, Activity.RESULT_OK, null);
        assertEquals(1, receivers(Intent.ACTION_PACKAGE_ADDED));

        // Weather is on the first page, Z19 on the second, which is not built yet.
        for (String app : new String[] {"weather", "z19"}) {
            // The package leaves the shadow package manager first, so a reload cannot list it,
            // then the removal is broadcast.
            shadowOf(home.getPackageManager()).removePackage("com.example." + app);
            home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example." + app)));
        }
        idle(500);
        assertFalse(texts(home.pager).contains("Weather"));
        home.pager.setCurrentItem(1, false);
        idle(500);
        assertFalse(texts(home.pager).toString(), texts(home.pager).contains("Z19"));
        Start.installApp("com.example.maps", "Maps");
        home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")));
        idle(500);
        // The added app reloads the pages, so page 1 is selected again before its texts are read.
        home.pager.setCurrentItem(1, false);
        idle(500);
        assertTrue(texts(home.pager).contains("Maps"));
        // The pages of the pager before the reload are gone, and so are their receivers.
        assertEquals(home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AppListFragment).count(),
                receivers("APP_REMOVE_UPDATE_LIST"));
    }

    @Test
    public void withCustomAdsAnAppHeldBackForTheFirstAdIsStillListedWhenTheScanEnds() {
        for (int i = 0; i < 16; i++) {
            Start.installApp("com.example.app" + i, "App" + i);
        }
        String ad = "{\"ADS_APP_NAME\":\"Ad\",\"ADS_APP_PACKAGE_NAME\":\"com.example.ad\",\"ADS_APP_ICON_URL\":\"\"}";
        Map<String, Object> remote = new HashMap<>();
        remote.put("custom_ad_enable", true);
        // The list-apps slot gets four copies of one ad entry; the library and more-apps lists
        // stay empty.
        remote.put("app_ad_list", "{\"LIST_APPS_ADS\":[" + String.join(",", Collections.nCopies(4, ad))
                + "],\"LIBRARY_APPS_ADS\":[],\"MORE_APPS_ADS\":[]}");
        // Remote defaults are set before launch and reset in finally, so later tests see no ads.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remote);
        try {
            Start.launch(MainActivity.class);
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(new HashMap<>());
        }
        // The settings entry and 15 apps, the first ad, then the 16th app that it held back.
        assertEquals(18, AppUtils.installedApps.size());
        // 18 = Settings + 16 apps + 1 ad, so just one ad entry was added. It sits at index 16,
        // after Settings and 15 apps.
        assertEquals("com.example.ad", AppUtils.installedApps.get(16).packageName);
    }

    @Test
    public void whenNotTheDefaultHomeThePromptShowsOnceADayAndItsButtonAsksForTheHomeChooser() {
        installOtherHome();
        MainActivity home = Start.launch(MainActivity.class);
        // getLatestDialog returns the dialog shown most recently.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.btnSetDefault).performClick();
        // The button asks for a HOME-category intent, which brings the chooser, and closes the
        // prompt.
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(prompt.isShowing());

        // A relaunch within the day must show no new dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        Start.launch(MainActivity.class);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("SHARED_PREF", 0);
        // Moves the stored time back by one day plus 1 ms. A stored T becomes T − 86,400,001, so
        // the next launch is past the one-day gap.
        prefs.edit().putLong("LAST_DEFAULT_SHOWN_TIME",
                prefs.getLong("LAST_DEFAULT_SHOWN_TIME", 0) - TimeUnit.DAYS.toMillis(1) - 1).commit();
        Start.launch(MainActivity.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theAlarmReceiverBringsThePromptOnItsOwnActivity() {
        installOtherHome();
        Start.running.clear();
        // An explicit broadcast to AlarmStartReceiver, with no home activity running, should start
        // DefaultDialogActivity.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(RuntimeEnvironment.getApplication(), AlarmStartReceiver.class));

        DefaultDialogActivity prompt = Start.follow(DefaultDialogActivity.class, 1_000);
        assertNotNull(prompt);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSetDefault).performClick();
        assertTrue(shadowOf(prompt).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // The prompt's button also finishes the activity that hosts it.
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void backCollapsesTheOpenPanelAndTakesTheAppLibraryBackToItsFirstLevel() {
        MainActivity home = Start.launch(MainActivity.class);
        // sSlidingPanel is static, so the panel is reached without going through the activity
        // instance.
        MainActivity.sSlidingPanel.setPanelState(PanelState.EXPANDED);
        idle(500);
        home.onBackPressed();
        assertEquals(PanelState.COLLAPSED, MainActivity.sSlidingPanel.getPanelState());

        home.pager.setCurrentItem(home.pager.getAdapter().getItemCount() - 1, false);
        idle(500);
        // The search bar opens search over the library and hides loutAppLibrary. Back pops it,
        // leaving the back stack empty.
        home.findViewById(R.id.loutSearch).performClick();
        idle(500);
        assertFalse(home.findViewById(R.id.loutAppLibrary).isShown());
        home.onBackPressed();
        idle(500);
        assertTrue(home.findViewById(R.id.loutAppLibrary).isShown());
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
    }
}
