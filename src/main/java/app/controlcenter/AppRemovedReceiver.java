/*
 * Handles an app-removed broadcast for AppListFragment; the package name arrives as an intent
 * extra. If the fragment's list holds that package, the app is removed from that list, from
 * AppUtils.installedApps and from the first category that contains it. A category left empty is
 * dropped, the updated categories are saved through saveCategories, and the grid is refreshed.
 */
package app.controlcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import model.AppCategory;
import app.settings.AppUtils;
import app.settings.SettingsKeys;

public class AppRemovedReceiver extends BroadcastReceiver
{
    public final AppListFragment fragment;
    public AppRemovedReceiver(AppListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {

        String removedPackageName = intent.getStringExtra(SettingsKeys.removedPackageNameKey);
        // The result is -1 when the package is absent, so broadcasts for apps not in this grid
        // change nothing.
        int appIndex = fragment.indexOfApp(fragment.apps, removedPackageName);
        if (appIndex >= 0)
        {
            if (fragment.apps != null && fragment.apps.size() > 0)
            {
                // This removes by the AppInfo object taken from the fragment's list, so it must
                // run before that entry is deleted by index on the next line.
                AppUtils.installedApps.remove(fragment.apps.get(appIndex));
                fragment.apps.remove(appIndex);

                AppCategory category = null;
                int categoryIndex = -1;
                // The loop stops at the first category that holds the package, so only that
                // category is edited, and category still points to it for the check below.
                for (int i = 0; i < AppUtils.appCategories.size(); i++)
                {
                    category = AppUtils.appCategories.get(i);
                    int indexOfApp = fragment.indexOfApp(category.apps, removedPackageName);
                    if (indexOfApp != -1)
                    {
                        category.apps.remove(indexOfApp);

                        categoryIndex = i;

                        break;
                    }
                }

                if (categoryIndex != -1)
                {
                    // For example, a category that held one app is now empty and is removed.
                    // Otherwise it stays at the same index.
                    if (category.apps.size() == 0)
                        AppUtils.appCategories.remove(categoryIndex);
                    else
                        AppUtils.appCategories.set(categoryIndex, category);


                    fragment.appUtils.saveCategories(fragment.getActivity(), AppUtils.appCategories);
                }
            }


            if (fragment.adapter != null)
                fragment.adapter.notifyDataSetChanged();
        }
    }
}
