/*
 * Static helpers and shared state for a home-screen app: shared lists of apps, ads and
 * notifications, async wallpaper loading with an optional blur, icon loading, notification
 * wrapping and grouping, permission checks, and intents for system screens and role apps. Most
 * helpers are static, but several (notification grouping, restart, category storage, default-app
 * launch, status-bar padding, home checks) need an instance. Ad data comes from Firebase Remote
 * Config as JSON, is parsed into the three static ad lists, and loadAppIcon later draws those
 * entries from their icon URLs. Built-in app types go through AppTypeEnum and the
 * DefaultAppTypeCases table to one case number, which both loadAppIcon and getDefaultAppInfo
 * switch on. Saved apps, categories and restart state live in SharedPreferences, as Gson JSON for
 * the lists.
 */
package app.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.util.Patterns;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.iphonelauncher.ioslauncher.oslauncher.R;
import com.welrovan.ios.iphone.HomeResetActivity;
import com.welrovan.ios.iphone.MyApplication;
import com.welrovan.ios.iphone.SettingsActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import enums.AppTypeEnum;
import model.AppCategory;
import model.AppInfo;
import model.NotificationItem;

public class AppUtils {

    /**
     * Matches a web-style URL: an optional scheme (http, https or rtsp, lower or capitalised),
     * optional user info before '@' of at most 64 characters with an optional secret of at most
     * 25, a host from Patterns.DOMAIN_NAME, an optional port of one to five digits and an optional
     * path; group 1 is scheme plus host and port, group 2 the scheme alone, group 3 the path.
     */
    public static final Pattern URL_PATTERN;
    /**
     * Page size for the app grid, set to 20 in the static block.
     */
    public static int appsPerPage;
    public static ArrayList<AppInfo> installedApps;
    /**
     * Filled with type-20 entries by loadAdsFromJson from the first JSON array; cleared and
     * refilled on every successful parse.
     */
    public static List<AppInfo> adApps;
    public static ArrayList<AppCategory> appCategories;
    public static ArrayList<AppInfo> recentApps;
    public static ArrayList<AppInfo> hiddenApps;
    public static List<AppInfo> dockApps;
    public static List<AppInfo> defaultApps;
    public static List<AppInfo> categoryAdApps;
    public static List<AppInfo> otherAdApps;
    /**
     * Output of groupNotifications: one representative item per package, in the order each package
     * first appears in notifications.
     */
    public static ArrayList<NotificationItem> groupedNotifications;
    /**
     * Raw notification items, the input to groupNotifications; restartApp empties it before
     * relaunching.
     */
    public static ArrayList<NotificationItem> notifications;
    /**
     * Looked up by package name in buildNotificationInfo to copy an app's type onto the
     * notification's AppInfo.
     */
    public static ArrayList<AppInfo> savedApps;
    public static boolean is12HourFormat;
    /**
     * Reset to false by restartApp when a full reset is requested.
     */
    public static boolean wallpaperApplied;
    public static boolean notificationPanelEnabled;
    public static boolean controlCenterEnabled;
    public static boolean appsChanged;
    public static boolean showBatteryPercent;

    static {
        URL_PATTERN = Pattern.compile("((?:(http|https|Http|Https|rtsp|Rtsp):\\/\\/(?:(?:[a-zA-Z0-9\\$\\-\\_\\.\\+\\!\\*\\'\\(\\)\\,\\;\\?\\&\\=]|(?:\\%[a-fA-F0-9]{2})){1,64}(?:\\:(?:[a-zA-Z0-9\\$\\-\\_\\.\\+\\!\\*\\'\\(\\)\\,\\;\\?\\&\\=]|(?:\\%[a-fA-F0-9]{2})){1,25})?\\@)?)?(?:" + Patterns.DOMAIN_NAME + ")(?:\\:\\d{1,5})?)(\\/(?:(?:[a-zA-Z0-9\u00A0-\uD7FF\uF900-\uFDCF\uFDF0-\uFFEF\\;\\/\\?\\:\\@\\&\\=\\#\\~\\-\\.\\+\\!\\*\\'\\(\\)\\,\\_])|(?:\\%[a-fA-F0-9]{2}))*)?(?:\\b|$)");
        // All lists start empty, not null, so callers can add and clear without null checks; the
        // flags start with 12-hour time and both panels switched on.
        AppUtils.appsPerPage = 20;
        AppUtils.installedApps = new ArrayList<>();
        AppUtils.adApps = new ArrayList<>();
        AppUtils.appCategories = new ArrayList<>();
        AppUtils.recentApps = new ArrayList<>();
        AppUtils.hiddenApps = new ArrayList<>();
        AppUtils.dockApps = new ArrayList<>();
        AppUtils.defaultApps = new ArrayList<>();
        AppUtils.categoryAdApps = new ArrayList<>();
        AppUtils.otherAdApps = new ArrayList<>();
        AppUtils.groupedNotifications = new ArrayList<>();
        AppUtils.notifications = new ArrayList<>();
        AppUtils.savedApps = new ArrayList<>();
        AppUtils.is12HourFormat = true;
        AppUtils.wallpaperApplied = false;
        AppUtils.notificationPanelEnabled = true;
        AppUtils.controlCenterEnabled = true;
        AppUtils.appsChanged = false;
        AppUtils.showBatteryPercent = true;
    }

