package listeners;

import com.welrovan.ios.iphone.DefaultDialogActivity;

import app.settings.AppUtils;
import app.settings.VisibilityListener;

/**
 * Closes the prompt activity when the default-launcher sheet goes away; "set default" first opens
 * the home chooser.
 */
public class ActivityCallback implements VisibilityListener {
    public final DefaultDialogActivity activity;

    public ActivityCallback(DefaultDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        new AppUtils().resetHomeLauncher(activity);
        activity.finish();
    }

    @Override
    public void onHide() {
        activity.finish();
    }
}
