/*
 * Click handler that closes the wrapped DefaultLauncherDialog through its null-checked dismiss.
 */
package app.dialogs;

import android.view.View;

public class CloseListener implements View.OnClickListener {
    public final DefaultLauncherDialog dialog;

    public CloseListener(DefaultLauncherDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
