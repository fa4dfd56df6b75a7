/*
 * Reacts to rating bar changes by recording the latest rating in a shared one-element array and
 * switching the dialog's emoji to match it.
 */
package app.dialogs;

import android.widget.ImageView;
import android.widget.RatingBar;

import com.iphonelauncher.ioslauncher.oslauncher.R;

public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final RatingDialog ratingDialog;
    public final float[] ratings;

    public RatingChangeListener(RatingDialog ratingDialog, float[] ratings) {
        this.ratingDialog = ratingDialog;
        this.ratings = ratings;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Slot 0 of the array that RatingDialog passes in holds the current rating.
        ratings[0] = rating;
        // Only exact whole ratings from 1 to 5 get their own emoji. A rating of 0, or a fractional
        // one such as 2.5, keeps emoji_0.
        int emojiRes = R.drawable.emoji_0;
        if (rating == 1) emojiRes = R.drawable.emoji_1;
        else if (rating == 2) emojiRes = R.drawable.emoji_2;
        else if (rating == 3) emojiRes = R.drawable.emoji_3;
        else if (rating == 4) emojiRes = R.drawable.emoji_4;
        else if (rating == 5) emojiRes = R.drawable.emoji_5;
        ratingDialog.emojiIcon.setImageResource(emojiRes);
    }
}
