/*
 * Handles a tap on the clear control. It cancels all of this app's posted notifications through
 * NotificationManager and empties the shared notification lists. It then refreshes the list and
 * hides the clear control.
 */
package app.controlcenter;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import app.settings.AppUtils;

public class NotificationClearListener implements View.OnClickListener
{
    public final NotificationFragment fragment;
    public NotificationClearListener(NotificationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {

        // Any exception, for example one from a detached fragment's null activity, is printed, and
        // the steps after it are skipped.
        try
        {
            NotificationManager notificationManager = (NotificationManager) fragment.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();

            // Both lists are cleared only when both exist. If either one is null, neither is
            // touched.
            if (AppUtils.notifications != null && AppUtils.groupedNotifications != null)
            {
                AppUtils.notifications.clear();
                AppUtils.groupedNotifications.clear();
            }


            // Update notification list
            if (fragment.notificationAdapter != null)
                fragment.notificationAdapter.notifyDataSetChanged();


            fragment.updateVisibility();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
