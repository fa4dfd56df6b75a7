/*
 * Static helpers that read device state (Bluetooth, auto-rotate, mobile data, Wi-Fi) and switch
 * the camera torch. Most of them reach the system through one shared static Activity. The
 * constructor only stores that Activity, so an instance must be built before any helper that uses
 * it is called; StatusBarView builds one first thing in its constructor. torchOn mirrors whatever
 * torchCallback last reported.
 */
package app.settings;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public class DeviceStatus {
    public static Activity activity;
    public static boolean torchOn;

    public DeviceStatus(Activity activity) {
        DeviceStatus.activity = activity;
    }

    public static boolean isBluetoothEnabled() {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    public static boolean isAutoRotateOff() {
        int rotation;
        try {
            rotation = Settings.System.getInt(activity.getContentResolver(), "accelerometer_rotation");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            // A missing setting counts as 0, so auto-rotate is then reported as off.
            rotation = 0;
        }
        return rotation == 0;
    }

    public static boolean isNetworkConnected() {
        boolean connected = false;
        try {
            // Type 0 is the mobile network
            NetworkInfo networkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // A null NetworkInfo (no mobile interface) or a disconnected one leaves the result
            // false, and any exception above also returns false.
            if (networkInfo != null && networkInfo.isConnected()) {
                connected = true;
            }
            return connected;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isWifiEnabled() {
        return ((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }

    /**
     * Keeps torchOn in step with torch changes reported by the camera service; it receives nothing
     * until it is registered with a CameraManager.
     */
    public static CameraManager.TorchCallback torchCallback = new CameraManager.TorchCallback() {
        @Override
        public void onTorchModeChanged(String cameraId, boolean flashOn) {
            super.onTorchModeChanged(cameraId, flashOn);
            torchOn = flashOn;
        }
    };

    public static void setTorch(boolean enabled) {
        CameraManager cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            // Switches the torch on the first camera id the system lists.
            cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], enabled);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
}
