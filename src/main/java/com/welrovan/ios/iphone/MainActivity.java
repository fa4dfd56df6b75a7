/*
 * Runs the launcher's home screen. onCreate reads intent extras to choose between the paged app
 * grid, a category view or a search view. It sets a bottom margin for the navigation bar and
 * attaches control-center and notification fragments to a sliding panel. The app pages are built
 * from AppUtils.installedApps: setupPager builds them when that list has entries, and otherwise
 * calls showLoadingAndFetchApps, whose AppListLoadTask callback calls setupPager again and
 * restores the page. A package receiver drops uninstalled apps and reloads on installs, while
 * onResume copies panel and clock preferences into AppUtils static fields.
 */
package com.welrovan.ios.iphone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.iphonelauncher.ioslauncher.oslauncher.R;
import com.welrovan.ios.iphone.slideuplayout.SlidingUpPanelLayout;
import com.rd.PageIndicatorView;

import base.BaseActivity;

import app.controlcenter.AppLibraryFragment;
import app.controlcenter.CategoryFragment;
import app.controlcenter.ControlCenterFragment;
import app.controlcenter.NotificationFragment;
import app.controlcenter.SearchFragment;

import app.launcher.list.AppPagerAdapter;
import app.launcher.list.DefaultAppsAdapter;

import listeners.FocusRefreshRunnable;
import listeners.HelpSwipeClickListener;

import ads.AdCallback;
import ads.AdManager;

import app.dialogs.DefaultLauncherDialog;

import app.list.AppListLoadTask;

import model.AppInfo;

