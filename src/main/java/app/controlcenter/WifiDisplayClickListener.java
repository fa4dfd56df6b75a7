/*
 * Opens a screen-casting settings page from the control center button, trying the wifi display
 * settings action first. If no activity handles that action, it falls back to the cast settings
 * action. If that also fails, it shows a "Device not supported" toast.
 */
package app.controlcenter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import app.settings.DeviceStatus;

/**
 * Listener for wifi display toggle button under the control center
 */
public class WifiDisplayClickListener implements View.OnClickListener {

    /**
     * instance of parent fragment
     */
    public final ControlCenterFragment host;


    /**
     * parametrized constructor
     *
     * @param controlCenterFragment instance of parent fragment
     */
    public WifiDisplayClickListener(ControlCenterFragment controlCenterFragment) {
        host = controlCenterFragment;
    }


    @Override
    public void onClick(View v) {
        try {
            // Only ActivityNotFoundException is caught here; any other exception from this call
            // propagates out of onClick.
            DeviceStatus.activity.startActivity(new Intent("android.settings.WIFI_DISPLAY_SETTINGS"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            try {
                // This fallback catches any exception, so every failure at this step ends in the
                // long toast.
                DeviceStatus.activity.startActivity(new Intent(Settings.ACTION_CAST_SETTINGS));
            } catch (Exception ex) {
                Toast.makeText(DeviceStatus.activity,
                        "Device not supported", Toast.LENGTH_LONG).show();
            }
        }
    }
}
