/*
 * Handles a tap on an app row by choosing one of three actions. Entries whose type matches
 * AppTypeEnum.typeName(20) have their package name passed to the adapter's openAppInPlayStore. The
 * settings entry starts the intent from AppUtils.buildSettingsIntent. Any other package starts its
 * package manager launch intent. Exceptions from any branch are printed and swallowed, so a failed
 * launch does not propagate out of the click.
 */
package app.launcher.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.settings.AppUtils;
import app.settings.SettingsKeys;
import model.AppInfo;
import enums.AppTypeEnum;

public class AppItemClickListener implements View.OnClickListener {

    public final AppListAdapter adapter;
    public final AppInfo app;

    public AppItemClickListener(AppListAdapter adapter, AppInfo app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        try {
            // The isNullOrEmpty check runs first so equals is never called on a null type.
            if (!AppUtils.isNullOrEmpty(app.type) && app.type.equals(AppTypeEnum.typeName(20))) {
                adapter.utils.openAppInPlayStore(adapter.activity, app.packageName);
            } else if (!app.packageName.equals(SettingsKeys.settingsActivityName)) {
                Activity activity = adapter.activity;
                String packageName = app.packageName;

                Intent launchIntent;
                try {
                    // getLaunchIntentForPackage returns null when the package has no launchable
                    // activity.
                    launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                } catch (Exception e) {
                    e.printStackTrace();
                    launchIntent = null;
                }
                activity.startActivity(launchIntent);
            } else {
                Activity activity = adapter.activity;
                Intent intent = AppUtils.buildSettingsIntent(activity);
                // 3001 is the request code the activity receives back in onActivityResult.
                activity.startActivityForResult(intent, 3001);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
