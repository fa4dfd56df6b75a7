package app.controlcenter;

import android.bluetooth.BluetoothAdapter;
import android.view.View;

/**
 * Listener for bluetooth toggle button under the control center
 */
public class BluetoothToggleListener implements View.OnClickListener {

    /**
     * instance of parent fragment
     */
    public final ControlCenterFragment host;


    /**
     * parametrized constructor
     *
     * @param controlCenterFragment instance of parent fragment
     */
    public BluetoothToggleListener(ControlCenterFragment controlCenterFragment) {
        host = controlCenterFragment;
    }


    @Override
    public void onClick(View v) {
        try {
            // On a device without Bluetooth this is null. The exception from using it is caught
            // below and only logged.
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // The toggle direction comes from the host's device state, not from the adapter.
            boolean isBluetoothEnabled = host.deviceState.isBluetoothEnabled();
            if (!isBluetoothEnabled) {
                bluetoothAdapter.enable();
            } else {
                bluetoothAdapter.disable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
