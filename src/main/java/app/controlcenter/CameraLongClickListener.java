/*
 * Long press on the camera icon: it calls launchDefaultApp with 4, then collapses the sliding
 * panel if the panel is fully expanded. Returning true consumes the press.
 */
package app.controlcenter;

import android.view.View;

public class CameraLongClickListener implements View.OnLongClickListener
{
    public final NotificationFragment fragment;
    public CameraLongClickListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view)
    {
        fragment.appUtils.launchDefaultApp(fragment.getActivity(), 4);
        NotificationFragment.collapsePanel(fragment);
        return true;
    }
}
