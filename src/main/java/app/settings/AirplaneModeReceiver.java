/*
 * Broadcast receiver that asks the status bar it was built with to redraw its airplane-mode icon
 * each time a broadcast arrives.
 */
package app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AirplaneModeReceiver extends BroadcastReceiver {
    public final StatusBarView statusBar;

    public AirplaneModeReceiver(StatusBarView statusBar) {
        this.statusBar = statusBar;
    }

    public void onReceive(Context context, Intent intent) {

        statusBar.updateAirplaneMode();
    }
}
