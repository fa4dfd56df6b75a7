/*
 * A second callback contract with the same method shape, also taking a loaded app list.
 */
package app.settings;

import java.util.List;

import model.AppInfo;

public interface AppListConsumer {
    void onAppsLoaded(List<AppInfo> appInfoArr);
}
