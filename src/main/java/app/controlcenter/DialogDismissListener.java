/*
 * Closes the given AlertDialog on click. A null dialog, or one that is no longer showing, makes
 * the click do nothing.
 */
package app.controlcenter;

import android.view.View;

public class DialogDismissListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;

    public DialogDismissListener(SettingsFragment settingsFragment, androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
