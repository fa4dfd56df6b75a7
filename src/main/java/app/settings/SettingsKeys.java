/*
 * Shared string constants: preference and intent keys for categories, navigation, notifications,
 * promoted apps and list updates, plus component names. appTitle is built during class
 * initialization from the application's name resource. MyApplication.instance must therefore
 * already be set when SettingsKeys is first touched, or initialization fails.
 */
package app.settings;

import com.iphonelauncher.ioslauncher.oslauncher.R;
import com.welrovan.ios.iphone.MyApplication;

public class SettingsKeys {
    /**
     * For example, if app_name resolves to "X", appTitle becomes "X Settings".
     */
    public static String appTitle = MyApplication.instance.getApplicationContext().getResources().getString(R.string.app_name) + " Settings";

    /**
     * These fields are not final, so any code can reassign a key; the code that writes a value and
     * the code that reads it must use the same field.
     */
    public static String categoryListKey = "ARR_CATEGORY_LIST";
    public static String categoryNameKey = "ARR_CATEGORY_NAME";
    public static String controlCenterTypeKey = "CONTROL_CENTER_TYPE";
    public static String customAdsCategoryKey = "CUSTOM_ADS_CATEGORY";
    public static String resetListKey = "IS_RESET_LIST";
    public static String showSwipeInfoKey = "IS_SHOW_SWIPE_INFO";
    public static String navigationButtonTypeKey = "NAVIGATION_BTN_TYPE";
    public static String navigationTypeKey = "NAVIGATION_TYPE";
    public static String notificationEventKey = "NOTIFICATION_EVENT";
    public static String positionKey = "POSITION";

    public static String adsAppIconUrlKey = "ADS_APP_ICON_URL";
    public static String adsAppNameKey = "ADS_APP_NAME";
    public static String adsAppPackageNameKey = "ADS_APP_PACKAGE_NAME";

    public static String libraryAppsAdsKey = "LIBRARY_APPS_ADS";
    public static String listAppsAdsKey = "LIST_APPS_ADS";
    public static String moreAppsAdsKey = "MORE_APPS_ADS";

    public static String commandKey = "COMMAND";
    public static String listKey = "LIST";
    public static String updateKey = "UPDATE";

    /**
     * Carries the package name of a removed app through an intent or update.
     */
    public static String removedPackageNameKey = "REMOVED_PACKAGE_NAME";

    public static String settingsActivityName = "com.test.app.Settings";
    public static String notificationListenerReceiverName = "com.test.app.service.NOTIFICATION_LISTENER_RECEIVER";
    public static String notificationListenerServiceName = "com.test.app.service.NOTIFICATION_LISTENER_SERVICE";
}
