/*
 * Carries the adapter and the long-pressed app as the popup's action callback; its body declares
 * no methods.
 */
package app.launcher.list;

import app.popup.AppPopupMenu;
import model.AppInfo;

public class MenuActionListener implements AppPopupMenu.ActionCallback {

    public final AppListAdapter adapter;
    public final AppInfo app;

    public MenuActionListener(AppListAdapter adapter, AppInfo app) {
        this.adapter = adapter;
        this.app = app;
    }

}
