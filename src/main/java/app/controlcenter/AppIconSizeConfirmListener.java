/*
 * Confirms the icon-size dialog. A click sets AppUtils.wallpaperApplied, stores
 * parent.iconSizeRatio under APP_ICON_SIZE_RATIO through the parent's preference editor, and then
 * dismisses the dialog if it is still showing.
 */
package app.controlcenter;

import android.view.View;

import app.settings.AppUtils;

public class AppIconSizeConfirmListener implements View.OnClickListener {
    public final SettingsFragment parent;
    public final androidx.appcompat.app.AlertDialog dialog;

    public AppIconSizeConfirmListener(SettingsFragment parentFragment, androidx.appcompat.app.AlertDialog alertDialog) {
        parent = parentFragment;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {


        AppUtils.wallpaperApplied = true;
        parent.prefs.editor.putInt("APP_ICON_SIZE_RATIO", parent.iconSizeRatio);
        // commit writes synchronously, so the ratio is saved before the dialog closes.
        parent.prefs.editor.commit();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
