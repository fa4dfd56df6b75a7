/*
 * Builds the launcher's app list off the main thread and then groups that list into categories.
 * doInBackground runs loadInstalledApps, which refills the static lists in AppUtils
 * (installedApps, dockApps, defaultApps, hiddenApps and the ad lists) and returns installedApps
 * itself. onPostExecute passes that list to loadCategories. loadCategories either reuses saved
 * categories or groups the list at once and again after CategoryLoadTask fills in store genres,
 * and each grouping is saved and reported through callback. The instance field appList holds the
 * scanned apps displaced by ad slots between calls to addAppToList.
 */
package app.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.iphonelauncher.ioslauncher.oslauncher.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import enums.AppTypeEnum;

import app.settings.AppListCallback;
import app.settings.AppListConsumer;
import app.settings.AppListStore;
import app.settings.AppUtils;
import app.settings.SettingsKeys;

import model.AppCategory;
import model.AppInfo;

public class AppListLoadTask extends AsyncTask<Void, Void, List<AppInfo>> {

    /**
     * Supplies preferences, the package manager and resources for every step, so it must be set
     * before execute.
     */
    public Activity activity;

    public AppListConsumer listener;
    public AppListCallback callback;

    public AppUtils utils;

    /**
     * Holds the scanned apps pushed back while ad apps take positions 16 to 19; cleared when the
     * list reaches size 16, so it is shared across the calls of one scan.
     */
    public List<AppInfo> appList = new ArrayList<>();


    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public List<AppInfo> doInBackground(Void... voids) {
        // Stays null when loadInstalledApps throws outside its own try, such as on a failed Gson
        // parse of the hidden apps; onPostExecute then does nothing.
        List<AppInfo> appList = null;
        try {
            appList = loadInstalledApps();
        } catch (Exception e) {
            Log.d("GetAppListAsync", "doInBackground: " + e.getMessage());
        }
        return appList;
    }

    /**
     * Result order is the settings entry, then launchable installed apps, with ad apps at
     * positions 16 to 19 when custom ads are on, then all defaultApps at the end.
     * AppUtils.installedApps must be non-null on entry because it is cleared first.
     */
    public final ArrayList<AppInfo> loadInstalledApps() {

        AppUtils.installedApps.clear();

        ArrayList<AppInfo> appInfoList = new ArrayList<>();

        // The dock apps gathered below are also recentApps, which MainActivity shows in the dock.
        AppUtils.dockApps = AppUtils.recentApps = new ArrayList<>();
        AppUtils.defaultApps = new ArrayList<>();
        // The hidden apps saved by the popup and the hidden-apps page; the scan below skips them.
        AppUtils.hiddenApps = new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(activity).getString("saved_app_instances", "[]"), new AppListStore(utils).getType());

        // The settings entry always sits at index 0, so the ad slots at 16 to 19 come after it and
        // 15 scanned apps.
        AppInfo appInfo = new AppInfo();
        appInfo.setName(SettingsKeys.appTitle);
        appInfo.setPackageName(SettingsKeys.settingsActivityName);
        appInfo.setLaunchIntent(AppUtils.buildSettingsIntent(activity));
        appInfo.setType(AppTypeEnum.typeName(19));
        appInfoList.add(appInfo);

