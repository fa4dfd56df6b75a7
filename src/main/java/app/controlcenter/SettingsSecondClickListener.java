/*
 * Click handler that passes the fixed code 4 and the fragment's activity to
 * appUtils.launchDefaultApp.
 */
package app.controlcenter;

import android.view.View;

public class SettingsSecondClickListener implements View.OnClickListener {
    public final ControlCenterFragment fragment;

    public SettingsSecondClickListener(ControlCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.appUtils.launchDefaultApp(this.fragment.getActivity(), 4);
    }
}
