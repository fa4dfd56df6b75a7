package listeners;

import com.welrovan.ios.iphone.MainActivity;

/**
 * Posted when the home screen loses window focus: collapses the system status bar shade so the
 * app's own panel is the one that comes down. Where the platform refuses, nothing happens.
 */
public class FocusRefreshRunnable implements Runnable {
    public final MainActivity activity;

    public FocusRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Object statusBar = activity.getSystemService("statusbar");
            Class.forName("android.app.StatusBarManager").getMethod("collapsePanels").invoke(statusBar);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
