/*
 * Handles the notification center checkbox on the settings screen by first showing an interstitial
 * ad and only then storing the new state. AppUtils.notificationPanelEnabled and its saved
 * preference change only when an ad callback runs, whether the ad closed or failed. Until then the
 * checkbox already shows the new state while the flag still holds the old one.
 */
package app.controlcenter;

import android.widget.CompoundButton;

import ads.AdCallback;
import ads.AdManager;
import app.settings.AppUtils;

/**
 * Listener for notification center toggle under the settings fragment
 */
public class NotificationCenterToggleListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * used for referencing to parent context
     */
    public final SettingsFragment fragment;


    /**
     * parametrized constructor
     *
     * @param settingsFragment instance of settings fragment
     */
    public NotificationCenterToggleListener(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        // isChecked is final so both callbacks can capture it. The flag must be set before
        // saveCheckBoxState, because that method writes the AppUtils flag, not the checkbox state.
        AdManager.getInstance().showInterstitialAd(fragment.getActivity(), false, new AdCallback() {
            @Override
            public void onAdClosed() {
                AppUtils.notificationPanelEnabled = isChecked;
                SettingsFragment.saveCheckBoxState(fragment, fragment.notificationCenterBox);
            }

            @Override
            public void onAdFailed() {
                AppUtils.notificationPanelEnabled = isChecked;
                SettingsFragment.saveCheckBoxState(fragment, fragment.notificationCenterBox);
            }
        });

    }

}
