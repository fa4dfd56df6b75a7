package app.controlcenter;

import android.view.View;

/**
 * Listener for rate us linear layout under the settings fragment
 */
public class RateUsClickListener implements View.OnClickListener {

    /**
     * used for referencing to parent context
     */
    public final SettingsFragment fragment;


    /**
     * parametrized constructor
     *
     * @param settingsFragment instance of settings fragment
     */
    public RateUsClickListener(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }


    /**
     * Delegates entirely to appUtils; no ad is shown for this row.
     */
    @Override
    public void onClick(View v) {
        fragment.appUtils.rateApp(fragment.getActivity());
    }

}
