package app.controlcenter;

import android.content.Context;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppUtils;
import app.ui.ClearSwipeCallback;

/**
 * Swipe handling for the notification list: a row swiped left or right is dismissed; the drawing
 * comes from ClearSwipeCallback.
 */
public class NotificationSwipeCallback extends ClearSwipeCallback
{
    public final NotificationFragment fragment;
    public NotificationSwipeCallback(NotificationFragment fragment, Context context)
    {
        super(context);

        this.fragment = fragment;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
    {
        return false;
    }

    /**
     * Drops the swiped group from groupedNotifications and its app's items from notifications, then
     * updates the list and the clear control.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
    {
        int position = viewHolder.getAdapterPosition();
        if (position < 0 || position >= AppUtils.groupedNotifications.size())
            return;

        String packageName = AppUtils.groupedNotifications.remove(position).app.packageName;
        for (int i = AppUtils.notifications.size() - 1; i >= 0; i--)
        {
            if (AppUtils.notifications.get(i) != null && AppUtils.notifications.get(i).app.packageName.equals(packageName))
                AppUtils.notifications.remove(i);
        }

        if (fragment.notificationAdapter != null)
            fragment.notificationAdapter.notifyDataSetChanged();

        fragment.updateVisibility();
    }
}
