/*
 * Shows the innermost grid of app icons inside a SubAppLibraryAdapter cell, each with the
 * attribute label when its type matches. Cells get no click listener here.
 */
package app.launcher.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iphonelauncher.ioslauncher.oslauncher.R;

import model.AppInfo;
import app.settings.AppUtils;
import enums.AppTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class SubSubAppLibraryAdapter extends RecyclerView.Adapter {
    public Activity activity;

    public List<AppInfo> items = new ArrayList<>();

    public SubSubAppLibraryAdapter(Activity activity, List<AppInfo> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Capped at four cells, but the list that SubAppLibraryAdapter passes already holds at
        // most four items, so the cap does not cut it there.
        return items.size()>4?4:items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SubSubViewHolder viewHolder = (SubSubViewHolder) holder;
        // Positions run from 0 to at most 3, and getItemCount ensures the list holds that many
        // entries.
        final AppInfo item = items.get(position);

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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates raw_sub_sub_app_library_list for every cell, since there is a single view type.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.raw_sub_sub_app_library_list, parent, false);
        return new SubSubViewHolder(itemView);
    }

    /**
     * Keeps only the icon and attribute label views, which are the ones binding updates.
     */
    public class SubSubViewHolder extends RecyclerView.ViewHolder {
        public ImageView appIcon;
        public TextView adsAttribute;

        public SubSubViewHolder(View itemView) {
            super(itemView);

            LinearLayout mainLayout = itemView.findViewById(R.id.loutMain);
            appIcon = itemView.findViewById(R.id.imgAppIcon);
            adsAttribute = itemView.findViewById(R.id.txtAdsAttribute);
        }
    }
}
