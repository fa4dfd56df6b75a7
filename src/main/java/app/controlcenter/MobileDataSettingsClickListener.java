/*
 * Opens the system data roaming settings screen through DeviceStatus.activity when the cellular
 * tile is clicked. If starting it throws, for example because no activity handles the intent, the
 * stack trace is printed.
 */
package app.controlcenter;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import app.settings.DeviceStatus;

public class MobileDataSettingsClickListener implements View.OnClickListener {
    public final ControlCenterFragment fragment;

    public MobileDataSettingsClickListener(ControlCenterFragment fragment) {
    this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        try {
            DeviceStatus.activity.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
