/*
 * Status callback that holds the status bar it updates; StatusBarView wraps it in a
 * ReceiverWrapper for battery broadcasts.
 */
package app.settings;

public class BatteryStatusListener implements StatusCallback {
    public final StatusBarView statusBarView;

    public BatteryStatusListener(StatusBarView statusBar) {
        statusBarView = statusBar;
    }
}
