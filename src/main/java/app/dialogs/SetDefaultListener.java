/*
 * Handles the set-default button: it closes the launcher sheet, which also fires onHide through
 * the dismiss listener, and then calls the callback's onShow.
 */
package app.dialogs;

import android.view.View;

public class SetDefaultListener implements View.OnClickListener {
    public final DefaultLauncherDialog dialog;

    public SetDefaultListener(DefaultLauncherDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.callback.onShow();
    }
}
