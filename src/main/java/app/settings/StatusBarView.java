/*
 * Runs an in-app status bar showing the clock, battery, cellular, airplane, Wi-Fi and Bluetooth
 * indicators, placed either inside a given root view or in the activity's own layout. Battery
 * level and charging state are read once at construction. Later changes arrive through receivers
 * that call back into this object's fields or update methods.
 */
package app.settings;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import com.iphonelauncher.ioslauncher.oslauncher.R;

import receiver.ReceiverWrapper;

/**
 * The constructor finds the views, paints the current state once, then registers five receivers,
 * which the screen that built it unregisters through unregisterReceivers when it is destroyed.
 */
public class StatusBarView {
    public Activity activity;
    public View rootView;
    public ImageView batteryIcon, airplaneModeIcon, cellularIcon, wifiIcon, bluetoothIcon;
    public TextClock clockView;
    public TextView batteryPercentView;
    /**
     * Slots follow registration order: battery, network, airplane, Bluetooth, Wi-Fi;
     * unregisterReceivers walks the same five.
     */
    public final BroadcastReceiver[] receivers = new BroadcastReceiver[5];

    public StatusBarView(Activity activity, View view) {
        this.activity = activity;
        rootView = view;
        // Stores the activity in DeviceStatus's static field; every DeviceStatus check below and
        // updateAirplaneMode depend on it, so this has to come first.
        new DeviceStatus(activity);

        // With no root view the widgets are looked up in the activity's content; otherwise the
        // search stays inside the given view and picks up that bar's widgets even if the activity
        // holds others with the same IDs.
        if (rootView == null) {
            clockView = activity.findViewById(R.id.txtClock);
            batteryPercentView = activity.findViewById(R.id.txtBatteryPercent);
            airplaneModeIcon = activity.findViewById(R.id.imgAirplaneMode);
            cellularIcon = activity.findViewById(R.id.imgCellularNetwork);
            wifiIcon = activity.findViewById(R.id.imgWifi);
            bluetoothIcon = activity.findViewById(R.id.imgBluetooth);
            batteryIcon = activity.findViewById(R.id.imgBattery);
        } else {
            clockView = rootView.findViewById(R.id.txtClock);
            batteryPercentView = rootView.findViewById(R.id.txtBatteryPercent);
            airplaneModeIcon = rootView.findViewById(R.id.imgAirplaneMode);
            cellularIcon = rootView.findViewById(R.id.imgCellularNetwork);
            wifiIcon = rootView.findViewById(R.id.imgWifi);
            bluetoothIcon = rootView.findViewById(R.id.imgBluetooth);
            batteryIcon = rootView.findViewById(R.id.imgBattery);
        }

        // Applies the 12/24-hour and battery-percent settings before the bar is first shown.
        updateClockFormat();

        // The capacity property is the charge level as a percentage, from 0 to 100.
        int batteryLevel = ((BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE))
                .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

        boolean isCharging;

        // BatteryManager.isCharging needs API 23, so older devices read the sticky battery
        // broadcast instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            BatteryManager myBatteryManager = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);
            isCharging = myBatteryManager.isCharging();
        } else {
            // Registering a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent
            // without subscribing. A missing status reads as -1 and counts as not charging, while
            // FULL counts as charging, so a plugged-in full battery shows the charging icon.
            int status = activity.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)).getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
        }

        updateBattery(batteryLevel, isCharging);
        cellularIcon.setImageResource((DeviceStatus.isNetworkConnected()) ? R.drawable.ic_cellular_signal_4 : R.drawable.ic_cellular_signal_0);
        updateAirplaneMode();

        bluetoothIcon.setVisibility((DeviceStatus.isBluetoothEnabled()) ? View.VISIBLE : View.GONE);
        wifiIcon.setVisibility((DeviceStatus.isWifiEnabled()) ? View.VISIBLE : View.GONE);

        // Each receiver is stored as it is registered, so unregisterReceivers removes those same
        // instances; for battery it is the ReceiverWrapper, not the listener, that is registered.
        activity.registerReceiver(receivers[0] = new ReceiverWrapper(new BatteryStatusListener(this)), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        activity.registerReceiver(receivers[1] = new NetworkStatusReceiver(this), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        activity.registerReceiver(receivers[2] = new AirplaneModeReceiver(this), new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        activity.registerReceiver(receivers[3] = new BluetoothStateReceiver(this), new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        activity.registerReceiver(receivers[4] = new WifiStateReceiver(this), new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }

    /**
     * Call this once, after the constructor: the platform throws IllegalArgumentException when
     * asked to unregister a receiver that is not registered.
     */
    public void unregisterReceivers() {
        for (BroadcastReceiver receiver : receivers) {
            activity.unregisterReceiver(receiver);
        }
    }

    public final void updateAirplaneMode() {
        // Reads the global airplane-mode flag, taking 0 (off) when it is absent; any nonzero value
        // shows the icon.
        airplaneModeIcon.setVisibility((Settings.Global.getInt(DeviceStatus.activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0) ? View.VISIBLE : View.GONE);
    }

    /**
     * Chooses the icon in 20-point buckets whose upper bounds are inclusive, for example 20 gives
     * the 20 icon, 21 the 40 icon and 81 the 100 icon. Values below 0 fall into the 20 bucket, and
     * values above 100 into the 100 bucket.
     */
    public final void updateBattery(int batteryLevel, boolean isCharging) {
        // The concatenation runs first, so a level of 57 is shown as "57%".
        batteryPercentView.setText((String.valueOf(batteryLevel + "%")));

        if (batteryLevel <= 20) {
            batteryIcon.setImageResource((isCharging) ? R.drawable.icn_battery_20_charging : R.drawable.icn_battery_20);
        } else if (batteryLevel <= 40) {
            batteryIcon.setImageResource((isCharging) ? R.drawable.icn_battery_40_charging : R.drawable.icn_battery_40);
        } else if (batteryLevel <= 60) {
            batteryIcon.setImageResource((isCharging) ? R.drawable.icn_battery_60_charging : R.drawable.icn_battery_60);
        } else if (batteryLevel <= 80) {
            batteryIcon.setImageResource((isCharging) ? R.drawable.icn_battery_80_charging : R.drawable.icn_battery_80);
        } else {
            batteryIcon.setImageResource((isCharging) ? R.drawable.icn_battery_100_charging : R.drawable.icn_battery_100);
        }
    }

    public void updateClockFormat() {
        // Both patterns follow the setting, so the device's own 12/24-hour mode does not override it;
        // the battery percentage shows only while its setting is on.
        clockView.setFormat12Hour(AppUtils.is12HourFormat ? "hh:mm" : "HH:mm");
        clockView.setFormat24Hour(clockView.getFormat12Hour());
        batteryPercentView.setVisibility(AppUtils.showBatteryPercent ? View.VISIBLE : View.GONE);
    }
}
