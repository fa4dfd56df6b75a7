package listeners;

import android.app.Activity;
import android.content.Context;

import app.ui.SwipeHomeListener;

/**
 * Touch listener that opens the home screen on a tap or an upward swipe and finishes activity.
 */
public class ActivityTouchListener extends SwipeHomeListener {
    public Activity activity;

    public ActivityTouchListener(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }
}
