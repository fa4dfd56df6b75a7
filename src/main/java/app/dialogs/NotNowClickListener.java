/*
 * Handles the rating dialog's 'not now' button by dismissing the dialog and then finishing the
 * host activity.
 */
package app.dialogs;

import android.view.View;

public class NotNowClickListener implements View.OnClickListener {
    public final RatingDialog ratingDialog;

    public NotNowClickListener(RatingDialog ratingDialog) {
        this.ratingDialog = ratingDialog;
    }

    @Override
    public void onClick(View v) {
        ratingDialog.dialog.dismiss();
        ratingDialog.activity.finish();
    }
}
