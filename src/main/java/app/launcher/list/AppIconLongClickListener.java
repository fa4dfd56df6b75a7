/*
 * Forwards a long press on the icon card to the row's container, then reports the press as
 * consumed by returning true.
 */
package app.launcher.list;

import android.view.View;

public class AppIconLongClickListener implements View.OnLongClickListener {

    public final AppListAdapter.AppViewHolder holder;

    public AppIconLongClickListener(AppListAdapter adapter, AppListAdapter.AppViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        holder.container.performLongClick();
        return true;
    }

}
