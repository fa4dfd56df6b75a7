/*
 * Fills one category's preview grid with at most four cells, the first three showing app icons.
 * The fourth cell shows the fourth app's icon when the category has exactly four apps. Otherwise
 * the fourth cell holds a nested SubSubAppLibraryAdapter grid of the following apps. Every cell
 * gets a SubAppClickListener.
 */
package app.launcher.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iphonelauncher.ioslauncher.oslauncher.R;

import model.AppInfo;
import app.settings.AppUtils;
import enums.AppTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class SubAppLibraryAdapter extends RecyclerView.Adapter {
    public Activity activity;

    public List<AppInfo> items = new ArrayList<>();

    public SubAppLibraryAdapter(Activity activity, List<AppInfo> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // At most four cells: the fourth holds the nested grid of items 3 to 6.
        return Math.min(items.size(), 4);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SubAppViewHolder viewHolder = (SubAppViewHolder) holder;
        final AppInfo item = items.get(position);

        // Position 3 exists only when there are at least four apps, so this branch covers five or
        // more. For example, six apps give a nested grid of items 3, 4 and 5, while exactly four
        // apps show item 3 as a plain icon.
        if(position > 2 && items.size() != 4){
            viewHolder.appIcon.setVisibility(View.GONE);
            viewHolder.appList.setVisibility(View.VISIBLE);
            // The icon and label are hidden, so the cell shows only the nested grid.
            viewHolder.adsAttribute.setVisibility(View.GONE);
            viewHolder.appList.setLayoutManager(new GridLayoutManager(activity, 2));

            // From the fourth item on, up to four more apps go into a nested grid
            ArrayList<AppInfo> list = new ArrayList<>();
            // With nine apps the bound is 7, so items 7 and 8 are left out of the nested grid.
            int size = items.size() > 7? 7: items.size();
            for(int i=3;i<size;i++){
                list.add(items.get(i));
            }
            viewHolder.appList.setAdapter(new SubSubAppLibraryAdapter(activity, list));

        }else{
            // Visibility is set both ways because the cell layout holds both the icon and the
            // nested list, and a reused holder may have shown the grid before.
            viewHolder.appIcon.setVisibility(View.VISIBLE);
            viewHolder.appList.setVisibility(View.GONE);
            AppUtils.loadAppIcon(activity, item, viewHolder.appIcon);

            // The attribute label appears only for items whose type is AppTypeEnum.typeName(20).
            if (AppUtils.isNullOrEmpty(item.type)) {
                viewHolder.adsAttribute.setVisibility(View.GONE);
            } else if (item.type.equals(AppTypeEnum.typeName(20))) {
                viewHolder.adsAttribute.setVisibility(View.VISIBLE);
            } else {
                viewHolder.adsAttribute.setVisibility(View.GONE);
            }
        }

        viewHolder.mainLayout.setOnClickListener(new SubAppClickListener(this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.raw_sub_app_library_list, parent, false);
        return new SubAppViewHolder(itemView);
    }

    public class SubAppViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mainLayout;
        public ImageView appIcon;
        public TextView adsAttribute;
        public RecyclerView appList;

        public SubAppViewHolder(View itemView) {
            super(itemView);

            mainLayout = itemView.findViewById(R.id.loutMain);
            appIcon = itemView.findViewById(R.id.imgAppIcon);
            adsAttribute = itemView.findViewById(R.id.txtAdsAttribute);
            appList = itemView.findViewById(R.id.rvRawAppLibrary);
        }
    }
}
