/*
 * Shows one row per NotificationItem with the app's icon and name, the title, the time and the
 * text. A row whose count is above one becomes a summary that says how many further notifications
 * there are. Tapping a row hands the item and this adapter to NotificationClickListener, which
 * reads the listener field to reach the notification panel.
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

import model.NotificationItem;
import app.settings.AppUtils;
import app.settings.NotificationHandler;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter {
    public Activity activity;

    public List<NotificationItem> notifications = new ArrayList<>();
    /**
     * Read by NotificationClickListener, which casts it to NotificationAdapterCallback.
     */
    public NotificationHandler listener;

    public NotificationAdapter(Activity activity, List<NotificationItem> notifications, NotificationHandler listener) {
        this.activity = activity;
        this.notifications = notifications;
        this.listener = listener;

        Object urlPattern = AppUtils.URL_PATTERN;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final NotificationViewHolder viewHolder = (NotificationViewHolder) holder;
        final NotificationItem item = notifications.get(position);

        // item.app must be non-null, since its name is read on the next line as well.
        AppUtils.loadAppIcon(activity, item.app, viewHolder.appIcon);
        viewHolder.appName.setText(item.app.name);
        viewHolder.title.setText(item.title);
        viewHolder.time.setText(item.time);

        // Both branches set the subtitle and the extra-notifications layout, because a reused
        // holder keeps whatever a previous item left there. For example, a count of 3 replaces the
        // title with "2 more notifications" and hides the subtitle, while a count of 1 or 0 shows
        // item.text.
        if (item.count > 1) {
            // The expression is evaluated left to right, so count - 1 is computed as a number
            // before the text is joined on.
            viewHolder.title.setText(String.valueOf(item.count - 1 + " more notifications"));
            viewHolder.subTitle.setVisibility(View.GONE);
            viewHolder.moreNotificationLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.subTitle.setText(item.text);
            viewHolder.subTitle.setVisibility(View.VISIBLE);
            viewHolder.moreNotificationLayout.setVisibility(View.GONE);
        }

        // A new listener is made on each bind, so a click reports the item now bound to this row.
        viewHolder.mainLayout.setOnClickListener(new NotificationClickListener(this, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.raw_notification_layout, parent, false);
        return new NotificationViewHolder(itemView);
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mainLayout;
        public LinearLayout moreNotificationLayout;
        public ImageView appIcon;
        public TextView appName;
        public TextView title;
        public TextView time;
        public TextView subTitle;

        public NotificationViewHolder(View itemView) {
            super(itemView);

            mainLayout = itemView.findViewById(R.id.loutMain);
            moreNotificationLayout = itemView.findViewById(R.id.loutMoreNotification);
            appIcon = itemView.findViewById(R.id.imgAppIcon);
            appName = itemView.findViewById(R.id.txtAppName);
            time = itemView.findViewById(R.id.txtTime);
            title = itemView.findViewById(R.id.txtTitle);
            subTitle = itemView.findViewById(R.id.txtSubTitle);
        }
    }
}
