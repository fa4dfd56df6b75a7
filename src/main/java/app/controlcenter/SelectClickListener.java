/*
 * Tap handler for ControlCenterFragment. It toggles the tapped view's selected state and passes
 * flashlightIcon's selected state to DeviceStatus.setTorch. Then updateIconColor restyles
 * flashlightIcon.
 */
package app.controlcenter;

import android.view.View;

import app.settings.DeviceStatus;

public class SelectClickListener implements View.OnClickListener
{
    public final ControlCenterFragment fragment;
    public SelectClickListener(ControlCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        if (v.isSelected())
            v.setSelected(false);
        else
            v.setSelected(true);

        DeviceStatus.setTorch(fragment.flashlightIcon.isSelected());
        fragment.updateIconColor(fragment.flashlightIcon);
    }
}