        try {
            // The four entries gathered in dockApps are left out of the scan below, but only
            // when all four are non-null, because isNotFeatured checks for a size of exactly 4.
            AppInfo app1 = AppUtils.getDefaultAppInfo(activity, 2);
            if(app1 != null) {
                AppUtils.dockApps.add(app1);
            }

            AppInfo app2 = AppUtils.getDefaultAppInfo(activity, 1);
            if(app2 != null) {
                AppUtils.dockApps.add(app2);
            }

            AppInfo app3 = AppUtils.getDefaultAppInfo(activity, 8);
            if(app3 != null) {
                AppUtils.dockApps.add(app3);
            }

            AppInfo app4 = AppUtils.getDefaultAppInfo(activity, 4);
            if(app4 != null) {
                AppUtils.dockApps.add(app4);
            }

            // Packages in defaultApps are skipped during the scan and appended after it, so each
            // one appears once, at the end.
            AppInfo app5 = AppUtils.getDefaultAppInfo(activity, 3);
            if(app5 != null) {
                AppUtils.defaultApps.add(app5);
            }

            AppInfo app6 = AppUtils.getDefaultAppInfo(activity, 5);
            if(app6 != null) {
                AppUtils.defaultApps.add(app6);
            }

            AppInfo app7 = AppUtils.getDefaultAppInfo(activity, 6);
            if(app7 != null) {
                AppUtils.defaultApps.add(app7);
            }

            AppInfo app8 = AppUtils.getDefaultAppInfo(activity, 7);
            if(app8 != null) {
                AppUtils.defaultApps.add(app8);
            }

            AppInfo app9 = AppUtils.getDefaultAppInfo(activity, 9);
            if(app9 != null) {
                AppUtils.defaultApps.add(app9);
            }

            AppInfo app10 = AppUtils.getDefaultAppInfo(activity, 10);
            if(app10 != null) {
                AppUtils.defaultApps.add(app10);
            }

            AppInfo app11 = AppUtils.getDefaultAppInfo(activity, 11);
            if(app11 != null) {
                AppUtils.defaultApps.add(app11);
            }

            AppInfo app12 = AppUtils.getDefaultAppInfo(activity, 12);
            if(app12 != null) {
                AppUtils.defaultApps.add(app12);
            }

            AppInfo app13 = AppUtils.getDefaultAppInfo(activity, 13);
            if(app13 != null) {
                AppUtils.defaultApps.add(app13);
            }

            AppInfo app14 = AppUtils.getDefaultAppInfo(activity, 14);
            if(app14 != null) {
                AppUtils.defaultApps.add(app14);
            }

            AppInfo app15 = AppUtils.getDefaultAppInfo(activity, 15);
            if(app15 != null) {
                AppUtils.defaultApps.add(app15);
            }

            AppInfo app16 = AppUtils.getDefaultAppInfo(activity, 18);
            if(app16 != null) {
                AppUtils.defaultApps.add(app16);
            }

            // getInstalledApplications(0) lists every installed package; the checks below narrow
            // it to launchable ones.
            PackageManager manager = activity.getPackageManager();
            List<ApplicationInfo> installedApps = manager.getInstalledApplications(0);

            // Set once any scanned app goes through addAppToList, meaning at least one ad slot was
            // filled during the scan.
            boolean isCustomAdInserted = false;

            for (int i = 0; i < installedApps.size(); i++) {
                ApplicationInfo info = installedApps.get(i);
                AppInfo appModel = new AppInfo();

                String packageName = info.packageName;
                Intent intent = manager.getLaunchIntentForPackage(packageName);
                // Packages without a launcher intent are left out, and so is this app's own
                // package.
                if (intent != null && !activity.getPackageName().equals(packageName)) {
                    boolean isUnique = true;
                    // Packages are matched by name against hidden entries; a null or empty hidden
                    // list skips nothing.
                    if (AppUtils.hiddenApps != null) {
                        if (AppUtils.hiddenApps.size() > 0) {
                            for (int j = 0; j < AppUtils.hiddenApps.size(); j++) {
                                if (AppUtils.hiddenApps.get(j).getPackageName().equals(packageName)) {
                                    isUnique = false;
                                    break;
                                }
                            }
                        }
                    }
                    if (isUnique) {
                        if (isNotFeatured(packageName)) {
                            // Stays true only when packageName is not among defaultApps.
                            boolean notInDefaultApps = true;
                            if (AppUtils.defaultApps != null && AppUtils.defaultApps.size() > 0) {
                                for (int k = 0; k < AppUtils.defaultApps.size(); k++) {
                                    if (AppUtils.defaultApps.get(k).getPackageName().equals(packageName)) {
                                        notInDefaultApps = false;
                                        break;
                                    }
                                }
                            }
                            if (notInDefaultApps) {
                                // A failing lookup throws out of the loop into the outer catch.
                                // The scan then ends with the apps gathered so far, and
                                // defaultApps are still appended below.
                                PackageInfo packageInfo = manager.getPackageInfo(packageName, 0);
                                appModel.setName(info.loadLabel(manager).toString());
                                appModel.setPackageName(packageName);
                                appModel.setLaunchIntent(intent);
                                appModel.setVersionName(packageInfo.versionName);
                                appModel.setVersionCode(packageInfo.versionCode);
                                // Category titles exist only from API 26. When getCategoryTitle
                                // gives no title, the app keeps no category and is grouped under
                                // Others unless CategoryLoadTask fills one in.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    int category = info.category;
                                    if (!AppUtils.isNullOrEmpty((String) ApplicationInfo.getCategoryTitle(activity, category))) {
                                        appModel.setAppCategory((String) ApplicationInfo.getCategoryTitle(activity, category));
                                    }
                                }

                                SharedPreferences prefs = activity.getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
                                if(prefs.getBoolean("custom_ad_enable", false)) {
                                    // Example: at size 16 the app is held back and ad 0 takes
                                    // index 16, and the same happens at 17, 18 and 19. At 20 the
                                    // four held apps are appended, so every later app goes through
                                    // the plain add.
                                    if (appInfoList.size() >= 16 && appInfoList.size() < 20) {
                                        isCustomAdInserted = true;
                                        addAppToList(appInfoList, appModel);
                                    } else {
                                        appInfoList.add(appModel);
                                    }
                                } else {
                                    // With custom ads off, the ad lists are emptied so nothing
                                    // from an earlier ad config carries into this list.
                                    AppUtils.adApps.clear();
                                    AppUtils.categoryAdApps.clear();
                                    AppUtils.otherAdApps.clear();
                                    appInfoList.add(appModel);
                                }
                            }
                        }
                    }
                }
            }
            // Apps held back for the ads are appended here when the scan ended before size 20.
            if (isCustomAdInserted && appInfoList.size() < 20) {
                appInfoList.addAll(appList);
            }

