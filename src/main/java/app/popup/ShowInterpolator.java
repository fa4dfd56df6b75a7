/*
 * Maps progress f to 1.2 - (1.55f - 1.1)^2: about -0.01 at 0, peaking at 1.2 near 0.71, 1.0 at 1.
 */
package app.popup;

import android.view.animation.Interpolator;

public class ShowInterpolator implements Interpolator {
    public ShowInterpolator(AppPopupMenu popupMenu) {
    }

    @Override
    public float getInterpolation(float f) {
        float offset = (1.55f * f) - 1.1f;
        return 1.2f - (offset * offset);
    }
}
