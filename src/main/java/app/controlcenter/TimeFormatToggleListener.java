package app.controlcenter;

import android.widget.CompoundButton;

import ads.AdCallback;
import ads.AdManager;
import app.settings.AppUtils;

/**
 * Listener for time format toggle under the settings fragment
 */
public class TimeFormatToggleListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * used for referencing to parent context
     */
    public final SettingsFragment fragment;


    /**
     * parametrized constructor
     *
     * @param settingsFragment instance of settings fragment
     */
    public TimeFormatToggleListener(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }


    /**
     * Like the other ad-gated toggles, the checked value is stored only after the interstitial
     * closes or fails.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        AdManager.getInstance().showInterstitialAd(fragment.getActivity(), false, new AdCallback() {
            @Override
            public void onAdClosed() {
                // This toggle drives AppUtils.is12HourFormat, which saveCheckBoxState writes under the
                // 12-hour format key. Set it before saving.
                AppUtils.is12HourFormat = isChecked;
                SettingsFragment.saveCheckBoxState(fragment, fragment.timeFormatBox);
            }

            @Override
            public void onAdFailed() {
                AppUtils.is12HourFormat = isChecked;
                SettingsFragment.saveCheckBoxState(fragment, fragment.timeFormatBox);
            }
        });

    }

}
