/*
 * Toggles the system auto-rotate setting when the control center's rotation button is clicked. It
 * writes straight to Settings.System through the activity held in DeviceStatus. It reads two
 * values: the host fragment's device state and the current ACCELEROMETER_ROTATION. It flips the
 * setting based on the stored value, then writes it once more based on the earlier device-state
 * reading.
 */
package app.controlcenter;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import app.settings.DeviceStatus;

/**
 * Listener for auto rotate button
 */
public class AutoRotateClickListener implements View.OnClickListener {

    /**
     * used for referencing to parent context
     */
    public final ControlCenterFragment host;


    /**
     * parametrized constructor
     *
     * @param controlCenterFragment instance of parent fragment
     */
    public AutoRotateClickListener(ControlCenterFragment controlCenterFragment) {
        host = controlCenterFragment;
    }


    @Override
    public void onClick(View v) {
        try {
            boolean isAutoRotateOff = host.deviceState.isAutoRotateOff();
            // Throws SettingNotFoundException when the key is absent; every write below is then
            // skipped and control lands in the catch.
            int rotationMode = Settings.System.getInt(DeviceStatus.activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            if (rotationMode == 1) {
                // Before the accelerometer is turned off, USER_ROTATION is set to the display's
                // current rotation constant, so the fixed orientation matches the one on screen.
                Settings.System.putInt(DeviceStatus.activity.getContentResolver(), Settings.System.USER_ROTATION,
                        ((WindowManager) DeviceStatus.activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation());
                android.provider.Settings.System.putInt(DeviceStatus.activity.getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION, 0);
            } else {
                Settings.System.putInt(DeviceStatus.activity.getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION, 1);
            }

            // final state follows the rotation status read before the toggle
            Settings.System.putInt(DeviceStatus.activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, isAutoRotateOff ? 1 : 0);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

}
