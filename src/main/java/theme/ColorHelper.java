package theme;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public class ColorHelper {
    /** A border colour that stands out a little from the given colour: 20% toward white on dark, toward black on light. */
    public static int getBorderColor(int color) {
        return ColorUtils.blendARGB(color, ColorUtils.calculateLuminance(color) < 0.5 ? Color.WHITE : Color.BLACK, 0.2f);
    }
}
