/*
 * Turns a list of hidden apps into rows of icon and name. Tapping a row passes the app to
 * HiddenAppClickListener, which removes it through the host's fragment.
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

import java.util.ArrayList;
import java.util.List;

import app.settings.AppInstanceListener;
import app.settings.AppUtils;
import model.AppInfo;

public class HiddenAppsAdapter extends RecyclerView.Adapter {

    /**
     * HiddenAppClickListener casts this to AppInstanceListenerImpl, so that is the type it must be
     * at runtime.
     */
    public AppInstanceListener host;
    public Activity activity;
    public List<AppInfo> apps = new ArrayList<>();

    public HiddenAppsAdapter(Activity activity, List<AppInfo> apps, AppInstanceListener host) {
        this.activity = activity;
        this.apps = apps;
        this.host = host;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        HiddenAppViewHolder separateHolder = ((HiddenAppViewHolder) holder);
        AppInfo app = apps.get(position);

        separateHolder.title.setText(app.name);
        AppUtils.loadAppIcon(activity, app, separateHolder.icon);
        // Rebound on every bind so a recycled row acts on its current app.
        separateHolder.container.setOnClickListener(new HiddenAppClickListener(this, app));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false; RecyclerView attaches the row itself.
        return new HiddenAppViewHolder(LayoutInflater
                .from(activity)
                .inflate(R.layout.raw_hidden_app_list, parent, false));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public class HiddenAppViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public ImageView icon;
        public TextView title;

        public HiddenAppViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.loutMain);
            icon = (ImageView) itemView.findViewById(R.id.imgAppIcon);
            title = (TextView) itemView.findViewById(R.id.txtAppName);
        }

    }

}
