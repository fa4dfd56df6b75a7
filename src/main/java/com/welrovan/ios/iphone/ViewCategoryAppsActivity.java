/*
 * Shows one app category as a four-column grid over the wallpaper background. The category name
 * and app list come from intent extras under SettingsKeys keys, and the list goes to an
 * AppListAdapter in VIEW_APP_CATEGORY mode. Back closes the screen through finishAfterTransition.
 */
package com.welrovan.ios.iphone;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iphonelauncher.ioslauncher.oslauncher.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import app.launcher.list.AppListAdapter;

import app.settings.AppUtils;
import app.settings.ScreenType;
import app.settings.SettingsKeys;

import model.AppInfo;

public class ViewCategoryAppsActivity extends AppCompatActivity {
    public RelativeLayout rootLayout;
    public TextView categoryNameText;
    public RecyclerView categoryAppList;
    public List<AppInfo> categoryApps;
    public String categoryName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_category_apps);

        AppUtils appUtils = new AppUtils();

        // A missing extra leaves its field null; a null name shows as empty text in the header.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey(SettingsKeys.categoryNameKey)) {
                    categoryName = getIntent().getStringExtra(SettingsKeys.categoryNameKey);
                }
                if (getIntent().getExtras().containsKey(SettingsKeys.categoryListKey)) {
                    categoryApps = getIntent().getParcelableArrayListExtra(SettingsKeys.categoryListKey);
                }
            }
        }

        rootLayout = findViewById(R.id.loutRoot);
        categoryNameText = findViewById(R.id.txtCategoryName);
        categoryAppList = findViewById(R.id.rvCategoryAppList);


        AppUtils.setWallpaperBackground(this, rootLayout, true,
                false);

        categoryNameText.setText(categoryName);
        // Four columns: for example, 10 apps fill rows of 4, 4 and 2.
        categoryAppList.setLayoutManager(new GridLayoutManager(this, 4));
        AppListAdapter appAdapter = new AppListAdapter(this,
                categoryApps,
                ScreenType.VIEW_APP_CATEGORY, false);
        categoryAppList.setAdapter(appAdapter);
    }

    @Override
    public void onBackPressed() {
        finishAfterTransition();
    }
}
