/*
 * Shows the apps of one category as a four-column grid over the wallpaper background. The category
 * name and the app list come only from the fragment arguments under SettingsKeys.categoryNameKey
 * and categoryListKey. onCreateView reads both once and hands them to the title view and to an
 * AppListAdapter in VIEW_APP_CATEGORY mode.
 */
package app.controlcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iphonelauncher.ioslauncher.oslauncher.R;

import java.util.List;

import app.launcher.list.AppListAdapter;
import model.AppInfo;
import app.settings.AppUtils;
import app.settings.ScreenType;
import app.settings.SettingsKeys;

/**
 * Fragment to show all apps under a category in a scrolling window
 */
public class CategoryFragment extends Fragment {

    /**
     * Layout elements and data
     */
    public View rootView;
    public String categoryName;
    public List<AppInfo> appList;
    public RelativeLayout rootLayout;
    public TextView categoryNameView;
    public RecyclerView appRecyclerView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_view_category, container, false);

        // Either key may be missing, or there may be no arguments at all; the matching field then
        // keeps its previous value (null on first creation) and is passed on as is.
        if (getArguments() != null) {
            if (getArguments().containsKey(SettingsKeys.categoryNameKey)) {
                categoryName = getArguments().getString(SettingsKeys.categoryNameKey);
            }

            if (getArguments().containsKey(SettingsKeys.categoryListKey)) {
                // The list must have been stored as a parcelable ArrayList of AppInfo; the adapter
                // receives this same list object.
                appList = getArguments().getParcelableArrayList(SettingsKeys.categoryListKey);
            }

        }
        rootLayout = rootView.findViewById(R.id.loutRoot);
        categoryNameView = rootView.findViewById(R.id.txtCategoryName);
        appRecyclerView = rootView.findViewById(R.id.rvCategoryAppList);

        AppUtils.setWallpaperBackground(getActivity(), rootLayout, true, false);

        categoryNameView.setText(categoryName);

        // Span count 4 puts four icons in each row; a list of 10 apps fills two rows and leaves 2
        // in a third.
        appRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        AppListAdapter appListAdapter = new AppListAdapter(getActivity(), appList, ScreenType.VIEW_APP_CATEGORY, false);
        appRecyclerView.setAdapter(appListAdapter);

        return rootView;
    }

}
