/*
 * Builds the notification panel: a vertical list over the shared AppUtils.groupedNotifications, a
 * clock, a status bar, and icons for clearing, the torch and the camera. onCreateView connects the
 * list to NotificationAdapter and NotificationSwipeCallback, and registers
 * NotificationUpdateReceiver for the SettingsKeys.notificationListenerReceiverName broadcast. It
 * also attaches the icon listeners; onDestroyView unregisters that receiver and the status bar's
 * receivers. Every update path (broadcast, swipe and clear) edits the static notification lists,
 * notifies the adapter and then calls updateVisibility. Each onCreateView overwrites the static
 * fields activity, rootLayout and swipeInfoLayout.
 */
package app.controlcenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iphonelauncher.ioslauncher.oslauncher.R;
import com.welrovan.ios.iphone.MainActivity;
import com.welrovan.ios.iphone.slideuplayout.SlidingUpPanelLayout;

import app.launcher.list.NotificationAdapter;
import app.settings.AppUtils;
import app.settings.DeviceStatus;
import app.settings.SettingsKeys;
import app.settings.StatusBarView;

public class NotificationFragment extends Fragment
{
    /**
     * This field is static, so it holds the activity of the most recently created view and is
     * shared by all instances.
     */
    public static Activity activity;

    public DeviceStatus deviceStatus;
    public RecyclerView notificationRecyclerView;
    public TextClock clockView;
    public AppUtils appUtils;
    public ImageView flashlightIcon, cameraIcon, clearIcon;
    public static LinearLayout swipeInfoLayout;
    public static RelativeLayout rootLayout;
    public RelativeLayout removeLayout;
    public View rootView;

    public NotificationAdapter notificationAdapter;
    public NotificationUpdateReceiver updateReceiver;
    public StatusBarView statusBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_notification, container, false);

        // Set before DeviceStatus and StatusBarView are built, because both receive it.
        activity = getActivity();

        appUtils = new AppUtils();

        deviceStatus = new DeviceStatus(activity);

        rootLayout = rootView.findViewById(R.id.loutRoot);
        notificationRecyclerView = rootView.findViewById(R.id.rvNotificationList);
        swipeInfoLayout = rootView.findViewById(R.id.loutSwipeInfo);
        removeLayout = rootView.findViewById(R.id.loutNotificationRemove);
        clearIcon = rootView.findViewById(R.id.imgClearNotification);
        clockView = rootView.findViewById(R.id.txtNotificationClock);
        flashlightIcon = rootView.findViewById(R.id.imgFlashlight);
        cameraIcon = rootView.findViewById(R.id.imgCamera);


        statusBar = new StatusBarView(activity, rootView);

        // Setup Notification list
        notificationRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Every update path here edits AppUtils.groupedNotifications in place and then calls
        // notifyDataSetChanged on this adapter. None of them builds a new adapter.
        notificationAdapter = new NotificationAdapter(getActivity(), AppUtils.groupedNotifications, new NotificationAdapterCallback(this));
        notificationRecyclerView.setAdapter(notificationAdapter);

        // ItemTouchHelper turns horizontal swipes on a row into
        // NotificationSwipeCallback.onSwiped, which drops that group.
        ItemTouchHelper notificationTouchHelper = new ItemTouchHelper(new NotificationSwipeCallback(this, getActivity()));
        notificationTouchHelper.attachToRecyclerView(notificationRecyclerView);



        // Receiver for updated notifications-------------------------------
        updateReceiver = new NotificationUpdateReceiver();
        IntentFilter updateFilter = new IntentFilter();
        updateFilter.addAction(SettingsKeys.notificationListenerReceiverName);
        // This registration is balanced by unregisterReceiver in onDestroyView.
        getActivity().registerReceiver(updateReceiver, updateFilter);

        clearIcon.setOnClickListener(new NotificationClearListener(this));
        // The flashlight and camera icons respond only to a long press. No short-tap listener is
        // set on them here.
        flashlightIcon.setOnLongClickListener(new SelectLongClickListener(this));
        cameraIcon.setOnLongClickListener(new CameraLongClickListener(this));

        return rootView;
    }

    /**
     * Updates statusBar's clock format, then picks the 12-hour pattern from AppUtils.is12HourFormat:
     * "hh:mm" shows 14:05 as 02:05, while "HH:mm" shows 14:05.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if (statusBar != null)
        {
            statusBar.updateClockFormat();
        }

        if (AppUtils.is12HourFormat)
            clockView.setFormat12Hour("hh:mm");
        else
            clockView.setFormat12Hour("HH:mm");
        // Both formats get the same pattern, so the clock ignores the device's 24-hour setting and
        // follows only AppUtils.is12HourFormat.
        clockView.setFormat24Hour(clockView.getFormat12Hour());
    }

    /**
     * Unregisters what onCreateView registered, so a replaced fragment's views get no more updates.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        getActivity().unregisterReceiver(updateReceiver);
        statusBar.unregisterReceivers();
    }

    /**
     * Shows the clear control only while groupedNotifications holds at least one group. The list
     * must be non-null.
     */
    public final void updateVisibility()
    {
        //Change notification clear visibility
        removeLayout.setVisibility(AppUtils.groupedNotifications.size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Collapses the static MainActivity.sSlidingPanel only when it is fully expanded. The cast
     * throws ClassCastException if fragment.getActivity() is not a MainActivity.
     */
    public static void collapsePanel(NotificationFragment fragment)
    {
        MainActivity activity = (MainActivity) fragment.getActivity();
        if (MainActivity.sSlidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED)
            MainActivity.sSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

    }

    /**
     * As an inner class it can reach this fragment's appUtils and adapter. Each broadcast regroups
     * the notifications, then refreshes the list and the clear control.
     */
    public class NotificationUpdateReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // This rebuilds AppUtils.groupedNotifications before the adapter is told to redraw, so
            // the rows show the new groups.
            appUtils.groupNotifications();


            //Update notification list
            if (notificationAdapter != null)
                notificationAdapter.notifyDataSetChanged();

            updateVisibility();

        }

    }
}
