/*
 * Removes the tapped app from the hidden apps fragment's list, refreshes that fragment's adapter
 * and reports whether entries remain. It reaches the fragment by casting the adapter's host to
 * AppInstanceListenerImpl, so the host must be of that type.
 */
package app.launcher.list;

import android.view.View;

import java.util.List;

import app.controlcenter.AppInstanceListenerImpl;
import app.controlcenter.HiddenAppsFragment;
import model.AppInfo;

public class HiddenAppClickListener implements View.OnClickListener {

    public final HiddenAppsAdapter adapter;
    public final AppInfo app;

    public HiddenAppClickListener(HiddenAppsAdapter adapter, AppInfo app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        AppInstanceListenerImpl listener = (AppInstanceListenerImpl) adapter.host;
        HiddenAppsFragment fragment = listener.fragment;
        // remove deletes the first element equal to app by equals, or nothing if none matches.
        fragment.hiddenApps.remove(app);
        fragment.adapter.notifyDataSetChanged();
        List<AppInfo> list = fragment.hiddenApps;
        // tell the fragment whether any hidden apps remain
        fragment.showContent(list != null && list.size() > 0);
    }

}
