/*
 * Reads the fragment's appUtils field at click time instead of capturing it when the listener is
 * built, so it uses whatever instance SettingsFragment holds then.
 */
package app.controlcenter;

import android.view.View;

/**
 * Every click calls appUtils.resetHomeLauncher with parent.getActivity().
 */
public class PrimaryActionClickListener implements View.OnClickListener {
    public final SettingsFragment parent;

    public PrimaryActionClickListener(SettingsFragment settingsFragment) {
        this.parent = settingsFragment;
    }

    @Override
    public void onClick(View v) {

        parent.appUtils.resetHomeLauncher(parent.getActivity());
    }
}
