/*
 * Builds and shows a bottom sheet asking the user to make this app the default home screen, and
 * reports the outcome through a VisibilityListener. The constructor only stores the activity. show
 * must run before any listener acts, because it saves the callback they read and creates the sheet
 * they dismiss. The set-default button calls onShow, while every dismissal of the sheet, including
 * through the close icon, calls onHide.
 */
package app.dialogs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.iphonelauncher.ioslauncher.oslauncher.R;

import app.settings.AppUtils;
import app.settings.VisibilityListener;

public class DefaultLauncherDialog {

    public Button setDefaultButton;
    public Activity activity;
    public BottomSheetDialog dialog;
    public TextView titleText;
    public ImageView closeButton;
    public VisibilityListener callback;

    /**
     * Each call builds a fresh sheet and replaces the previous callback and view references.
     */
    public void show(VisibilityListener callback) {
        this.callback = callback;

        dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        dialog.setContentView(R.layout.dialog_default_launcher);
        // Clears the window background so that only the inflated layout's drawing is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        titleText = dialog.findViewById(R.id.txtTitle);
        setDefaultButton = dialog.findViewById(R.id.btnSetDefault);
        closeButton = dialog.findViewById(R.id.imgClose);

        titleText.setText(activity.getResources().getString(R.string.Msg_Set_Launcher) + " " +
                activity.getResources().getString(R.string.app_name) + " " +
                activity.getResources().getString(R.string.As_Default_Home));
        setDefaultButton.setOnClickListener(new SetDefaultListener(this));
        closeButton.setOnClickListener(new CloseListener(this));
        dialog.setOnDismissListener(new DismissListener(this));

        dialog.show();
    }

    public DefaultLauncherDialog(Activity activity) {
        this.activity = activity;
        Object pattern = AppUtils.URL_PATTERN;
    }

    /**
     * Does nothing before show has created the sheet.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
