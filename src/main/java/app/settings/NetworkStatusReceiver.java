/*
 * On each connectivity broadcast, sets the status bar's cellular icon to the full-signal drawable
 * when mobile data is connected and to the empty-signal drawable otherwise.
 */
package app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iphonelauncher.ioslauncher.oslauncher.R;

public class NetworkStatusReceiver extends BroadcastReceiver {
    public final StatusBarView statusBar;

    public NetworkStatusReceiver(StatusBarView statusBar) {
        this.statusBar = statusBar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Only these two states are drawn; signal strength itself is never read.
        statusBar.cellularIcon.setImageResource((DeviceStatus.isNetworkConnected())
                ? R.drawable.ic_cellular_signal_4
                : R.drawable.ic_cellular_signal_0);
    }
}
