/*
 * Callback contract that hands a loaded list of app entries to the implementer.
 */
package app.settings;

import java.util.List;

import model.AppInfo;

public interface AppListCallback {
    void onAppsLoaded(List<AppInfo> apps);
}
