/*
 * Launches the tapped entry of the default apps row. The settings entry starts the intent from
 * AppUtils.buildSettingsIntent for result 3001. Any other package starts its package manager
 * launch intent. Exceptions are printed and swallowed.
 */
package app.launcher.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.settings.AppUtils;
import app.settings.SettingsKeys;
import model.AppInfo;

public class DefaultAppClickListener implements View.OnClickListener {

    public final DefaultAppsAdapter adapter;
    public final AppInfo app;

    public DefaultAppClickListener(DefaultAppsAdapter adapter, AppInfo app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        try {
            if (!app.packageName.equals(SettingsKeys.settingsActivityName)) {
                Activity activity = adapter.activity;
                String packageName = app.packageName;

                Intent launchIntent;
                try {
                    launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                } catch (Exception e) {
                    e.printStackTrace();
                    launchIntent = null;
                }
                activity.startActivity(launchIntent);
                // Returning here keeps the settings branch below from also running.
                return;
            }
            Activity activity = adapter.activity;
            Intent intent = AppUtils.buildSettingsIntent(activity);
            activity.startActivityForResult(intent, 3001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
