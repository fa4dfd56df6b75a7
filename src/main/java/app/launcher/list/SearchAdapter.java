/*
 * Lists apps for search and provides an alphabet index over them. items is the list on screen and
 * allItems is the full source; both start as the same list. SearchFilterTask later replaces items,
 * on the main thread, with the matches it finds in allItems. Each row shows an icon and a name and
 * hands its app to SearchItemClickListener. getSections builds the letters and their first
 * positions, which getPositionForSection then reads.
 */
package app.launcher.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iphonelauncher.ioslauncher.oslauncher.R;

import model.AppInfo;
import app.settings.AppUtils;
import enums.AppTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class SearchAdapter extends RecyclerView.Adapter implements SectionIndexer {

    public List<AppInfo> items = new ArrayList<>();
    /**
     * Filtering reads from this list, so replacing items does not lose the apps that a shorter
     * query should bring back.
     */
    public List<AppInfo> allItems = new ArrayList<>();
    public Activity activity;
    public AppUtils utils;
    public Timer timer;
    /**
     * Filled by getSections and null until that runs, so getPositionForSection must be called
     * after it.
     */
    public ArrayList<Integer> mSectionPositions;

    public SearchAdapter(Activity activity, List<AppInfo> items) {
        this.activity = activity;
        this.items = items;
        this.allItems = items;
        utils = new AppUtils();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SearchViewHolder viewHolder = (SearchViewHolder) holder;
        final AppInfo item = items.get(position);

        viewHolder.appName.setText(item.name);
        AppUtils.loadAppIcon(activity, item, viewHolder.appIcon);

        // The attribute label appears only for items whose type is AppTypeEnum.typeName(20).
        if (AppUtils.isNullOrEmpty(item.type)) {
            viewHolder.adsAttribute.setVisibility(View.GONE);
        } else if (item.type.equals(AppTypeEnum.typeName(20))) {
            viewHolder.adsAttribute.setVisibility(View.VISIBLE);
        } else {
            viewHolder.adsAttribute.setVisibility(View.GONE);
        }

        viewHolder.mainLayout.setOnClickListener(new SearchItemClickListener(this, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.raw_search_list, parent, false);
        return new SearchViewHolder(itemView);
    }

    @Override
    public Object[] getSections() {
        // Letters are added in the order they first appear in items, each with the index of its
        // first app. For example, Camera, Chrome, Maps gives sections C and M with positions 0 and
        // 2.
        List<String> sections = new ArrayList<>(26);
        mSectionPositions = new ArrayList<>(26);
        for (int i = 0, size = items.size(); i < size; i++) {
            // Each name must have at least one character, since charAt(0) is read.
            String section = String.valueOf(items.get(i).name.charAt(0)).toUpperCase();
            if (!sections.contains(section)) {
                sections.add(section);
                mSectionPositions.add(i);
            }
        }
        return sections.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // sectionIndex must fall within the list built by the last getSections call.
        return mSectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mainLayout;
        public ImageView appIcon;
        public TextView appName;
        public TextView adsAttribute;

        public SearchViewHolder(View itemView) {
            super(itemView);

            mainLayout = itemView.findViewById(R.id.loutMain);
            appIcon = itemView.findViewById(R.id.imgAppIcon);
            appName = itemView.findViewById(R.id.txtAppName);
            adsAttribute = itemView.findViewById(R.id.txtAdsAttribute);
        }
    }
}
