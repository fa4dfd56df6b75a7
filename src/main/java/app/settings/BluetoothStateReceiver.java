/*
 * On each broadcast it receives, checks whether the default Bluetooth adapter is enabled and shows
 * or hides the status bar's Bluetooth icon to match.
 */
package app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public class BluetoothStateReceiver extends BroadcastReceiver {
    public final StatusBarView statusBar;

    public BluetoothStateReceiver(StatusBarView statusBar) {
        this.statusBar = statusBar;
    }

    public void onReceive(Context context, Intent intent) {

        // GONE rather than INVISIBLE frees the icon's space, so the neighbouring icons close the
        // gap.
        statusBar.bluetoothIcon.setVisibility((DeviceStatus.isBluetoothEnabled()) ? View.VISIBLE : View.GONE);
    }
}
