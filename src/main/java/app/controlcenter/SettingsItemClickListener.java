/*
 * Click handler that passes the fixed code 13 and the fragment's activity to
 * appUtils.launchDefaultApp.
 */
package app.controlcenter;

import android.view.View;

public class SettingsItemClickListener implements View.OnClickListener {
    public final ControlCenterFragment fragment;

    public SettingsItemClickListener(ControlCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.appUtils.launchDefaultApp(this.fragment.getActivity(), 13);
    }
}
