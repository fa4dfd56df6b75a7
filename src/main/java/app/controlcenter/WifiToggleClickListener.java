package app.controlcenter;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import app.settings.DeviceStatus;

/**
 * Toggles Wi-Fi on versions where apps may do so, and otherwise opens the system connectivity
 * panel.
 */
public class WifiToggleClickListener implements View.OnClickListener {
    public final ControlCenterFragment fragment;

    public WifiToggleClickListener(ControlCenterFragment fragment) {
         this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        WifiManager wifi;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Apps can no longer toggle Wi-Fi directly from Android 10 on, so open the system panel
                DeviceStatus.activity.startActivity(new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY));
            } else {
                // The WifiManager is taken from the application context, not the activity, so it
                // does not hold on to the activity.
                wifi = (WifiManager) DeviceStatus.activity.getApplicationContext().
                        getSystemService(Context.WIFI_SERVICE);
                // Sets the opposite of the state isWifiEnabled reports; any exception is printed
                // and the click is ignored.
                wifi.setWifiEnabled(!DeviceStatus.isWifiEnabled());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
