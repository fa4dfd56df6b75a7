/*
 * Click listener that hands each tap to the owning ControlCenterFragment's appUtils, using that
 * fragment's current activity as the context.
 */
package app.controlcenter;

import android.view.View;

/**
 * Tap calls launchDefaultApp on appUtils with 16.
 */
public class OptionClickListener implements View.OnClickListener
{
    public final ControlCenterFragment fragment;
    public OptionClickListener(ControlCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.appUtils.launchDefaultApp(fragment.getActivity(), 16);
    }
}
