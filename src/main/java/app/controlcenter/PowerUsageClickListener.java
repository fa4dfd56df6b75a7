/*
 * Opens the system power usage summary screen when clicked, starting it from the static
 * DeviceStatus.activity rather than from the fragment's own activity.
 */
package app.controlcenter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.settings.DeviceStatus;

import java.util.Objects;

public class PowerUsageClickListener implements View.OnClickListener {
    public final ControlCenterFragment fragment;

    public PowerUsageClickListener(ControlCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Throws NullPointerException before any launch if the fragment has no deviceState yet.
        Objects.requireNonNull(this.fragment.deviceState);
        try {
            DeviceStatus.activity.startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(DeviceStatus.activity, "Device not supported", Toast.LENGTH_LONG).show();
        }
    }
}
