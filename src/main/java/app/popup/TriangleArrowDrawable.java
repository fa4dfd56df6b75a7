/*
 * Draws a bordered triangular arrow: a triangle over the full bounds in the border color, then one
 * inset by arrowSize in the fill color on top. direction 1 puts the apex at the top center and 2
 * at the bottom center; any other value builds empty paths. Both paths are rebuilt on each bounds
 * change and built in draw if still missing.
 */
package app.popup;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

public class TriangleArrowDrawable extends ColorDrawable {
    public final Paint borderPaint;
    public static final int DIRECTION_NONE = 0;
    public final int arrowSize;
    public final int direction;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path downPath;
    public Path upPath;

    public TriangleArrowDrawable(int direction, int fillColor, int arrowSize, int borderColor) {
        this.direction = direction;
        this.arrowSize = arrowSize;
        this.fillPaint.setColor(fillColor);
        // The border paint copies the fill paint's anti-alias flag, then takes its own color;
        // later setColor and setColorFilter calls change only fillPaint.
        this.borderPaint = new Paint(this.fillPaint);
        this.borderPaint.setColor(borderColor);
    }

    public final synchronized void buildUpPath(Rect rect) {
        this.upPath = new Path();
        if (this.direction == 1) {
            // For bounds 40 x 20 and arrowSize 2 this gives (2,20), (20,2), (38,20), inside the
            // outer triangle.
            this.upPath.moveTo((float) this.arrowSize, (float) rect.height());
            this.upPath.lineTo((float) (rect.width() / 2), (float) this.arrowSize);
            this.upPath.lineTo((float) (rect.width() - this.arrowSize), (float) rect.height());
        } else if (this.direction == 2) {
            this.upPath.moveTo((float) this.arrowSize, 0.0f);
            this.upPath.lineTo((float) (rect.width() / 2), (float) (rect.height() - this.arrowSize));
            this.upPath.lineTo((float) (rect.width() - this.arrowSize), 0.0f);
        }
        this.upPath.close();
    }

    public final synchronized void buildDownPath(Rect rect) {
        this.downPath = new Path();
        if (this.direction == 1) {
            // The outer triangle spans the bounds: for 40 x 20, (0,20), (20,0), (40,20).
            this.downPath.moveTo(0.0f, (float) rect.height());
            this.downPath.lineTo((float) (rect.width() / 2), 0.0f);
            this.downPath.lineTo((float) rect.width(), (float) rect.height());
        } else if (this.direction == 2) {
            this.downPath.moveTo(0.0f, 0.0f);
            this.downPath.lineTo((float) (rect.width() / 2), (float) rect.height());
            this.downPath.lineTo((float) rect.width(), 0.0f);
        }
        this.downPath.close();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        // Both paths are always built together, so checking upPath alone shows whether downPath
        // exists.
        if (this.upPath == null) {
            buildUpPath(getBounds());
            buildDownPath(getBounds());
        }
        canvas.drawPath(this.downPath, this.borderPaint);
        canvas.drawPath(this.upPath, this.fillPaint);
    }

    @Override
    public int getOpacity() {
        if (this.fillPaint.getColorFilter() != null) {
            return PixelFormat.TRANSLUCENT;
        }
        // Opacity is judged from the fill color's alpha byte: alpha 0x80 gives TRANSLUCENT, while
        // 0 and 255 give TRANSPARENT and OPAQUE.
        switch (this.fillPaint.getColor() >>> 24) {
            case 0:
                return PixelFormat.TRANSPARENT;
            case 255:
                return PixelFormat.OPAQUE;
            default:
                return PixelFormat.TRANSLUCENT;
        }
    }

    @Override
    public void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        buildUpPath(rect);
        buildDownPath(rect);
    }

    @Override
    public void setColor(int i) {
        this.fillPaint.setColor(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.fillPaint.setColorFilter(colorFilter);
    }
}
