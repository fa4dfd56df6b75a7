/*
 * Binds the app library's top-level list, turning each AppCategory into either a category row or
 * an ad row. A category row holds a two-column nested grid of its apps. The ad row shows four
 * icons and is used for the category whose name equals SettingsKeys.customAdsCategoryKey.
 * getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout, and
 * MainViewHolder looks up only that layout's views, so the other kind's fields stay null. Category
 * rows hand their apps to SubAppLibraryAdapter and wrap an ItemMenuListener in a
 * RecyclerTouchListener. Ad rows are filled only when the "custom_ad_enable" flag in the
 * "ADS_PREFS" preferences is true.
 */
package app.launcher.list;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import model.AppCategory;
import model.AppInfo;
import app.settings.AppUtils;
import app.settings.ItemListener;
import app.settings.SettingsKeys;
import app.ui.RecyclerTouchListener;

import com.bumptech.glide.Glide;
import com.iphonelauncher.ioslauncher.oslauncher.R;

import java.util.ArrayList;
import java.util.List;

public class MainAppLibraryAdapter extends RecyclerView.Adapter {
    public Activity activity;

    public List<AppCategory> categories = new ArrayList<>();
    public ItemListener listener;
    public AppUtils utils;
    /**
     * View type of a category row; the ad row uses 0, as returned by getItemViewType.
     */
    public int categoryViewType = 1;

    public MainAppLibraryAdapter(Activity activity, List<AppCategory> categories, ItemListener listener) {
        this.activity = activity;
        this.categories = categories;
        this.listener = listener;
        utils = new AppUtils();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MainViewHolder viewHolder = (MainViewHolder) holder;
        final AppCategory category = categories.get(position);

        // The holder is kept out of RecyclerView's recycle pool, so it is not handed to another
        // position after this bind.
        viewHolder.setIsRecyclable(false);
        if (getItemViewType(position) == categoryViewType) {
            viewHolder.categoryName.setText(category.name);
            // Each bind creates a fresh two-column grid, and SubAppLibraryAdapter puts at most
            // four cells in it.
            viewHolder.appList.setLayoutManager(new GridLayoutManager(activity, 2));

            List<AppInfo> items = category.apps;
            viewHolder.appList.setAdapter(new SubAppLibraryAdapter(activity, items));

            // The touch listener is added to this row's inner list and is given the row's category
            // and holder.
            viewHolder.appList.addOnItemTouchListener(new RecyclerTouchListener(activity, viewHolder.appList,
                    new ItemMenuListener(this, category, viewHolder)));

        } else {

            // The flag is read on every bind and defaults to false, so the ad row stays hidden
            // until the preference is set to true.
            SharedPreferences prefs = activity.getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
            boolean customAdsEnable = prefs.getBoolean("custom_ad_enable", false);

            // When enabled, both views are shown before the size check, so a category with fewer
            // than four apps gets a visible ad row whose icons, name and click listeners are left
            // unset.
            if (customAdsEnable) {
                viewHolder.adAttribute.setVisibility(View.VISIBLE);
                viewHolder.appsLayout.setVisibility(View.VISIBLE);

                List<AppInfo> items = category.apps;
                // Indexes 0 to 3 are read below, so the icons are filled only when the category
                // holds at least four apps.
                if (items != null && items.size() > 3) {
                    // Glide shows R.drawable.app_icon_not_found in place of any icon that fails to
                    // load.
                    Glide.with(activity).load(items.get(0).iconUrl).error(R.drawable.app_icon_not_found).into(viewHolder.adIcon1);
                    Glide.with(activity).load(items.get(1).iconUrl).error(R.drawable.app_icon_not_found).into(viewHolder.adIcon2);
                    Glide.with(activity).load(items.get(2).iconUrl).error(R.drawable.app_icon_not_found).into(viewHolder.adIcon3);
                    Glide.with(activity).load(items.get(3).iconUrl).error(R.drawable.app_icon_not_found).into(viewHolder.adIcon4);
                    viewHolder.adCategoryName.setText(activity.getResources().getString(R.string.More_Apps));

                    // Each icon gets its own listener class over the same item list.
                    viewHolder.adIcon1.setOnClickListener(new FirstAppClickListener(this, items));
                    viewHolder.adIcon2.setOnClickListener(new SecondAppClickListener(this, items));
                    viewHolder.adIcon3.setOnClickListener(new ThirdAppClickListener(this, items));
                    viewHolder.adIcon4.setOnClickListener(new FourthAppClickListener(this, items));
                }
            } else {
                viewHolder.adAttribute.setVisibility(View.GONE);
                viewHolder.appsLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty name, or any name other than SettingsKeys.customAdsCategoryKey, gives a
        // category row; only an exact match gives the ad type 0. For example, a category named
        // "Social" maps to 1.
        String key = categories.get(position).name;
        if (AppUtils.isNullOrEmpty(key)) {
            return categoryViewType;
        } else {
            if (key.equals(SettingsKeys.customAdsCategoryKey)) {
                return 0;
            } else {
                return categoryViewType;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // Any view type other than categoryViewType inflates the ad layout.
        if (viewType == categoryViewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_main_app_library_list, parent, false);
            viewHolder = new MainViewHolder(itemView, viewType);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_custom_ads_layout, parent, false);
            viewHolder = new MainViewHolder(itemView, viewType);
        }

        return viewHolder;
    }

    /**
     * Holds the views of both row kinds, but the constructor looks up only those in the inflated
     * layout, so onBindViewHolder must read only the fields that match the view type.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryName;
        public RecyclerView appList;
        public View transitionView;

        public TextView adCategoryName;
        public ImageView adIcon1;
        public ImageView adIcon2;
        public ImageView adIcon3;
        public ImageView adIcon4;
        public AppCompatTextView adAttribute;
        public LinearLayout appsLayout;

        public MainViewHolder(View view, int viewType) {
            super(view);

            if (viewType == categoryViewType) {
                transitionView = view.findViewById(R.id.loutMain);

                appList = view.findViewById(R.id.rvRawAppLibrary);
                categoryName = view.findViewById(R.id.txtCategoryName);
            } else {
                LinearLayout loutAdsMain = view.findViewById(R.id.loutAdsMain);

                adIcon1 = view.findViewById(R.id.imgAdsApp1);
                adIcon2 = view.findViewById(R.id.imgAdsApp2);
                adIcon3 = view.findViewById(R.id.imgAdsApp3);
                adIcon4 = view.findViewById(R.id.imgAdsApp4);
                adCategoryName = view.findViewById(R.id.txtAdsCategoryName);
                adAttribute = view.findViewById(R.id.adAttribute);
                appsLayout = view.findViewById(R.id.llApps);
            }
        }
    }
}
