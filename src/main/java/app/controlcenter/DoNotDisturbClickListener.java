/*
 * Switches Do Not Disturb between priority-only and all interruptions from the control center
 * button, on API 23 and later. Without notification-policy access it opens the system access
 * screen instead of changing anything, so the user has to grant access and then click again.
 */
package app.controlcenter;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import app.settings.DeviceStatus;

/**
 * Listener for do not disturb toggle button under the control center
 */
public class DoNotDisturbClickListener implements View.OnClickListener {

    /**
     * instance of parent fragment
     */
    public final ControlCenterFragment host;


    /**
     * parametrized constructor
     *
     * @param controlCenterFragment instance of parent fragment
     */
    public DoNotDisturbClickListener(ControlCenterFragment controlCenterFragment) {
        host = controlCenterFragment;
    }


    @Override
    public void onClick(View v) {

        // Below API 23 the click does nothing at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManager notificationManager =
                    (NotificationManager) DeviceStatus.activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    !notificationManager.isNotificationPolicyAccessGranted()) {
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                DeviceStatus.activity.startActivity(intent);
            } else {
                // Only the priority filter counts as on. From priority the filter goes to all;
                // from any other filter, such as none or alarms, it goes to priority.
                if (notificationManager.getCurrentInterruptionFilter() == NotificationManager.INTERRUPTION_FILTER_PRIORITY)
                    notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
                else
                    notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY);
            }
        }
    }
}
