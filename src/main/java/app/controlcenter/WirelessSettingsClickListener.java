/*
 * Opens the system wireless settings screen through DeviceStatus.activity when the airplane-mode
 * icon is clicked. If starting it throws, for example because no activity handles the intent, the
 * stack trace is printed.
 */
package app.controlcenter;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import app.settings.DeviceStatus;

public class WirelessSettingsClickListener implements View.OnClickListener {
    public final ControlCenterFragment fragment;

    public WirelessSettingsClickListener(ControlCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        try {
            DeviceStatus.activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
