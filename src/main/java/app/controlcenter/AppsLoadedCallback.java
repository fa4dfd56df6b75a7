package app.controlcenter;

import java.util.List;

import model.AppInfo;
import app.settings.AppListCallback;

/**
 * Called when app categories finish loading; setupAdapter then reads AppUtils.appCategories, not
 * the passed list.
 */
public class AppsLoadedCallback implements AppListCallback
{
    public final AppLibraryFragment fragment;
    public AppsLoadedCallback(AppLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAppsLoaded(List<AppInfo> apps)
    {
        fragment.setupAdapter();
    }
}
