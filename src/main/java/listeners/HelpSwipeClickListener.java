package listeners;

import android.view.View;

import com.welrovan.ios.iphone.MainActivity;

/**
 * Hides the first-run help overlay when it is tapped.
 */
public class HelpSwipeClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public HelpSwipeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.helpSwipeLayout.setVisibility(View.GONE);
    }
}
