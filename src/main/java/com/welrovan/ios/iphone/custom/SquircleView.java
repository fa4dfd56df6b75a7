/*
 * Rebuilds a rounded-square path whenever the size changes and clips the ImageView's normal
 * drawing to it.
 */
package com.welrovan.ios.iphone.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView clipped to a rounded square (corner radius 22.5% of the width), the app icon shape.
 */
public class SquircleView extends ImageView {

    private final Path clip = new Path();

    public SquircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clip.reset();
        // The radius is 22.5% of the width, e.g. 27 for a 120-pixel view; the height plays no
        // part.
        clip.addRoundRect(0, 0, w, h, w * 0.225f, w * 0.225f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(clip);
        // The image draws inside the clip; save and restore keep the clip off any later drawing.
        super.onDraw(canvas);
        canvas.restore();
    }
}
