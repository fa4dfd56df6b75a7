/*
 * On each network-state broadcast it receives, checks whether Wi-Fi is enabled and shows or hides
 * the status bar's Wi-Fi icon to match.
 */
package app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public class WifiStateReceiver extends BroadcastReceiver {
    public final StatusBarView statusBar;

    public WifiStateReceiver(StatusBarView statusBar) {
        this.statusBar = statusBar;
    }

    public void onReceive(Context context, Intent intent) {

        // The icon reflects whether the Wi-Fi radio is enabled, not whether a network is
        // connected.
        statusBar.wifiIcon.setVisibility((DeviceStatus.isWifiEnabled()) ? View.VISIBLE : View.GONE);
    }

}