    /**
     * Loading is asynchronous through Glide, so the background changes later in a callback and the
     * method returns at once; with withBlurEffect false the second flag is ignored and the plain
     * wallpaper drawable is used unblurred.
     */
    public static void setWallpaperBackground(final Activity activity, final RelativeLayout relativeLayout, final boolean withBlurEffect, final boolean withBlurBackground) {
        Log.d("Utils", "setBackgroundWallpaper: ");
        // The blur path needs a Bitmap, not a Drawable, because blurRenderScript reads pixels
        // through a RenderScript Allocation.
        if (withBlurEffect) {
            Glide.with(activity)
                    .asBitmap()
                    .load(R.drawable.img_blur)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable p) {
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                                    @Nullable Transition<? super Bitmap> t) {
                            if (withBlurBackground) {
                                // Radius 25 is the largest value ScriptIntrinsicBlur accepts, so
                                // this is the strongest blur the intrinsic can give.
                                relativeLayout.setBackground(new BitmapDrawable(activity.getResources(), blurRenderScript(activity, resource, 25)));
                                // 245 out of 255 keeps the blurred image about 96 percent opaque,
                                // letting a little of whatever lies behind the layout show
                                // through.
                                relativeLayout.getBackground().setAlpha(245);
                            } else {
                                relativeLayout.setBackground(new BitmapDrawable(activity.getResources(), resource));
                            }
                        }

                    });
        } else {

            Glide.with(activity)
                    .asDrawable()
                    .load(R.drawable.iphone_wallpaper)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable p) {
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource,
                                                    @Nullable Transition<? super Drawable> t) {
                            relativeLayout.setBackground(resource);
                        }
                    });
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of the input and leaves the input untouched; radius
     * must be above 0 and at most 25 or setRadius throws.
     */
    private static Bitmap blurRenderScript(Context context, Bitmap bitmap, float radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript renderScript = RenderScript.create(context);
        // U8_4 means four 8-bit channels per pixel, which fits the ARGB_8888 output allocation.
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation inputAllocation = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation outputAllocation = Allocation.createFromBitmap(renderScript, output);
        blur.setRadius(radius);
        blur.setInput(inputAllocation);
        // forEach runs the blur over every output cell, reading from the input set above, so
        // setInput must come first.
        blur.forEach(outputAllocation);
        // The result sits in the RenderScript allocation until copied back; copying must happen
        // before destroy, which frees the context.
        outputAllocation.copyTo(output);
        renderScript.destroy();
        return output;
    }

    /**
     * Runs only when the ADS_PREFS flag custom_ad_enable is true; otherwise the three ad lists
     * keep whatever they held before.
     */
    public static void loadAdsFromJson(Activity activity, String str) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean("custom_ad_enable", false)) {
            Log.d("Utils", "getAdsListFromJSONObject: " + str);

            try {
                // An empty string, as fetchAdConfig passes when the remote flag is off, makes this
                // constructor throw, so the catch below runs and the lists stay as they were.
                JSONObject jSONObject = new JSONObject(str);
                // All three arrays are read before any list is cleared, so a missing key throws
                // here and leaves the old ads in place instead of blank lists.
                JSONArray jSONArray = jSONObject.getJSONArray(SettingsKeys.listAppsAdsKey);
                JSONArray jSONArray2 = jSONObject.getJSONArray(SettingsKeys.libraryAppsAdsKey);
                JSONArray jSONArray3 = jSONObject.getJSONArray(SettingsKeys.moreAppsAdsKey);
                Log.d("Utils", "getAdsListFromJSONObject: jSONArray: " + jSONArray);
                Log.d("Utils", "getAdsListFromJSONObject: jSONArray2: " + jSONArray2);
                Log.d("Utils", "getAdsListFromJSONObject: jSONArray3: " + jSONArray3);
                adApps.clear();
                categoryAdApps.clear();
                otherAdApps.clear();

                // The loops fill the three lists in turn; if getJSONObject fails part way, lists
                // already filled keep their new content and later ones stay cleared.
                for (int i = 0; i < jSONArray.length(); i++) {
                    adApps.add(parseAppInfo(jSONArray.getJSONObject(i)));
                }
                for (int i = 0; i < jSONArray2.length(); i++) {
                    categoryAdApps.add(parseAppInfo(jSONArray2.getJSONObject(i)));
                }
                for (int i = 0; i < jSONArray3.length(); i++) {
                    otherAdApps.add(parseAppInfo(jSONArray3.getJSONObject(i)));
                }
            } catch (Exception e) {
                Log.d("Utils", "getAdsListFromJSONObject: " + e.getMessage());
            }
        }
    }

    /**
     * Returns the drawable it picked and also starts a Glide load into imageView; it returns null
     * when the activity is gone or finishing, and may return null for ad entries, whose icon is
     * only loaded from the network.
     */
    public static Drawable loadAppIcon(Activity activity, AppInfo iPhoneAppInfo, ImageView imageView) {
        Drawable drawable = null;
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        try {
            // A non-empty type marks a built-in or ad entry drawn from bundled resources or a URL;
            // entries with no type are real packages whose icon is read from PackageManager
            // further down.
            if (!isNullOrEmpty(iPhoneAppInfo.type)) {
                int i = 0;
                String str = iPhoneAppInfo.type;
                try {
                    // An unknown type name throws here; i then stays 0, no case is chosen and
                    // Glide is handed a null drawable.
                    i = AppTypeEnum.valueOf(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (i != 0) {
                    // The int from AppTypeEnum.valueOf is turned into an ordinal, and byOrdinal
                    // turns that into the case number; for example ordinal 0 gives case 1 and
                    // ordinal 18 gives case 19.
                    switch (DefaultAppTypeCases.byOrdinal[AppTypeEnum.ordinalOf(i)]) {
                        case 1:
                            drawable = activity.getResources().getDrawable(R.drawable.img_ios_safari);
                            break;
                        case 2:
                            drawable = activity.getResources().getDrawable(R.drawable.img_ios_call);
                            break;
                        case 3:
                            drawable = activity.getResources().getDrawable(R.drawable.img_ios_appstore);
                            break;
                        case 4:
                            drawable = activity.getResources().getDrawable(R.drawable.img_ios_camera);
                            break;
                        case 5:
                            drawable = activity.getResources().getDrawable(R.drawable.img_ios_calendar);
                            break;
                        case 6:
                            drawable = activity.getResources().getDrawable(R.drawable.img_ios_photos);
                            break;
                        case 7:
                            drawable = activity.getResources().getDrawable(R.drawable.img_ios_mail);
                            break;
                        case 8:
                            drawable = activity.getResources().getDrawable(R.drawable.img_ios_messages);
                            break;
                        case 9:
                            drawable = activity.getResources().getDrawable(R.drawable.img_ios_maps);
                            break;
                        case 10:
                            drawable = activity.getResources().getDrawable(R.drawable.img_ios_weather);
                            break;
                        case 11:
                            drawable = activity.getResources().getDrawable(R.drawable.img_ios_notes);
                            break;
                        case 12:
                            drawable = activity.getResources().getDrawable(R.drawable.img_ios_music);
                            break;
                        case 13:
                            drawable = activity.getResources().getDrawable(R.drawable.img_ios_calculator);
                            break;
                        case 14:
                            drawable = activity.getResources().getDrawable(R.drawable.img_ios_contacts);
                            break;
                        case 15:
                            drawable = activity.getResources().getDrawable(R.drawable.img_ios_files);
                            break;
                        // Cases 16 and 18 assign nothing, so drawable stays null for those types.
                        case 16:
                            break;
                        case 17:
                            drawable = activity.getResources().getDrawable(R.drawable.img_ios_settings);
                            break;
                        case 18:
                            break;
                        case 19:
                            drawable = activity.getResources().getDrawable(R.drawable.app_icon);
                            break;
                        default:
                            break;
                    }
                }
                // Ad apps (type 20) load their icon from the remote URL
                if (i == 20) {
                    Glide.with(activity).load(iPhoneAppInfo.iconUrl).error(R.drawable.app_icon_not_found).into(imageView);
                    return drawable;
                }
                // DiskCacheStrategy.ALL lets Glide keep both the source and the transformed result
                // on disk for later binds of the same icon.
                Glide.with(activity).asDrawable().load(drawable).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(imageView);
                return drawable;
            }
            // Throws NameNotFoundException when the package is not installed; the outer catch then
            // logs it and drawable is returned as null.
            drawable = activity.getPackageManager().getPackageInfo(iPhoneAppInfo.packageName, 0).applicationInfo.loadIcon(activity.getPackageManager());
            try {
                Glide.with(activity).asDrawable().load(drawable).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(imageView);
                return drawable;
            } catch (Exception e) {
                e.printStackTrace();
                return drawable;
            }
        } catch (Exception e3) {
            // Any failure leaves the ImageView untouched by this call and the method falls through
            // to return whatever drawable was set before the failure.
            e3.printStackTrace();
        }
        return drawable;
    }

    /**
     * Never returns null: a null notification or any lookup failure, such as an uninstalled
     * package, gives a blank NotificationItem whose fields are unset.
     */
    public static NotificationItem buildNotificationInfo(StatusBarNotification statusBarNotification, int i) {
        NotificationItem notificationItem = new NotificationItem();
        if (statusBarNotification == null) {
            return notificationItem;
        }
        try {
            PackageManager packageManager = MyApplication.instance.getApplicationContext().getPackageManager();
            String packageName = statusBarNotification.getPackageName();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName);
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            AppInfo appInfo = new AppInfo();
            appInfo.packageName = packageName;
            String str = "";
            // Linear scan that stops at the first saved entry with the same package; with no match
            // the type stays the empty string.
            if (savedApps != null && savedApps.size() > 0) {
                int i2 = 0;
                while (true) {
                    if (i2 >= savedApps.size()) {
                        break;
                    } else if (savedApps.get(i2).packageName.equals(packageName)) {
                        str = savedApps.get(i2).type;
                        break;
                    } else {
                        i2++;
                    }
                }
            }
            appInfo.type = str;
            String charSequence = applicationInfo.loadLabel(packageManager).toString();
            appInfo.name = charSequence;
            appInfo.packageName = packageName;
            appInfo.intent = launchIntentForPackage;
            appInfo.versionName = packageInfo.versionName;
            appInfo.versionCode = packageInfo.versionCode;
            // Title and text come from the standard notification extras keys and can be null when
            // the posting app did not set them.
            String title = statusBarNotification.getNotification().extras.getString("android.title");
            String text = statusBarNotification.getNotification().extras.getString("android.text");
            notificationItem.app = appInfo;
            notificationItem.statusBarNotification = statusBarNotification;
            notificationItem.title = title;
            notificationItem.text = text;
            long postTime = statusBarNotification.getPostTime();
            // Formats the post time in 12-hour style with an AM/PM marker; a notification posted
            // at 14:05 gives "02:05 PM", with the marker following the default locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(postTime);
            notificationItem.time = simpleDateFormat.format(instance.getTime());
            // The caller's count is stored as given; groupNotifications later overwrites it on the
            // first item of each package group.
            notificationItem.count = i;
            return notificationItem;
        } catch (Exception e) {
            e.printStackTrace();
            return notificationItem;

        }
    }

    /**
     * Sets a zero minimum fetch interval, then reads custom_ad_enable and app_ad_list from the
     * config values already active and hands the JSON, or an empty string when the flag is off, to
     * loadAdsFromJson.
     */
    public static void fetchAdConfig(final Activity activity) {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.setMinimumFetchIntervalInSeconds(0L);
        // setConfigSettingsAsync returns a Task and the reads below do not wait for it; no fetch
        // or activate call is made here.
        remoteConfig.setConfigSettingsAsync(settingsBuilder.build());
        loadAdsFromJson(activity, remoteConfig.getBoolean("custom_ad_enable") ? remoteConfig.getString("app_ad_list") : "");
    }

    /**
     * Returns true only when access is already granted; otherwise it opens the listener settings
     * screen with request code 2001 and returns false, so the caller learns the outcome only by
     * checking again later.
     */
    public boolean requestNotificationAccess(Activity activity) {
        if (isNotificationListenerEnabled(activity)) {
            return true;
        }
        try {
            activity.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 2001);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Groups by package name: each package keeps the first item seen, with count set to the group
     * size and time taken from the last item. Example: items A(10:00), B(10:02), A(10:05) give two
     * entries, A with count 2 and time 10:05, then B with count 1.
     */
    public void groupNotifications() {
        ArrayList<NotificationItem> list = notifications;
        if (list != null) {
            // LinkedHashMap keeps the order in which packages first appear, so
            // groupedNotifications follows the original list order.
            LinkedHashMap<String, List<NotificationItem>> linkedHashMap = new LinkedHashMap<>();
            for (int i = 0; i < notifications.size(); i++) {
                NotificationItem notificationItem = notifications.get(i);
                // Null items are skipped and never counted.
                if (notificationItem != null) {
                    String packageName = notificationItem.app.packageName;
                    if (linkedHashMap.containsKey(packageName)) {
                        linkedHashMap.get(packageName).add(notificationItem);
                    } else {
                        List<NotificationItem> arrayList = new ArrayList<>();
                        arrayList.add(notificationItem);
                        linkedHashMap.put(packageName, arrayList);
                    }
                }
            }
            // The output list is cleared only after grouping is built, so it is rebuilt from
            // scratch on each call.
            groupedNotifications.clear();
            Iterator<Map.Entry<String, List<NotificationItem>>> it = linkedHashMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<NotificationItem>> entry = it.next();
                List<NotificationItem> group = entry.getValue();
                if (group != null && group.size() > 0) {

                    int size = group.size();
                    NotificationItem firstItem = group.get(0);
                    // This changes the item object itself, which is also still in notifications,
                    // so the raw list sees the new count and time too.
                    firstItem.count = size;
                    firstItem.time = group.get(size - 1).time;
                    groupedNotifications.add(firstItem);
                }
            }
        }
    }

    /**
     * Relaunches the app's own launch activity in a fresh task and kills the process, so every
     * static field in this class starts again from its defaults; with isRestartApp true it also
     * wipes the SHARED_PREF store.
     */
    public void restartApp(Activity activity, boolean isRestartApp) {
        if (activity != null) {
            try {
                notifications.clear();
                if (isRestartApp) {
                    wallpaperApplied = false;
                    // commit writes synchronously, so the cleared preferences reach storage before
                    // System.exit below ends the process; apply could be cut off.
                    activity.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE).edit().clear().commit();
                }
                // getLaunchIntentForPackage returns null if the app has no launcher activity; the
                // addFlags call would then throw and the catch stops the restart.
                Intent launchIntentForPackage = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                // CLEAR_TASK together with NEW_TASK starts the launch activity in an emptied task
                // instead of on top of the current stack.
                launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(launchIntentForPackage);
                // finishAffinity closes this task's activities before the process is killed, so
                // none are restored over the new launch.
                activity.finishAffinity();
                System.exit(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void saveAppInstances(Activity activity, List<AppInfo> list) {
        // The TypeToken keeps the generic element type so Gson writes each element as an AppInfo;
        // the JSON string goes under saved_app_instances in the default preferences and apply
        // writes it asynchronously.
        String json = new GsonBuilder().create().toJson(list, new TypeToken<List<AppInfo>>() {
        }.getType());
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        edit.putString("saved_app_instances", json);
        edit.apply();
    }

    public void saveCategories(Activity activity, List<AppCategory> list) {
        // Skips saving when the activity is null or finishing, so a save requested during teardown
        // is dropped.
        if (activity != null && !activity.isFinishing()) {
            String json = new GsonBuilder().create().toJson(list, new TypeToken<List<AppCategory>>() {
            }.getType());
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            // The categories have a key of their own, so they do not overwrite the hidden apps
            // that saveAppInstances stores.
            edit.putString("saved_app_categories", json);
            edit.apply();
        }
    }

    public ArrayList<AppCategory> getCategoriesList(Activity activity) {
        // Reads saved_app_categories; when nothing was saved the default is an empty string, for
        // which Gson returns null, so callers must handle a null list.
        return new GsonBuilder().create().fromJson(PreferenceManager.getDefaultSharedPreferences(activity).getString("saved_app_categories", ""), new CategoryListStore(this).getType());
    }

    /**
     * Tries the store app through a market URI first; if that throws, opens the same listing as a
     * web URL, and a failure there is not caught.
     */
    public static void rateApp(Activity activity) {
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.iphonelauncher.ioslauncher.oslauncher")));

        } catch (Exception e) {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.iphonelauncher.ioslauncher.oslauncher")));
        }
    }

    /**
     * Returns the state before asking: false means a request with code 1001 was just started and
     * the answer arrives in onRequestPermissionsResult.
     */
    public static boolean requestCameraPermission(Activity activity) {
        boolean allowed = hasCameraPermission(activity);
        if (!allowed) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 1001);
        }
        return allowed;
    }

    /**
     * Opens this app's write-settings screen only when permission is missing and the caller passes
     * true; the return value is the state before any screen is shown, and the result arrives with
     * request code 9001.
     */
    public static boolean requestWriteSettingsPermission(Activity activity, boolean isWriteSettingsEnabled) {
        boolean isWriteSettingsGranted = canWriteSettings(activity);
        if (!isWriteSettingsGranted && isWriteSettingsEnabled) {
            Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
            // The package: URI scopes the settings screen to this app instead of the full list.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 9001);
        }
        return isWriteSettingsGranted;
    }

    /**
     * True when any one of write-settings, notification access or camera permission is missing.
     */
    public static boolean needsPermissions(Activity activity) {
        return !canWriteSettings(activity) || !isNotificationListenerEnabled(activity) || !hasCameraPermission(activity);
    }

    public static boolean hasCameraPermission(Activity activity) {
        // Below API 23 permissions are granted at install, so the check short-circuits to true
        // there.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || activity.checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isNotificationListenerEnabled(Activity activity) {
        // This secure setting holds the enabled listener components as one colon-separated string;
        // it can be null when none are enabled.
        String string = Settings.Secure.getString(activity.getContentResolver(), "enabled_notification_listeners");
        // The test is a substring search for this app's package name within that string.
        return string != null && string.contains(activity.getPackageName());
    }

    public static boolean canWriteSettings(Activity activity) {
        // Settings.System.canWrite exists only from API 23, so older versions are treated as
        // granted.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || Settings.System.canWrite(activity);
    }

    public static void showToast(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Always returns an AppInfo; if a key is missing, getString throws, fields from that key on
     * stay unset, the type is not set and the failure is only logged.
     */
    public static AppInfo parseAppInfo(JSONObject jSONObject) {
        AppInfo appInfo = new AppInfo();
        try {
            appInfo.name = jSONObject.getString(SettingsKeys.adsAppNameKey);
            appInfo.packageName = jSONObject.getString(SettingsKeys.adsAppPackageNameKey);
            appInfo.iconUrl = jSONObject.getString(SettingsKeys.adsAppIconUrlKey);
            // Marks the entry as type 20, the ad type that loadAppIcon loads from iconUrl.
            appInfo.type = AppTypeEnum.typeName(20);
        } catch (Exception e) {
            Log.d("Utils", "getAppInfoFromJSONObject: " + e.getMessage());
        }
        return appInfo;
    }

    /**
     * Never returns null: a null or finishing activity or a failed lookup gives an empty AppInfo,
     * with fields set before a failure kept.
     */
    public static AppInfo buildAppInfo(Activity activity, ActivityInfo activityInfo, int appType) {
        AppInfo appInfo = new AppInfo();
        if (activity == null || activity.isFinishing()) {
            return appInfo;
        }
        try {
            PackageManager packageManager = activity.getPackageManager();
            String str = activityInfo.packageName;
            // The launch intent is the package's main launcher entry, not the activityInfo passed
            // in, so launching the result opens the app's home screen.
            Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(str);
            PackageInfo packageInfo = packageManager.getPackageInfo(str, 0);
            // The label comes from the resolved activity, which can differ from the application
            // label.
            appInfo.name = activityInfo.loadLabel(packageManager).toString();
            appInfo.packageName = str;
            appInfo.intent = launchIntentForPackage;
            appInfo.versionName = packageInfo.versionName;
            appInfo.versionCode = packageInfo.versionCode;
            // Stores the type name for the int given, so loadAppIcon can later map it back to a
            // bundled icon.
            appInfo.type = AppTypeEnum.typeName(appType);
            return appInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return appInfo;
        }
    }

    /**
     * Builds the SettingsActivity intent with extras that select the settings home screen and a
     * back-style navigation button.
     */
    public static Intent buildSettingsIntent(Activity activity) {
        return new Intent(activity, SettingsActivity.class).putExtra(SettingsKeys.navigationTypeKey, ScreenType.SETTINGS_HOME).putExtra(SettingsKeys.navigationButtonTypeKey, NavigationStyle.NAV_BACK);
    }

    /**
     * Returns null when the activity is null or finishing, when no intent fits the type, when
     * nothing on the device handles the intent, or when any step throws.
     */
    public static AppInfo getDefaultAppInfo(Activity activity, int i) {
        Intent intent;
        if (activity != null && !activity.isFinishing()) {
            try {
                // Each case builds an intent for one role through the same byOrdinal table that
                // loadAppIcon uses, so a type and its icon stay in step.
                switch (DefaultAppTypeCases.byOrdinal[AppTypeEnum.ordinalOf(i)]) {
                    case 1:
                        intent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.APP_BROWSER");
                        break;
                    case 2:
                        intent = new Intent("android.intent.action.DIAL").addCategory("android.intent.category.DEFAULT");
                        break;
                    case 3:
                        // Opens this app's own store listing, not a store app, for the store-type
                        // entry.
                        intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                        break;
                    case 4:
                        // The image-capture action finds whichever camera app handles it; only the
                        // app's identity is kept, not this action.
                        intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        break;
                    case 5:
                        intent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.APP_CALENDAR");
                        break;
                    case 6:
                        intent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.APP_GALLERY");
                        break;
                    case 7:
                        intent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.APP_EMAIL");
                        break;
                    case 8:
                        intent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.APP_MESSAGING");
                        break;
                    case 9:
                        intent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.APP_MAPS");
                        break;
                    case 10:
                        // Uses a known package for three manufacturer names and returns no intent
                        // for others; getLaunchIntentForPackage also gives null when that package
                        // is missing.
                        if (Manufacturer.name.equals(Manufacturer.brandXiaomi)) {
                            intent = activity.getPackageManager().getLaunchIntentForPackage("com.miui.weather2");
                            break;
                        } else if (Manufacturer.name.equals(Manufacturer.brandSamsung)) {
                            intent = activity.getPackageManager().getLaunchIntentForPackage("com.sec.android.daemonapp");
                            break;
                        } else if (Manufacturer.name.equals(Manufacturer.brandOnePlus)) {
                            intent = activity.getPackageManager().getLaunchIntentForPackage("net.oneplus.weather");
                            break;
                        }
                        // With no intent the method falls through to return null, so this type has
                        // no default app on other devices.
                        intent = null;
                        break;
                    case 11:
                        if (Manufacturer.name.equals(Manufacturer.brandXiaomi)) {
                            intent = activity.getPackageManager().getLaunchIntentForPackage("com.miui.notes");
                            break;
                        } else if (Manufacturer.name.equals(Manufacturer.brandSamsung)) {
                            intent = activity.getPackageManager().getLaunchIntentForPackage("com.samsung.android.app.notes");
                            break;
                        } else if (Manufacturer.name.equals(Manufacturer.brandOnePlus)) {
                            intent = activity.getPackageManager().getLaunchIntentForPackage("com.oneplus.note");
                            break;
                        }
                        intent = null;
                        break;
                    case 12:
                        intent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.APP_MUSIC");
                        break;
                    case 13:
                        if (Manufacturer.name.equals(Manufacturer.brandXiaomi)) {
                            intent = activity.getPackageManager().getLaunchIntentForPackage("com.miui.calculator");
                            break;
                        } else if (Manufacturer.name.equals(Manufacturer.brandSamsung)) {
                            intent = activity.getPackageManager().getLaunchIntentForPackage("com.sec.android.app.popupcalculator");
                            break;
                        } else if (Manufacturer.name.equals(Manufacturer.brandOnePlus)) {
                            intent = activity.getPackageManager().getLaunchIntentForPackage("com.oneplus.calculator");
                            break;
                        } else {
                            // Unlike weather and notes, the calculator falls back to the standard
                            // category intent on devices that match none of the three names.
                            intent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.APP_CALCULATOR");
                            break;
                        }
                    case 14:
                        intent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.APP_CONTACTS");
                        break;
                    case 15:
                        intent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.APP_FILES");
                        break;
                    case 16:
                        intent = new Intent(AlarmClock.ACTION_SET_ALARM);
                        break;
                    case 17:
                        intent = new Intent(Settings.ACTION_SETTINGS);
                        break;
                    case 18:
                        // Only one manufacturer name gets an app here; every other device yields
                        // null.
                        if (Manufacturer.name.equals(Manufacturer.brandXiaomi)) {
                            intent = activity.getPackageManager().getLaunchIntentForPackage("com.xiaomi.scanner");
                            break;
                        }
                        intent = null;
                        break;
                    default:
                        intent = null;
                        break;
                }
                if (intent != null) {
                    // Flags 0 lists every matching activity; the first in the returned order is
                    // taken, with no check for a user-chosen default.
                    List<ResolveInfo> queryIntentActivities = activity.getPackageManager().queryIntentActivities(intent, 0);
                    if (queryIntentActivities != null && queryIntentActivities.size() > 0) {
                        ResolveInfo resolveInfo = queryIntentActivities.get(0);
                        // The result carries the launch intent of the resolved package, so
                        // launchDefaultApp opens that app's main screen rather than sending the
                        // role intent.
                        return buildAppInfo(activity, resolveInfo.activityInfo, i);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Treats null, empty, whitespace-only and the literal text "null" (with surrounding spaces) as
     * empty; for example "  null " trims to "null" and gives true.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.equals("") || str.trim().equals("null") || str.trim().length() == 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // No active network, or no ConnectivityManager, means offline.
            if (connectivityManager == null || connectivityManager.getActiveNetworkInfo() == null) {
                return false;
            }
            // Requires the active network to be both available and connected; available alone is
            // not enough.
            return connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Replaces the layout's parameters with match-parent size and a top margin equal to the status
     * bar height, so content starts below the bar.
     */
    public void applyStatusBarPadding(Activity activity, RelativeLayout relativeLayout) {
        // Looks up the platform dimen status_bar_height by name; identifier 0 means not found, and
        // the margin then becomes 0.
        int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int dimensionPixelSize = identifier > 0 ? activity.getResources().getDimensionPixelSize(identifier) : 0;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The value is in pixels; a 24dp bar at density 3 gives a 72 px margin.
        layoutParams.setMargins(0, dimensionPixelSize, 0, 0);
        relativeLayout.setLayoutParams(layoutParams);
    }

    /**
     * Does nothing when no default app is found; a null or unresolvable intent makes startActivity
     * throw, which is logged and ignored.
     */
    public void launchDefaultApp(Activity activity, int i) {
        AppInfo defaultAppInfo = getDefaultAppInfo(activity, i);
        if (defaultAppInfo != null) {
            try {
                activity.startActivity(defaultAppInfo.intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True only when this app's package is the one the system resolves for the HOME intent.
     */
    public boolean isDefaultLauncher(Activity activity) {
        String packageName = activity.getPackageName();
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        // With flags 0 resolveActivity returns the system's choice; when no default home is set
        // this is the chooser, whose package is "android".
        ResolveInfo resolveActivity = activity.getPackageManager().resolveActivity(intent, 0);
        if (resolveActivity == null) {
            return false;
        }
        ActivityInfo activityInfo = resolveActivity.activityInfo;
        if (activityInfo == null) {
            return false;
        }
        String str = "";
        // Mapping the chooser's package to an empty string makes the final comparison false when
        // no default home app is set.
        if (!activityInfo.packageName.equals("android")) {
            str = resolveActivity.activityInfo.packageName;
        }

        return str.equals(packageName);

    }

    /**
     * Unlike rateApp, only ActivityNotFoundException triggers the web fallback; other errors
     * propagate, and so does a failure of the fallback.
     */
    public void openAppInPlayStore(Activity activity, String str) {
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + str)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + str)));
        }
    }

    public void resetHomeLauncher(Activity activity) {
        PackageManager packageManager = activity.getPackageManager();
        ComponentName componentName = new ComponentName(activity, HomeResetActivity.class);
        // Sets HomeResetActivity to enabled (1) without killing the app (flag 1) just long enough
        // to send the HOME intent, then returns it to its manifest default (0).
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // startActivity returns before the new activity runs, so the component is set back right
        // after the HOME intent is sent.
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
    }

    /** Maps a default app type's ordinal to the case number used by the switches above. */
    public static class DefaultAppTypeCases {
        /**
         * Sized to the number of AppTypeEnum values; any ordinal not set below keeps 0, which
         * matches no case and falls to default in both switches.
         */
        public static final int[] byOrdinal = new int[AppTypeEnum.values().length];

        static {
            // Ordinals 0 to 15 map to case number ordinal plus 1, so ordinal 4 gives case 5.
            byOrdinal[0] = 1;
            byOrdinal[1] = 2;
            byOrdinal[2] = 3;
            byOrdinal[3] = 4;
            byOrdinal[4] = 5;
            byOrdinal[5] = 6;
            byOrdinal[6] = 7;
            byOrdinal[7] = 8;
            byOrdinal[8] = 9;
            byOrdinal[9] = 10;
            byOrdinal[10] = 11;
            byOrdinal[11] = 12;
            byOrdinal[12] = 13;
            byOrdinal[13] = 14;
            byOrdinal[14] = 15;
            byOrdinal[15] = 16;
            // Ordinals 16 and 17 map crosswise: 17 to case 17 and 16 to case 18, then 18 to case
            // 19.
            byOrdinal[17] = 17;
            byOrdinal[16] = 18;
            byOrdinal[18] = 19;
        }
    }
}
