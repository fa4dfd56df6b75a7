/*
 * Passes the package name of the list's second app to the adapter's openAppInPlayStore. The list
 * must hold at least two elements and its items must be AppInfo.
 */
package app.launcher.list;

import android.view.View;

import java.util.List;

import model.AppInfo;

public class SecondAppClickListener implements View.OnClickListener {

    public final MainAppLibraryAdapter adapter;
    public final List apps;

    public SecondAppClickListener(MainAppLibraryAdapter adapter, List apps) {
        this.adapter = adapter;
        this.apps = apps;
    }

    @Override
    public void onClick(View v) {
        adapter.utils.openAppInPlayStore(adapter.activity, ((AppInfo) apps.get(1)).packageName);
    }

}
