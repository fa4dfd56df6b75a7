/*
 * Handles a click on one popup entry. With a callback set, action 1 unhides the callback's app in
 * its adapter, action 2 opens the system uninstall screen for that app, and the popup is
 * dismissed. Separately, if the clicked entry is not marked selected, the hide animation and a
 * dismiss are posted to run after the click.
 */
package app.popup;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Objects;

import app.launcher.list.AppListAdapter;
import app.launcher.list.MenuActionListener;
import model.AppInfo;
import app.settings.AppUtils;

public  class MenuItemClickListener implements View.OnClickListener {

        /**
         * Only 1 and 2 trigger work; any other value only dismisses the popup.
         */
        public final int action;
        public final AppPopupMenu popupMenu;
        /**
         * Index into popupMenu.items; a value outside the list throws when clicked.
         */
        public final int position;

        @Override
        public void onClick(View view) {
            if (this.popupMenu.actionCallback != null) {
                AppPopupMenu.ActionCallback callback = this.popupMenu.actionCallback;
                int action = this.action;
                // A non-null callback must be a MenuActionListener, or this cast throws
                // ClassCastException.
                MenuActionListener menuActionListener = (MenuActionListener) callback;
                if (action == 1) {
                    // The app moves from the adapter's list back into AppUtils.hiddenApps, and the
                    // full list is saved before the adapter refreshes.
                    AppListAdapter adapter = menuActionListener.adapter;
                    AppInfo app = menuActionListener.app;
                    // Throws NullPointerException here if the listener has no adapter, before any
                    // state changes.
                    Objects.requireNonNull(adapter);
                    app.hidden = false;
                    adapter.apps.remove(app);
                    AppUtils.hiddenApps.add(app);
                    adapter.utils.saveAppInstances(adapter.activity, AppUtils.hiddenApps);
                    adapter.notifyDataSetChanged();
                } else if (action == 2) {
                    AppListAdapter adapter = menuActionListener.adapter;
                    AppInfo app = menuActionListener.app;
                    Objects.requireNonNull(adapter);
                    if (app != null) {
                        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                        // The URI has the form package:name, built from the app's package name.
                        intent.setData(Uri.parse(String.format("package:%s", new Object[]{app.packageName})));
                        adapter.activity.startActivity(intent);
                    }
                }
                this.popupMenu.popupWindow.dismiss();
            }
            if (!this.popupMenu.items.get(this.position).selected) {
                Objects.requireNonNull(this.popupMenu);
                // Posting defers the animation and dismiss until the current click has been
                // handled.
                view.post(new Runnable() {
                    public void run() {
                        AppPopupMenu menu = MenuItemClickListener.this.popupMenu;
                        menu.trackContainer.startAnimation(menu.hideAnimation);
                        MenuItemClickListener.this.popupMenu.popupWindow.dismiss();
                    }
                });
            }
        }

        public MenuItemClickListener(AppPopupMenu popupMenu, int position, int action) {
            this.popupMenu = popupMenu;
            this.position = position;
            this.action = action;
        }
}
