/*
 * Builds and shows a cancelable rating popup with a star bar, an emoji that follows the rating, an
 * action button, a 'not now' button and a native ad slot. show creates the dialog and wires three
 * listeners. Each listener holds this object and reads its public fields, so show assigns those
 * fields before it registers the listeners.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.iphonelauncher.ioslauncher.oslauncher.R;

import ads.AdManager;

@SuppressWarnings("ConstantConditions")
public class RatingDialog {

    public Dialog dialog;
    public Activity activity;
    public TextView notNowButton;
    public String appName;
    public TextView actionButton;
    public ImageView emojiIcon;
    public RatingBar ratingBar;

    public RatingDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        appName = activity.getString(R.string.app_name);
        dialog = new Dialog(activity, R.style.Theme_Dialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_rating);
        dialog.getWindow().getAttributes().windowAnimations = R.style.popup_window_animation;
        dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        // Views can be looked up only after setContentView has inflated the layout.
        notNowButton = dialog.findViewById(R.id.notNow1);
        notNowButton.setVisibility(View.VISIBLE);
        ((TextView) dialog.findViewById(R.id.title_txt)).setText("Like " + appName + "?");

        emojiIcon = dialog.findViewById(R.id.rateEmojiIcon);
        ratingBar = dialog.findViewById(R.id.ratingBar);
        actionButton = dialog.findViewById(R.id.button);
        // A one-element array lets the listener update the rating through a final reference.
        final float[] ratings = { 0.0f };
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, ratings));
        actionButton.setOnClickListener(new RateClickListener(this));
        notNowButton.setOnClickListener(new NotNowClickListener(this));
        dialog.show();
        // The native ad goes into the dialog's own ad view and loading label, so this call has to
        // follow setContentView.
        AdManager.getInstance().showNativeAd(activity, (NativeAdView) dialog.findViewById(R.id.nativeAdView),
                (TextView) dialog.findViewById(R.id.txtLoading), true);
    }
}
