package app.controlcenter;

import android.view.View;

/**
 * Every click calls settingsStore.open with parent.p().
 */
public class PrimaryActionClickListener implements View.OnClickListener {
    public final SettingsFragment parent;

    public PrimaryActionClickListener(SettingsFragment settingsFragment) {
        this.parent = settingsFragment;
    }

    @Override
    public void onClick(View v) {

        parent.settingsStore.open(parent.p());
    }
}