            SharedPreferences prefs = activity.getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
            // Ads on but no slot filled means the scan ended with at most 16 entries; all adApps
            // are then appended after the scanned apps.
            if(prefs.getBoolean("custom_ad_enable", false) && !isCustomAdInserted) {
                addAppToList(appInfoList, null);
            } else {
                AppUtils.adApps.clear();
                AppUtils.categoryAdApps.clear();
                AppUtils.otherAdApps.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // installedApps becomes the very list that is returned, so appending defaultApps below
        // also changes the result, and CategoryLoadTask later updates entries of this list by
        // index.
        AppUtils.installedApps = appInfoList;

        // defaultApps is non-null here even when the try failed, because it was reset before the
        // try.
        for (int i = 0; i < AppUtils.defaultApps.size(); i++) {
            AppUtils.installedApps.add(AppUtils.defaultApps.get(i));
        }
        Log.e("GetAppListAsync", "APP_FINAL_LIST_SIZE >>> " + AppUtils.installedApps.size());

        return AppUtils.installedApps;
    }


    /**
     * Returns false only when packageName matches one of exactly four dockApps entries. With
     * any other count, nothing is excluded.
     */
    public final boolean isNotFeatured(String packageName) {
        if (AppUtils.dockApps != null && AppUtils.dockApps.size() > 0) {
            if (AppUtils.dockApps.size() == 4) {
                if (!AppUtils.dockApps.get(0).getPackageName().equals(packageName)
                        && !AppUtils.dockApps.get(1).getPackageName().equals(packageName)
                        && !AppUtils.dockApps.get(2).getPackageName().equals(packageName)
                        && !AppUtils.dockApps.get(3).getPackageName().equals(packageName)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    // Places the ad apps at positions 16 to 19; the apps they displace are appended once the list reaches 20
    // or, when the scan ends before that, by loadInstalledApps
    public final void addAppToList(List<AppInfo> appInfoList, AppInfo appModel) {

        Activity context = activity;

        // Ads are fetched only when adApps is empty; a null adApps skips the fetch.
        if (AppUtils.adApps != null) {
            if (AppUtils.adApps.size() == 0) {
                AppUtils.fetchAdConfig(context);
            }
        }

        if(appModel != null) {
            // adApps needs at least four entries here. With fewer, get throws, and the catch in
            // loadInstalledApps ends the scan.
            if (appInfoList.size() == 16) {
                // Clearing at 16 starts a fresh set of held apps, dropping any that are left from
                // an earlier run of this task object.
                appList.clear();
                appInfoList.add(AppUtils.adApps.get(0));
            } else if (appInfoList.size() == 17) {
                appInfoList.add(AppUtils.adApps.get(1));
            } else if (appInfoList.size() == 18) {
                appInfoList.add(AppUtils.adApps.get(2));
            } else if (appInfoList.size() == 19) {
                appInfoList.add(AppUtils.adApps.get(3));
            }
            appList.add(appModel);
            if (appInfoList.size() == 20) {
                appInfoList.addAll(appList);
            }
        } else {
            // A null appModel marks the call made after the scan: all adApps go to the end,
            // however many there are.
            appInfoList.addAll(AppUtils.adApps);
        }
    }

    @Override
    public void onPostExecute(List<AppInfo> appInfos) {
        super.onPostExecute(appInfos);
        // A null result means loading failed, and neither categories nor listener are touched.
        if(appInfos != null) {
            Log.d("GetAppListAsync", "onPostExecute: size: " + appInfos.size());
            loadCategories(appInfos);
            if (listener != null) {
                listener.onAppsLoaded(appInfos);
            }
        }
    }

    public void loadCategories(List<AppInfo> appInfoList) {

        if (appInfoList != null) {
            if (appInfoList.size() > 0) {

                Activity context = activity;

                SharedPreferences sharedPreferenceOp = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);

                // Saved categories are reused only when this flag is set and the saved list is
                // non-empty; callback then gets the apps with no grouping or network work.
                if(sharedPreferenceOp.getBoolean("IS_UPDATE_CATEGORY_LIST", false)) {
                    AppUtils.appCategories = utils.getCategoriesList(context);
                } else {
                    AppUtils.appCategories = new ArrayList<>();
                    AppUtils.appCategories.clear();
                }

                if (AppUtils.appCategories != null) {
                    if (AppUtils.appCategories.size() > 0) {
                        if (this.callback != null) {
                            this.callback.onAppsLoaded(appInfoList);
                        }
                    } else {
                        // Grouping runs twice: now with the categories the platform gave, and
                        // again once CategoryLoadTask has set store genres. So callback fires
                        // twice, and the second pass overwrites the saved categories.
                        groupByCategory(appInfoList);
                        new CategoryLoadTask(activity, appInfoList, new AppListCallback() {
                            @Override
                            public void onAppsLoaded(List<AppInfo> apps) {
                                groupByCategory(apps);
                            }
                        }).execute();
                    }
                } else {
                    // A null list from getCategoriesList is handled like an empty one.
                    groupByCategory(appInfoList);
                    new CategoryLoadTask(activity, appInfoList, new AppListCallback() {
                        @Override
                        public void onAppsLoaded(List<AppInfo> apps) {
                            groupByCategory(apps);
                        }
                    }).execute();
                }
            }
        }
    }

    /**
     * LinkedHashMap keeps categories in the order they first appear. Null and empty categories are
     * separate keys, and both are named Others. An empty apps list leaves appCategories and the
     * callback untouched.
     */
    public final void groupByCategory(List<AppInfo> apps) {

        try {

            Activity context = activity;
            Map<String, List<AppInfo>> appsByCategory = new LinkedHashMap<>();

            if (apps.size() > 0) {
                for (int i = 0; i < apps.size(); i++) {

                    AppInfo appInfo = apps.get(i);

                    if (appInfo != null) {

                        String category = appInfo.getAppCategory();

                        if (appsByCategory.containsKey(category)) {
                            appsByCategory.get(category).add(appInfo);
                            appsByCategory.put(category, appsByCategory.get(category));
                        } else {
                            List<AppInfo> appInstances = new ArrayList<>();
                            appInstances.add(appInfo);
                            appsByCategory.put(category, appInstances);
                        }
                    }
                }
                AppUtils.appCategories = new ArrayList<>();

                for (Map.Entry<String, List<AppInfo>> entry : appsByCategory.entrySet()) {
                    List<AppInfo> categoryList = entry.getValue();
                    Log.d("GetAppListAsync", "fetchCategoryList: appName: " + categoryList.get(0).getName());
                    AppCategory mCategory = new AppCategory();
                    String categoryName = entry.getKey();
                    mCategory.setName(!AppUtils.isNullOrEmpty(categoryName) ? categoryName : context.getResources().getString(R.string.Others));
                    mCategory.setCategoryApps(categoryList);
                    AppUtils.appCategories.add(mCategory);

                    // The ad category always sits second, right after the first real category: for
                    // example, Games and Tools become Games, the ad category, then Tools.
                    if (AppUtils.appCategories.size() == 1) {
                        AppUtils.appCategories.add(buildAdCategory(context));
                    }
                }

                // Categories are saved before callback runs, so saving happens even when no
                // callback was given.
                utils.saveCategories(context, AppUtils.appCategories);

                if (this.callback != null) {
                    this.callback.onAppsLoaded(apps);
                }
            }

        } catch (Exception e) {
            // Any failure here, in saving or earlier, skips the callback.
            e.printStackTrace();
        }
    }

    /**
     * The category's apps are whatever categoryAdApps holds after the fetch, and the fetch runs
     * only when that list is non-null and empty.
     */
    private AppCategory buildAdCategory(Activity context) {
        AppCategory category = new AppCategory();

        if (AppUtils.categoryAdApps != null && AppUtils.categoryAdApps.size() == 0) {
            AppUtils.fetchAdConfig(context);
        }

        List<AppInfo> appList = AppUtils.categoryAdApps;

        category.setName(SettingsKeys.customAdsCategoryKey);
        category.setCategoryApps(appList);
        return category;

    }

    /**
     * listener stays null with this constructor, so results arrive only through callback, from
     * loadCategories or groupByCategory.
     */
    public AppListLoadTask(Activity mActivity, AppListCallback callback) {
        this.activity = mActivity;
        this.callback = callback;
        this.utils = new AppUtils();
    }

    /**
     * callback stays null with this constructor, so grouping still runs and saves, but only
     * listener hears about the apps.
     */
    public AppListLoadTask(Activity mActivity, AppListConsumer listener) {
        this.activity = mActivity;
        this.listener = listener;
        this.utils = new AppUtils();
    }
}
