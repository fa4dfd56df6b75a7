/*
 * Opens the app behind a tapped notification, then collapses the notification panel through the
 * adapter's callback fragment.
 */
package app.launcher.list;

import android.content.Intent;
import android.view.View;

import java.util.Objects;

import app.controlcenter.NotificationAdapterCallback;
import app.controlcenter.NotificationFragment;
import model.AppInfo;
import model.NotificationItem;
import app.settings.NotificationHandler;

public class NotificationClickListener implements View.OnClickListener {

    public final NotificationAdapter adapter;
    public final NotificationItem item;

    public NotificationClickListener(NotificationAdapter adapter, NotificationItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        NotificationHandler handler = adapter.listener;
        NotificationItem item = this.item;
        // The cast and the null check sit outside the try. A listener that is not a
        // NotificationAdapterCallback, or a null one, throws to the caller instead of being
        // printed.
        NotificationAdapterCallback callback = (NotificationAdapterCallback) handler;
        Objects.requireNonNull(callback);
        try {
            AppInfo app = item.app;
            // Nothing happens when the item has no app or the app has no intent, and the panel
            // stays open.
            if (app != null) {
                Intent intent = app.intent;
                if (intent != null) {
                    NotificationFragment.activity.startActivity(intent);
                    NotificationFragment.collapsePanel(callback.fragment);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
