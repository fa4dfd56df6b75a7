package app.launcher.list;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import model.AppInfo;

/**
 * Page count is fixed at construction and does not depend on the app list.
 */
public class AppPagerAdapter extends FragmentStateAdapter {

    public List<AppInfo> apps = new ArrayList<>();

    public int pageCount;

    public AppPagerAdapter(androidx.fragment.app.q_2 fragment, List<AppInfo> apps, int pageCount) {
        super(fragment);
        this.apps = apps;
        this.pageCount = pageCount;
    }

    @Override
    public int getItemCount() {
        // Returns the count given to the constructor, even if it differs from apps.size().
        return pageCount;
    }

}
