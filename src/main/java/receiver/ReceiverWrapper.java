package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import app.settings.BatteryStatusListener;
import app.settings.StatusCallback;

/**
 * Battery-changed receiver: hands the level in percent and the charging state to the status bar of
 * the BatteryStatusListener it wraps.
 */
public class ReceiverWrapper extends BroadcastReceiver {
    public final StatusCallback callback;

    public ReceiverWrapper(StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        ((BatteryStatusListener) callback).statusBarView.updateBattery(level,
                status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
    }
}
