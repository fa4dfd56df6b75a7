/*
 * Feeds a ViewPager2 with pageCount pages built over one shared app list. The page count is
 * supplied by the caller, not derived from the list size, so it must agree with how many apps
 * there are.
 */
package app.launcher.list;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import app.controlcenter.AppLibraryFragment;
import app.controlcenter.AppListFragment;
import app.settings.AppUtils;
import app.settings.SettingsKeys;
import model.AppInfo;

public class AppPagerAdapter extends FragmentStateAdapter {

    public List<AppInfo> apps = new ArrayList<>();

    public int pageCount;

    public AppPagerAdapter(FragmentActivity activity, List<AppInfo> apps, int pageCount) {
        super(activity);
        this.apps = apps;
        this.pageCount = pageCount;
    }

    @Override
    public int getItemCount() {
        return pageCount;
    }

    /**
     * The last page is the App Library; every other page shows the next AppUtils.appsPerPage apps.
     */
    @Override
    public Fragment createFragment(int position) {
        if (position == pageCount - 1) {
            return new AppLibraryFragment();
        }
        // With appsPerPage of 20, position 2 starts at index 40 and ends before 60 or the list's
        // end; a start beyond apps.size() makes subList throw.
        int from = position * AppUtils.appsPerPage;
        ArrayList<AppInfo> page = new ArrayList<>(apps.subList(from, Math.min(apps.size(), from + AppUtils.appsPerPage)));
        // An app removed since the pages were counted is left out.
        page.retainAll(AppUtils.installedApps);
        Bundle args = new Bundle();
        // The fragment receives its slice and its page position through these argument keys.
        args.putParcelableArrayList("APP_LIST_FRAG", page);
        args.putInt(SettingsKeys.positionKey, position);
        AppListFragment fragment = new AppListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