import app.settings.AppListConsumer;
import app.settings.AppUtils;
import app.settings.NavigationStyle;
import app.settings.PreferencesStore;
import app.settings.ScreenType;
import app.settings.SettingsKeys;
import app.settings.StatusBarView;
import app.settings.SwipeMode;
import app.settings.VisibilityListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity {

    /**
     * Assigned to the instance being created in onCreate and not cleared anywhere in this class.
     */
    public static Activity sActivity;

    public RelativeLayout rootLayout;
    public RelativeLayout subRootLayout;
    public RelativeLayout viewPagerLayout;
    public LinearLayout helpSwipeLayout;

    public ViewPager2 pager;
    public RecyclerView appRecycler;
    public PageIndicatorView pageIndicator;
    public AppPagerAdapter pagerAdapter;
    public DefaultAppsAdapter appGridAdapter;
    public FrameLayout notificationFrame;
    public FrameLayout controlCenterFrame;

    public RelativeLayout statusBarLayout;
    public LinearLayout frameLayout;

    /**
     * Holds the control center fragment added in onCreate; onActivityResult forwards request code
     * 9001 to its first element.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Refilled from AppUtils.installedApps on every setupPager call and handed to AppPagerAdapter,
     * so it mirrors that static list at the time of the last rebuild.
     */
    public List<AppInfo> appList = new ArrayList<>();

    public AppUtils appUtils;
    public PreferencesStore prefsManager;
    public View controlCenterView;
    /**
     * Static and assigned only in onCreate, so onBackPressed, onResume and the listeners
     * registered on it depend on onCreate having run first.
     */
    public static SlidingUpPanelLayout sSlidingPanel;
    public StatusBarView statusBarView;

    public BroadcastReceiver packageReceiver;
    public ViewPager2.OnPageChangeCallback pageCallback;
    public ProgressDialog progressDialog;

    /**
     * Limits the interstitial ad and the default-launcher prompt to the first onResume of this
     * instance; cleared at the end of that block.
     */
    public boolean firstResume = true;
    public boolean firstLoad = true;
    public boolean firstStart = true;
    public boolean panelSettled;

    /**
     * Kept when the intent carries no navigation type extra, which selects the paged home screen.
     */
    public ScreenType screenType = ScreenType.MAIN_SCREEN;
    public String categoryName;
    public List<AppInfo> categoryApps;
    /**
     * Created lazily on the first focus loss and reused for every later FocusRefreshRunnable post.
     */
    public static Handler sHandler;
    /**
     * Stores the last focus value passed to onWindowFocusChanged, updated only while a panel is
     * enabled.
     */
    public static boolean sWindowFocused;
    /**
     * Set true in onPause and false at the end of onResume; while true, a focus loss posts no
     * FocusRefreshRunnable.
     */
    public static boolean sPaused;

    @Override
    public void onBackPressed() {
        // Only collapses an expanded panel and handles the library page; super.onBackPressed is
        // never called, so the default back handling does not run here.
        if (sSlidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            sSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
        // Finds the current page's fragment by the tag "f" plus the page index; when no fragment
        // has that tag, the press does nothing more.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem());
        if (fragment != null && fragment instanceof AppLibraryFragment) {
            FragmentManager fm = getSupportFragmentManager();
            // Pops the top back-stack entry only when the stack is non-empty.
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
            }
            ((AppLibraryFragment) fragment).setLibraryVisible(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    // Asks for immersive fullscreen with hidden status and navigation bars while keeping the
    // layout stable when the bars reappear.
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE);

        // From Android P on, content may extend into a short-edge display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // The title feature must be requested before setContentView, which is why it comes before
        // the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_main);
        sActivity = this;
        appUtils = new AppUtils();
        prefsManager = new PreferencesStore(this);

        // A malformed extra only logs; screenType then keeps its MAIN_SCREEN default, while
        // categoryName and categoryApps stay null if their keys are absent.
        try {
            // Each extra is read only when its key is present, so absent keys leave the field
            // defaults unchanged.
            if (getIntent() != null && getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey(SettingsKeys.navigationTypeKey)) {
                    this.screenType = (ScreenType) getIntent().getExtras().getSerializable(SettingsKeys.navigationTypeKey);
                }
                if (getIntent().getExtras().containsKey(SettingsKeys.navigationButtonTypeKey)) {
                    NavigationStyle navigationStyle = (NavigationStyle) getIntent().getExtras().getSerializable(SettingsKeys.navigationButtonTypeKey);
                }
                if (getIntent().getExtras().containsKey(SettingsKeys.categoryNameKey)) {
                    this.categoryName = getIntent().getStringExtra(SettingsKeys.categoryNameKey);
                }
                if (getIntent().getExtras().containsKey(SettingsKeys.categoryListKey)) {
                    this.categoryApps = getIntent().getParcelableArrayListExtra(SettingsKeys.categoryListKey);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        rootLayout = findViewById(R.id.loutRoot);
        subRootLayout = findViewById(R.id.loutSubRoot);
        viewPagerLayout = findViewById(R.id.loutViewPager);
        helpSwipeLayout = findViewById(R.id.loutHelpSwipe);
        pager = findViewById(R.id.mainViewPager);
        pageIndicator = findViewById(R.id.pageIndicatorView);
        appRecycler = findViewById(R.id.rvDefaultAppList);
        controlCenterView = findViewById(R.id.viewControlCenter);
        sSlidingPanel = findViewById(R.id.slidingPaneLayout);
        notificationFrame = findViewById(R.id.notificationFrame);
        controlCenterFrame = findViewById(R.id.controlCenterFrame);
        statusBarLayout = findViewById(R.id.loutStatusBar);
        frameLayout = findViewById(R.id.loutFrameLayout);

        Fragment fragment = null;
        // Built with this context and no attributes; its receivers are unregistered in onDestroy.
        statusBarView = new StatusBarView(this, null);
        appUtils.applyStatusBarPadding(this, viewPagerLayout);
        AppUtils.setWallpaperBackground(this, rootLayout, false, false);

        // Keep the content above the navigation bar when the device shows one
        Resources resources = getResources();
        // Looks up the framework's config_showNavigationBar boolean; an identifier of 0 means it
        // was not found and the margin step is skipped.
        int identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (identifier > 0 && resources.getBoolean(identifier)) {
            int navigationBarHeight;
            try {
                WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Display display;
                try {
                    // If getDisplay throws an exception, the window manager's default display is
                    // used instead.
                    display = getDisplay();
                } catch (Exception e) {
                    display = windowManager.getDefaultDisplay();
                    e.printStackTrace();
                }
                Point size = new Point();
                Point realSize = new Point();
                display.getSize(size);
                display.getRealSize(realSize);
                Resources res = getResources();
                // A missing status_bar_height resource gives a status bar height of 0.
                int statusBarId = res.getIdentifier("status_bar_height", "dimen", "android");
                int statusBarHeight;
                if (statusBarId > 0) {
                    statusBarHeight = res.getDimensionPixelSize(statusBarId);
                } else {
                    statusBarHeight = 0;
                }
                // A usable width smaller than the real width means the bar sits at the side; for
                // example, size.x 2160 against realSize.x 2280 gives a margin of 120.
                if (size.x < realSize.x) {
                    navigationBarHeight = realSize.x - size.x;
                } else if (size.y < realSize.y) {
                    // For example, a real height of 2280 against 2160 gives 120; at 440 dpi, 25dp
                    // rounds to 69, so a status bar of 84 takes the margin to 36, while one of 63
                    // leaves 120.
                    int difference = realSize.y - size.y;
                    // Leave out a status bar taller than the default 25dp
                    navigationBarHeight = statusBarHeight
                            > Math.round(Resources.getSystem().getDisplayMetrics().densityDpi / 160.0F * 25.0F)
                            ? difference - statusBarHeight : difference;
                } else {
                    navigationBarHeight = 0;
                }
            } catch (Exception e) {
                // Any failure while measuring leaves the margin at 0, so the content reaches the
                // bottom edge.
                e.printStackTrace();
                navigationBarHeight = 0;
            }
            // These new params replace subRootLayout's existing ones: they fill the parent with a
            // bottom margin equal to the measured bar height, and any rules from the layout file
            // are dropped.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, navigationBarHeight);
            subRootLayout.setLayoutParams(params);
        }

        if (this.screenType != null) {
            Bundle args = null;
            switch (this.screenType) {
                case MAIN_SCREEN:
                    this.viewPagerLayout.setVisibility(View.VISIBLE);
                    this.frameLayout.setVisibility(View.GONE);
                    // The receiver is registered before the pager is built, so a package change
                    // during the first load triggers another reload.
                    registerPackageReceiver();
                    setupPager();
                    // The help overlay appears only on the first home-screen creation; the flag is
                    // committed false immediately, so every later creation hides it.
                    if (this.prefsManager.preferences.getBoolean("IS_SHOW_HELP_SCREEN", true)) {
                        this.prefsManager.editor.putBoolean("IS_SHOW_HELP_SCREEN", false);
                        this.prefsManager.editor.commit();
                        this.helpSwipeLayout.setVisibility(View.VISIBLE);
                    } else {
                        this.helpSwipeLayout.setVisibility(View.GONE);
                    }
                    break;
                case VIEW_APP_CATEGORY:
                    this.viewPagerLayout.setVisibility(View.GONE);
                    this.frameLayout.setVisibility(View.VISIBLE);
                    fragment = new CategoryFragment();
                    args = new Bundle();
                    args.putString(SettingsKeys.categoryNameKey, this.categoryName);
                    // categoryName and categoryApps are passed on as they are and may be null
                    // when the intent lacked them.
                    args.putParcelableArrayList(SettingsKeys.categoryListKey, (ArrayList) this.categoryApps);
                    break;
                case SEARCH_APPS:
                    this.viewPagerLayout.setVisibility(View.GONE);
                    this.frameLayout.setVisibility(View.VISIBLE);
                    fragment = new SearchFragment();
                    break;
            }
            // Only the category and search cases create a fragment, which replaces whatever
            // frameMainLayout holds; the main screen adds nothing here.
            if (fragment != null) {
                if (args != null) {
                    fragment.setArguments(args);
                }
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frameMainLayout, fragment)
                        .commit();
            }
        }
        // Attach Control Center fragment
        Fragment ccFragment = new ControlCenterFragment();
        // The control center starts with the swipe hint hidden and in SWIPE_STATUS_BAR mode.
        Bundle arg = new Bundle();
        arg.putBoolean(SettingsKeys.showSwipeInfoKey, false);
        arg.putSerializable(SettingsKeys.controlCenterTypeKey, SwipeMode.SWIPE_STATUS_BAR);
        ccFragment.setArguments(arg);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.controlCenterFrame, ccFragment)
                .commit();
        // Kept as element 0 so request code 9001 results reach this fragment.
        fragments.add(ccFragment);

        // The notification fragment is added here only when requestNotificationAccess returns
        // true; the 2001 result in onActivityResult also adds it and re-registers the package
        // receiver.
        if (appUtils.requestNotificationAccess(this)) {
            addNotificationFragment();
        }
        AppUtils.requestCameraPermission(this);

        helpSwipeLayout.setOnClickListener(new HelpSwipeClickListener(this));

        SlidingUpPanelLayout slidingPanel = sSlidingPanel;
        // The slide listener is added while holding the listener list's monitor.
        PanelSlideListener slideListener = new PanelSlideListener(this);
        synchronized (slidingPanel.panelSlideListeners) {
            slidingPanel.panelSlideListeners.add(slideListener);
        }
        sSlidingPanel.slidingPanelListener = new SlidingPanelListener(this);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // A reported width of 0 falls back to 1080 pixels.
        sSlidingPanel.screenWidth = widthPixels == 0 ? 1080 : widthPixels;
        Log.d("MainActivity", "onCreate: ");
    }

    /**
     * Dismisses only when the dialog exists and this Activity is not finishing.
     */
    public final void dismissProgress() {

        // Skipping the dismiss while finishing avoids touching a dialog whose window may already
        // be going away.
        if (progressDialog != null && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Uses replace, so repeated calls swap the notification fragment instead of stacking copies;
     * any exception is only logged.
     */
    public final void addNotificationFragment() {
        try {
            Fragment fragment = new NotificationFragment();
            Bundle arg = new Bundle();
            fragment.setArguments(arg);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.notificationFrame, fragment)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is responsible for registering package receiver to observer for installed and
     * removed apps.
     */
    public final void registerPackageReceiver() {
        // Clear previously collected notifications.
        AppUtils.notifications.clear();

        // Package receiver to observe changes in installed and removed apps; one registered
        // earlier (onCreate, then the 2001 result) is replaced, not kept beside it.
        if (packageReceiver != null) unregisterReceiver(packageReceiver);
        // The intent's data string has the form "package:" plus the package name, and the prefix
        // is stripped to get the bare name.
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent data) {
                final String action = data.getAction();
                final String pkgName = data.getDataString().replaceAll("package:", "");

                // A removal is applied directly to AppUtils.installedApps and announced in an
                // APP_REMOVE_UPDATE_LIST broadcast carrying the name; an addition reloads the
                // whole list instead.
                if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                    // Remove the deleted app from the menu list, pages not built yet included
                    AppUtils.installedApps.removeIf(app -> pkgName.equals(app.packageName));
                    Intent androidAppInfoIntent = new Intent("APP_REMOVE_UPDATE_LIST");
                    androidAppInfoIntent.putExtra(SettingsKeys.removedPackageNameKey, pkgName);
                    MainActivity.this.sendBroadcast(androidAppInfoIntent);
                } else if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                    showLoadingAndFetchApps();
                }
            }
        };

        // Registration.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        // Registered for both actions on the package scheme; without the scheme the package
        // broadcasts would not match the filter.
        registerReceiver(packageReceiver, filter);

        // Informs notification listener to start fetching current notifications
        Intent listCommand = new Intent(SettingsKeys.notificationListenerServiceName);
        listCommand.putExtra(SettingsKeys.commandKey, SettingsKeys.listKey);
        sendBroadcast(listCommand);
    }

    public final void showLoadingAndFetchApps() {
        // Cleared before the new dialog is made, so dismissProgress afterwards acts on the newest
        // dialog only.
        progressDialog = null;
        if (!isFinishing()) {
            // The dialog is indeterminate, uses the custom dialog_progress layout and has a
            // transparent window background; none is shown while finishing.
            ProgressDialog dialog = ProgressDialog.show(this, null, null, true);
            progressDialog = dialog;
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_progress, null));
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        try {
            // The callback only logs the loaded list's size; setupPager rebuilds from
            // AppUtils.installedApps, and if that list is still empty it starts yet another load.
            new AppListLoadTask(this, new AppListConsumer() {
                @Override
                public void onAppsLoaded(List<AppInfo> list) {
                    Log.d("MainActivity", "onAppListFetch: size: " + list.size());
                    // The page index is saved before setupPager replaces the adapter and restored
                    // afterwards, so the user stays on the same page.
                    final int previousItem = pager.getCurrentItem();
                    setupPager();
                    pager.setCurrentItem(previousItem);
                    dismissProgress();
                }
            }).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupPager() {
        this.appList.clear();
        this.appList.addAll(AppUtils.installedApps);

        // An empty installed list leads to the else branch, which shows the loader and fetches
        // apps, so pages are built only from a non-empty list.
        if (this.appList != null && this.appList.size() > 0) {
            float pagesNeeded = (float) this.appList.size() / (float) AppUtils.appsPerPage;
            // One page is added on top of the app pages. Example: 50 apps with appsPerPage 24 gives
            // ceil(2.08) = 3, plus 1 = 4 pages.
            int pageCount = (int) Math.ceil(Float.parseFloat(String.valueOf(pagesNeeded))) + 1;
            // The adapter receives pageCount, including the extra final page, while the indicator
            // below counts only the app pages.
            pagerAdapter = new AppPagerAdapter(this, this.appList, pageCount);

            pager.setAdapter(pagerAdapter);
            pageIndicator.setCount(pageCount - 1);

            // The callback of an earlier call knows the old page count, so it is replaced.
            if (pageCallback != null) pager.unregisterOnPageChangeCallback(pageCallback);
            pageCallback = new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // The last index, pageCount - 1, is the extra page: the indicator and
                            // the dock grid are hidden and the wallpaper is drawn with its first
                            // flag set; every other page shows them and moves the indicator.
                            if (position == pageCount - 1) {
                                pageIndicator.setVisibility(View.GONE);
                                appRecycler.setVisibility(View.GONE);
                                AppUtils.setWallpaperBackground(MainActivity.this, rootLayout, true, false);
                            } else {
                                pageIndicator.setVisibility(View.VISIBLE);
                                appRecycler.setVisibility(View.VISIBLE);
                                pageIndicator.setSelection(position);
                                AppUtils.setWallpaperBackground(MainActivity.this, rootLayout, false, false);
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    };
            pager.registerOnPageChangeCallback(pageCallback);

            // The dock grid of 4 columns is built once from AppUtils.recentApps; later rebuilds
            // only notify the existing adapter, and an empty list leaves the grid as it is.
            if (AppUtils.recentApps != null && AppUtils.recentApps.size() > 0) {
                if (appGridAdapter == null) {
                    appRecycler.setLayoutManager(new GridLayoutManager(this, 4));
                    appGridAdapter = new DefaultAppsAdapter(this, AppUtils.recentApps);
                    appRecycler.setAdapter(appGridAdapter);
                } else {
                    appGridAdapter.notifyDataSetChanged();
                }
            }
            // Closes any loading dialog once the pages are ready; the load callback also calls
            // dismissProgress after restoring the page.
            dismissProgress();
        } else {
            showLoadingAndFetchApps();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the existing pages so changes made while the activity was hidden show up.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }

        if (this.prefsManager != null) {
            // Initialization required for drop down panel
            AppUtils.notificationPanelEnabled = this.prefsManager.preferences.getBoolean("IS_NOTIFICATION_PANEL_ENABLED", true);
            AppUtils.controlCenterEnabled = this.prefsManager.preferences.getBoolean("IS_CONTROL_CENTER_PANEL_ENABLED", true);
            AppUtils.is12HourFormat = this.prefsManager.preferences.getBoolean("IS_12_HOUR_FORMAT", true);
            AppUtils.showBatteryPercent = this.prefsManager.preferences.getBoolean("IS_SHOW_BATTERY_PER", true);

            // Resetting Notification Panel and Control Center panel states.
            if (AppUtils.notificationPanelEnabled || AppUtils.controlCenterEnabled) {
                // Touch on the panel stays enabled as long as at least one of the notification and
                // control center panels is on.
                sSlidingPanel.setTouchEnabled(true);
            } else {
                sSlidingPanel.setTouchEnabled(false);
            }
            if (statusBarView != null) {
                this.statusBarView.updateClockFormat();
            }

            // Resetting wallpaper.
            if (AppUtils.wallpaperApplied) {
                AppUtils.wallpaperApplied = false;
                appUtils.restartApp(this, false);
            }
        }
        if (this.firstResume) {
            // The ad switch and its delay come from the ADS_PREFS file; the delay defaults to 1000
            // ms.
            SharedPreferences preferences = getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
            if (preferences.getBoolean("interstitial_enable_main_activity", false)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The default-launcher prompt follows the interstitial whether the ad
                        // closes or fails, so it is shown in either case.
                        AdManager.getInstance().showInterstitialAd(MainActivity.this, true, new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                showDefaultLauncherPrompt();
                            }

                            @Override
                            public void onAdFailed() {
                                showDefaultLauncherPrompt();

                            }

                        });
                    }
                }, preferences.getLong("interstitial_mainactivity_delay_duration", 1000));
            } else {
                showDefaultLauncherPrompt();
            }

            this.firstResume = false;
        }
        sPaused = false;
    }

    public final void showDefaultLauncherPrompt() {
        // Shown at most once a day and only while this app is not the default launcher.
        if (!appUtils.isDefaultLauncher(this)) {
            long currentMillis = System.currentTimeMillis();
            SharedPreferences prefs = prefsManager.preferences;
            // The default lies 1 day plus 1 ms in the past, so with no stored time the difference
            // exceeds one day and the first check passes.
            long lastShownTime = prefs.getLong("LAST_DEFAULT_SHOWN_TIME",
                    System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1) - 1);
            if (currentMillis - lastShownTime > TimeUnit.DAYS.toMillis(1)) {
                DefaultLauncherDialog dialog = new DefaultLauncherDialog(this);
                dialog.show(new VisibilityListener() {
                    @Override
                    public void onShow() {
                        appUtils.resetHomeLauncher(MainActivity.this);
                    }

                    @Override
                    public void onHide() {

                    }
                });
                // The show time is committed right after the dialog opens, which starts the next
                // one-day wait.
                prefsManager.editor.putLong("LAST_DEFAULT_SHOWN_TIME", System.currentTimeMillis());
                prefsManager.editor.commit();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus changes are ignored entirely when both the notification and control center panels
        // are disabled.
        if (AppUtils.notificationPanelEnabled || AppUtils.controlCenterEnabled) {
            sWindowFocused = hasFocus;

            if (!hasFocus) {
                if (sHandler == null) {
                    sHandler = new Handler();
                }
                if (!sWindowFocused) {
                    if (!sPaused) {
                        // A focus loss while not paused posts FocusRefreshRunnable with zero
                        // delay, so it runs after the current message instead of inside this
                        // callback.
                        sHandler.postDelayed(new FocusRefreshRunnable(this), 0);
                    }
                }
            }

        }
    }

    public final NotificationFragment getNotificationFragment() {
        // Returns null when notificationFrame is empty or holds a fragment of another type.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.notificationFrame);
        if (fragment instanceof NotificationFragment) {
            return (NotificationFragment) fragment;
        } else {
            return null;
        }
    }

    /**
     * With visibility false, the panels' root backgrounds turn transparent, the notification swipe
     * row turns invisible and the activity's own status bar layout is shown; with true, wallpaper
     * backgrounds return and that layout is hidden.
     */
    public static void setStatusBarVisibility(MainActivity activity, boolean visibility) {
        Log.d("MainActivity", "setStatusBarVisibility: ============" + visibility);
        Fragment frameFragment = activity.getSupportFragmentManager().findFragmentById(R.id.controlCenterFrame);
        ControlCenterFragment fragment = null;
        if (frameFragment instanceof ControlCenterFragment) {
            fragment = (ControlCenterFragment) frameFragment;
        }
        if (fragment != null) {
            Log.d("MainActivity", "setStatusBarVisibility: control");
            Log.d("ControlCenterFragment", "hideStatusBar: ");
            if (!visibility) {
                // Reaches the fragment's views through static fields on ControlCenterFragment
                // rather than through the instance found above.
                ControlCenterFragment.rootLayout.setBackground(
                        new ColorDrawable(fragment.getResources().getColor(android.R.color.transparent)));
            } else {
                AppUtils.setWallpaperBackground(fragment.getActivity(), ControlCenterFragment.rootLayout, true, false);
            }
        }

        if (activity.getNotificationFragment() != null) {
            Log.d("MainActivity", "setStatusBarVisibility: notification");
            // The notification side works only through static fields of NotificationFragment:
            // swipeInfoLayout, rootLayout and activity.
            LinearLayout statusBarContainer = NotificationFragment.swipeInfoLayout;
            if (!visibility) {
                statusBarContainer.setVisibility(View.INVISIBLE);
                NotificationFragment.rootLayout.setBackground(new ColorDrawable(
                        NotificationFragment.activity.getResources().getColor(android.R.color.transparent)));
            } else {
                statusBarContainer.setVisibility(View.VISIBLE);
                AppUtils.setWallpaperBackground(NotificationFragment.activity, NotificationFragment.rootLayout, false, false);
            }
        }

        if (!visibility) {
            activity.statusBarLayout.setVisibility(View.VISIBLE);
        } else {
            activity.statusBarLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Reloads the app list after this request only if AppUtils.appsChanged was set, clearing
        // the flag first so the reload happens once.
        if (requestCode == 3001) {
            if (AppUtils.appsChanged) {
                AppUtils.appsChanged = false;
                showLoadingAndFetchApps();
            }
        } else if (requestCode == 2001) {
            addNotificationFragment();
            registerPackageReceiver();
        } else if (this.fragments != null && this.fragments.size() > 0 && requestCode == 9001) {
            this.fragments.get(0).onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the package receiver registered in registerPackageReceiver, and the status
        // bar view drops its own receivers.
        if (packageReceiver != null) unregisterReceiver(packageReceiver);
        if (statusBarView != null) statusBarView.unregisterReceivers();
    }

    @Override
    public void onPause() {
        super.onPause();
        sPaused = true;
    }
}
