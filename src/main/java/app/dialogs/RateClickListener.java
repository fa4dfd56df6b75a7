/*
 * Handles the rating dialog's action button. With no network it shows a long toast and leaves the
 * dialog open, so the user can press the button again. Otherwise it hands off to AppUtils.rateApp
 * and then closes the dialog.
 */
package app.dialogs;

import android.view.View;
import android.widget.Toast;

import com.iphonelauncher.ioslauncher.oslauncher.R;

import app.settings.AppUtils;

public class RateClickListener implements View.OnClickListener {
    public final RatingDialog ratingDialog;

    public RateClickListener(RatingDialog ratingDialog) {
        this.ratingDialog = ratingDialog;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isNetworkAvailable(ratingDialog.activity)) {
            Toast.makeText(ratingDialog.activity,
                    ratingDialog.activity.getResources()
                            .getString(R.string.Msg_Internet_Connection),
                    Toast.LENGTH_LONG).show();
        } else {
            AppUtils.rateApp(ratingDialog.activity);
            if (ratingDialog.dialog != null) {
                ratingDialog.dialog.dismiss();
            }
        }
    }
}
