/*
 * Click listener bound to a ControlCenterFragment. Each tap reads that fragment's appUtils and its
 * current activity at the moment of the click.
 */
package app.controlcenter;

import android.view.View;

/**
 * Tap calls launchDefaultApp on appUtils with 5.
 */
public class ActionClickListener implements View.OnClickListener
{
    public final ControlCenterFragment fragment;
    public ActionClickListener(ControlCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.appUtils.launchDefaultApp(fragment.getActivity(), 5);
    }
}
