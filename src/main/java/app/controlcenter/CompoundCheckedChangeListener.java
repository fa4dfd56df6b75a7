/*
 * Saves the control-center switch only after an interstitial ad step finishes. Whether the ad
 * closes or fails, the same two steps run: AppUtils.controlCenterEnabled gets the new checked
 * value, and the state of parent.controlCenterBox is saved through SettingsFragment.
 */
package app.controlcenter;

import android.widget.CompoundButton;

import app.settings.AppUtils;

import ads.AdCallback;
import ads.AdManager;

public class CompoundCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment parent;

    public CompoundCheckedChangeListener(SettingsFragment parentFragment) {
        parent = parentFragment;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        // If neither callback fires, the flag and the saved state keep their old values while the
        // switch already shows the new one.
        AdManager.getInstance().showInterstitialAd(parent.getActivity(), false, new AdCallback() {
            @Override
            public void onAdClosed() {
                AppUtils.controlCenterEnabled = isChecked;
                SettingsFragment.saveCheckBoxState(parent, parent.controlCenterBox);
            }

            @Override
            public void onAdFailed() {
                AppUtils.controlCenterEnabled = isChecked;
                SettingsFragment.saveCheckBoxState(parent, parent.controlCenterBox);
            }
        });



    }
}
