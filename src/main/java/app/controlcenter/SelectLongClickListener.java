/*
 * Long press on the notification panel's flashlight icon. It toggles the pressed view's selected
 * state and passes flashlightIcon's selected state to DeviceStatus.setTorch. Returning true
 * consumes the press.
 */
package app.controlcenter;

import android.view.View;

import app.settings.DeviceStatus;

public class SelectLongClickListener implements View.OnLongClickListener
{
    public final NotificationFragment fragment;
    public SelectLongClickListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v)
    {
        if (v.isSelected())
            v.setSelected(false);
        else
            v.setSelected(true);

        DeviceStatus.setTorch(fragment.flashlightIcon.isSelected());
        return true;
    }
}
