package app.controlcenter;

import android.widget.CompoundButton;

import app.settings.AppUtils;

/**
 * Listener for battery percentage toggle under the settings fragment
 */
public class BatteryPercentToggleListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * used for referencing to parent context
     */
    public final SettingsFragment fragment;


    /**
     * parametrized constructor
     *
     * @param settingsFragment instance of settings fragment
     */
    public BatteryPercentToggleListener(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }


    /**
     * Unlike the other settings toggles, this one shows no interstitial: the flag is set and saved
     * at once. The flag goes first because saving reads it.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppUtils.showBatteryPercent = isChecked;
        SettingsFragment.saveCheckBoxState(fragment, fragment.batteryPercentBox);
    }

}
