package app.controlcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.n_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iphonelauncher.ioslauncher.oslauncher.R;

import java.util.List;

import app.launcher.list.AppListAdapter;
import app.model.AppInfo;
import app.settings.AppUtils;
import app.settings.ScreenType;
import app.settings.SettingsKeys;

/**
 * Fragment to show all apps under a category in a scrolling window
 */
public class CategoryFragment extends n_2 {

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
    public View T(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_view_category, container, false);

        // Arguments are optional. If they are absent or lack a key, the name and list stay null
        // and are passed on as null.
        if (k != null) {
            if (k.containsKey(SettingsKeys.categoryNameKey)) {
                categoryName = k.getString(SettingsKeys.categoryNameKey);
            }

            if (k.containsKey(SettingsKeys.categoryListKey)) {
                // The list arrives as a parcelable array list under categoryListKey.
                appList = k.getParcelableArrayList(SettingsKeys.categoryListKey);
            }

        }
        rootLayout = rootView.findViewById(R.id.loutRoot);
        categoryNameView = rootView.findViewById(R.id.txtCategoryName);
        appRecyclerView = rootView.findViewById(R.id.rvCategoryAppList);

        AppUtils.setWallpaperBackground(p(), rootLayout, true, false);

        categoryNameView.setText(categoryName);

        // Apps are laid out four per row.
        appRecyclerView.setLayoutManager(new GridLayoutManager(p(), 4));
        // VIEW_APP_CATEGORY tells the adapter which screen type it serves.
        AppListAdapter appListAdapter = new AppListAdapter(p(), appList, ScreenType.VIEW_APP_CATEGORY, false);
        appRecyclerView.setAdapter(appListAdapter);

        return rootView;
    }

}
