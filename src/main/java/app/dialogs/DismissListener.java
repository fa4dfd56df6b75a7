/*
 * Forwards every dismissal of the launcher sheet to the stored callback's onHide. show stores that
 * callback before it registers this listener.
 */
package app.dialogs;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnDismissListener {
    public final DefaultLauncherDialog dialog;

    public DismissListener(DefaultLauncherDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog.callback.onHide();
    }
}
