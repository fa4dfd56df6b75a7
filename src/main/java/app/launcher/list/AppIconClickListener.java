/*
 * Forwards a tap on an app's icon card to the row's container, so the icon and the row share one
 * click handler.
 */
package app.launcher.list;

import android.view.View;

public class AppIconClickListener implements View.OnClickListener {

    public final AppListAdapter.AppViewHolder holder;

    public AppIconClickListener(AppListAdapter adapter, AppListAdapter.AppViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.container.performClick();
    }

}
