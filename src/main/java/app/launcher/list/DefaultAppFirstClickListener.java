/*
 * Forwards a tap on the squircle background icon to the row's container, so it runs the row's
 * click handling.
 */
package app.launcher.list;

import android.view.View;

public class DefaultAppFirstClickListener implements View.OnClickListener {

    public final DefaultAppsAdapter.DefaultAppViewHolder holder;

    public DefaultAppFirstClickListener(DefaultAppsAdapter adapter, DefaultAppsAdapter.DefaultAppViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.container.performClick();
    }

}
