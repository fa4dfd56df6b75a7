/*
 * Turns a list of AppInfo entries into RecyclerView rows of icon, name, notification badge and ads
 * label, and wires each row to this package's click listeners. Those listeners read their shared
 * state from the adapter: activity, utils, popupMenu and menuShowing. Rows whose type matches
 * AppTypeEnum.typeName(20) are shown and labelled only while the ADS_PREFS flag custom_ad_enable
 * is true. On MAIN_SCREEN rows also get a badge and long-press handling. On other screens the
 * badge is hidden and no long-press listener is set. The icon card size comes from a preference
 * read once in the constructor.
 */
package app.launcher.list;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.iphonelauncher.ioslauncher.oslauncher.R;

import java.util.ArrayList;
import java.util.List;

import app.popup.AppPopupMenu;
import app.settings.AppUtils;
import app.settings.ScreenType;
import model.AppInfo;
import enums.AppTypeEnum;

public class AppListAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public List<AppInfo> apps = new ArrayList<>();
    /**
     * Decides whether rows get the badge and long-press listeners.
     */
    public ScreenType screen;

    public AppUtils utils;
    public int iconSize;

    /**
     * Replaced by AppItemLongClickListener on each long press.
     */
    public AppPopupMenu popupMenu;
    /**
     * While true, long presses build no popup.
     */
    public boolean menuShowing = false;

    public AppListAdapter(Activity activity, List<AppInfo> apps, ScreenType screen, boolean menuShowing) {
        this.activity = activity;
        this.apps = apps;
        this.screen = screen;
        this.menuShowing = menuShowing;
        this.utils = new AppUtils();

        SharedPreferences pref = activity.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
        // Falls back to 80 when the key is absent; getIconSize treats the value as dp.
        this.iconSize = pref.getInt("APP_ICON_SIZE_RATIO", 80);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast assumes every holder came from this adapter's onCreateViewHolder.
        AppViewHolder separateHolder = ((AppViewHolder) holder);
        AppInfo app = apps.get(position);

        AppUtils.loadAppIcon(activity, app, separateHolder.icon);

        separateHolder.title.setText(app.name);
        // Listeners are set on every bind because recycled holders are reused for other apps.
        separateHolder.container.setOnClickListener(new AppItemClickListener(this, app));
        separateHolder.card.setOnClickListener(new AppIconClickListener(this, separateHolder));

        // Each branch sets visibility explicitly, since a recycled holder keeps whatever
        // visibility an earlier app left on it.
        if (!AppUtils.isNullOrEmpty(app.type) && app.type.equals(AppTypeEnum.typeName(20))) {
            SharedPreferences pref = activity.getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
            if (!pref.getBoolean("custom_ad_enable", false)) {
                separateHolder.container.setVisibility(View.GONE);
            } else {
                separateHolder.container.setVisibility(View.VISIBLE);
            }
        } else {
            separateHolder.container.setVisibility(View.VISIBLE);
        }

        if (!AppUtils.isNullOrEmpty(app.type) && app.type.equals(AppTypeEnum.typeName(20))) {
            SharedPreferences pref = activity.getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
            if (pref.getBoolean("custom_ad_enable", false)) {
                separateHolder.adsLabel.setVisibility(View.VISIBLE);
            } else {
                separateHolder.adsLabel.setVisibility(View.GONE);
            }
        } else {
            separateHolder.adsLabel.setVisibility(View.GONE);
        }

        // notification count badge
        if (screen == ScreenType.MAIN_SCREEN) {
            // The badge appears only for entries not of type typeName(20) whose count is nonzero,
            // showing the count as text.
            if ((AppUtils.isNullOrEmpty(app.type) || !app.type.equals(AppTypeEnum.typeName(20))) && app.notificationCount != 0) {
                separateHolder.badge.setVisibility(View.VISIBLE);
                separateHolder.badge.setText(String.valueOf(app.notificationCount));
            } else {
                separateHolder.badge.setVisibility(View.GONE);
            }
            separateHolder.container.setOnLongClickListener(new AppItemLongClickListener(this, app, separateHolder));
            separateHolder.card.setOnLongClickListener(new AppIconLongClickListener(this, separateHolder));
        } else {
            separateHolder.badge.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater
                .from(activity)
                .inflate(R.layout.raw_app_list, parent, false));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Converts iconSize from dp to pixels with the display density: 80 dp at density 2.75 gives
     * 220 px. The result is the same whatever w is, so the card is square.
     */
    public int getIconSize(boolean w) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconSize, metrics);
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public ImageView icon;
        public TextView title;
        public MaterialCardView card;
        public TextView badge;
        public TextView adsLabel;

        public AppViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.loutMain);
            icon = (ImageView) itemView.findViewById(R.id.imgAppIcon);
            title = (TextView) itemView.findViewById(R.id.txtAppName);
            badge = (TextView) itemView.findViewById(R.id.txtNotyCount);
            adsLabel = (TextView) itemView.findViewById(R.id.txtAdsAttribute);

            card = (MaterialCardView) itemView.findViewById(R.id.materialCardView);
            // Runs during holder construction, so the icon size preference read in the constructor
            // applies to every card.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getIconSize(true), getIconSize(false));
            card.setLayoutParams(params);
        }

    }

}
