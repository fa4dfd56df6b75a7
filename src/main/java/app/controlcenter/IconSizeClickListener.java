package app.controlcenter;

import android.view.View;

import ads.AdCallback;
import ads.AdManager;

/**
 * Listener for icon size linear layout under the settings fragment
 */
public class IconSizeClickListener implements View.OnClickListener {

    /**
     * used for referencing to parent context
     */
    public final SettingsFragment fragment;


    /**
     * parametrized constructor
     *
     * @param settingsFragment instance of settings fragment
     */
    public IconSizeClickListener(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }


    /**
     * The icon size dialog opens only after the interstitial closes or fails, so both callbacks
     * must stay the same.
     */
    @Override
    public void onClick(View v) {
        AdManager.getInstance().showInterstitialAd(fragment.getActivity(), false, new AdCallback() {
            @Override
            public void onAdClosed() {
                SettingsFragment.showIconSizeDialog(fragment);
            }

            @Override
            public void onAdFailed() {
                SettingsFragment.showIconSizeDialog(fragment);
            }
        });
    }

}
