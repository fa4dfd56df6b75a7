package app.controlcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iphonelauncher.ioslauncher.oslauncher.R;

import java.util.ArrayList;
import java.util.List;

import app.launcher.list.AppListAdapter;
import model.AppInfo;
import model.NotificationItem;
import app.settings.AppUtils;
import app.settings.ScreenType;
import app.settings.SettingsKeys;

/**
 * Four-column app grid with notification counts. The list is taken from the arguments and kept
 * in step with removal and notification broadcasts.
 */
public class AppListFragment extends Fragment
{
    public static final int DEFAULT_MODE = 0;

    public RecyclerView appRecyclerView;
    public AppUtils appUtils;
    public List<AppInfo> apps = new ArrayList<>();
    public View rootView;

    public AppListAdapter adapter;
    public AppUpdateReceiver updateReceiver;
    @SuppressWarnings("FieldCanBeLocal")
    public BroadcastReceiver removeReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_app_list, container, false);

        appUtils = new AppUtils();

        //---GET PASSED OBJECT OR ARGUMENTS---
        if (getArguments() != null)
        {
            // Each key is read once and then removed from the arguments, so a later onCreateView
            // finds neither. Without the key, apps stays empty.
            final String APP_LIST_FRAG_KEY = "APP_LIST_FRAG";
            if (getArguments().containsKey(APP_LIST_FRAG_KEY))
                apps = getArguments().getParcelableArrayList(APP_LIST_FRAG_KEY);


            getArguments().remove(APP_LIST_FRAG_KEY);

            int listPosition = 0;
            if (getArguments().containsKey(SettingsKeys.positionKey))
                listPosition = getArguments().getInt(SettingsKeys.positionKey);

            getArguments().remove(SettingsKeys.positionKey);
        }



        //Setup RecyclerView for List of Apps
        appRecyclerView = rootView.findViewById(R.id.rvAppList);


        // Receive App Delete Broadcast-------------------------------
        refreshAppCounts();
        // refreshAppCounts above runs while adapter is still null, so it only sets the counts,
        // which the adapter created below then reads.
        removeReceiver = new AppRemovedReceiver(this);
        IntentFilter removeFilter = new IntentFilter();
        removeFilter.addAction("APP_REMOVE_UPDATE_LIST");
        getActivity().registerReceiver(removeReceiver, removeFilter);


        // Receive Updated App Information-------------------------------
        updateReceiver = new AppUpdateReceiver();
        IntentFilter updateFilter = new IntentFilter();
        updateFilter.addAction(SettingsKeys.notificationListenerReceiverName);
        getActivity().registerReceiver(updateReceiver, updateFilter);


        // Setup RecyclerView for List of Apps-------------------------------
        appRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter = new AppListAdapter(getActivity(), apps, ScreenType.MAIN_SCREEN, false);
        appRecyclerView.setAdapter(adapter);
        //---------------------------------------------------------------------

        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Unregister receiver---------------------------------------
        if (updateReceiver != null)
            getActivity().unregisterReceiver(updateReceiver);
        if (removeReceiver != null)
            getActivity().unregisterReceiver(removeReceiver);

    }

    /**
     * Refreshes the notifications, then sets each app's notificationCount. Counts are reset to 0
     * first, so an app with no group ends at 0. If several groups share a package, the last one
     * wins. When apps is empty, nothing changes.
     */
    public final void refreshAppCounts()
    {
        appUtils.groupNotifications();
        if (apps != null && apps.size() > 0 && AppUtils.groupedNotifications != null)
        {
            NotificationItem notificationItem;
            for (int i = 0; i < apps.size(); i++)
            {
                if (apps.get(i).notificationCount != 0)
                    apps.get(i).notificationCount = 0;

                for (int j = 0; j < AppUtils.groupedNotifications.size(); j++)
                {
                    notificationItem = AppUtils.groupedNotifications.get(j);
                    if (apps.get(i).packageName.equals(notificationItem.app.packageName))
                        apps.get(i).notificationCount = notificationItem.count;
                }
            }

            if (adapter != null)
                adapter.notifyDataSetChanged();

        }

    }

    /**
     * Linear search by package name that returns the first match or -1. apps must be non-null. A
     * null packageName returns -1 as long as no entry's packageName is null.
     */
    public final int indexOfApp(List<AppInfo> apps, String packageName)
    {
        for (int i = 0; i < apps.size(); i++)
        {
            if (apps.get(i).packageName.equals(packageName))
                return i;

        }

        return -1;
    }

    /**
     * Recounts on every notification-listener broadcast; the event extra does not change the
     * result.
     */
    public class AppUpdateReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            refreshAppCounts();

        }
    }
}
