/*
 * Turns a list of AppInfo entries into rows with a name and one of two squircle icon views. The
 * API level picks which icon view is visible and receives the loaded icon. The row's container
 * launches the app through DefaultAppClickListener. Both icon views forward their taps to the
 * container, so whichever icon is visible behaves like the row.
 */
package app.launcher.list;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iphonelauncher.ioslauncher.oslauncher.R;
import com.welrovan.ios.iphone.custom.SquircleView;
import com.welrovan.ios.iphone.custom.squircleview.views.SquircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.settings.AppUtils;
import model.AppInfo;

public class DefaultAppsAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public List<AppInfo> apps = new ArrayList<>();
    public AppUtils utils;

    public DefaultAppsAdapter(Activity activity, List<AppInfo> apps) {
        this.activity = activity;
        this.apps = apps;
        this.utils = new AppUtils();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        DefaultAppViewHolder separateHolder = ((DefaultAppViewHolder) holder);
        AppInfo app = apps.get(position);

        // On API 23 and above the SquircleImageView shows the icon; below it the SquircleView
        // does, and the other view is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            separateHolder.iconBackground.setVisibility(View.GONE);
            separateHolder.icon.setVisibility(View.VISIBLE);
            AppUtils.loadAppIcon(activity, app, separateHolder.icon);
        } else {
            separateHolder.iconBackground.setVisibility(View.VISIBLE);
            separateHolder.icon.setVisibility(View.GONE);
            AppUtils.loadAppIcon(activity, app, separateHolder.iconBackground);
        }

        separateHolder.title.setText(app.name);
        // Rebound on every bind because recycled holders are reused for other apps.
        separateHolder.container.setOnClickListener(new DefaultAppClickListener(this, app));

        separateHolder.iconBackground.setOnClickListener(new DefaultAppFirstClickListener(this, separateHolder));
        separateHolder.icon.setOnClickListener(new DefaultAppSecondClickListener(this, separateHolder));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false; RecyclerView attaches the row itself.
        return new DefaultAppViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.raw_default_apps, parent, false));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public class DefaultAppViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        /**
         * Icon view used below API 23.
         */
        public SquircleView iconBackground;
        /**
         * Icon view used on API 23 and above.
         */
        public SquircleImageView icon;
        public TextView title;

        public DefaultAppViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.loutMain);
            icon = (SquircleImageView) itemView.findViewById(R.id.imgAppIcon23);
            iconBackground = (SquircleView) itemView.findViewById(R.id.imgAppIcon21);
            title = (TextView) itemView.findViewById(R.id.txtAppName);
        }

    }

}
