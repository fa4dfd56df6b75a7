/*
 * Draws and drives a vertical slider. The rounded clip is rebuilt on each size change, onDraw
 * paints the box and then the fill inside it, and touches turn the finger's height into a clamped
 * value. The listener hears touch start, each real change of value, and touch end; setValue clamps
 * and redraws without calling it.
 */
package com.welrovan.ios.iphone.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical slider drawn as a rounded box filled from the bottom up to value / max. Its range is
 * 0..android:max from the layout (100 when absent). A drag sets the value from the touch height
 * and tells the listener; setValue only moves the fill.
 */
public class BoxedVertical extends View {

    public interface OnValueChangeListener {
        void onTouchStarted(BoxedVertical boxedVertical);

        void onTouchStopped(BoxedVertical boxedVertical);

        void onValueChanged(BoxedVertical boxedVertical, int value);
    }

    private final int max;
    private int value;
    private OnValueChangeListener listener;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();

    public BoxedVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read by namespace and name, so a layout without android:max, or null attrs, gives 100.
        max = attrs == null ? 100 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
        boxPaint.setColor(0x66000000);
        fillPaint.setColor(0xFFFFFFFF);
    }

    public void setValue(int value) {
        // For example, 150 with max 100 becomes 100, and -5 becomes 0.
        this.value = Math.max(0, Math.min(max, value));
        invalidate();
    }

    public void setOnBoxedPointsChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        clip.reset();
        // The corner radius is a quarter of the width, e.g. 40 for a 160-pixel-wide view.
        clip.addRoundRect(0, 0, w, h, w / 4f, w / 4f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(clip);
        canvas.drawRect(0, 0, getWidth(), getHeight(), boxPaint);
        // The fill's top is the height times the unfilled fraction: height 400, value 25 and max
        // 100 start it at 300.
        canvas.drawRect(0, getHeight() * (1f - (float) value / max), getWidth(), getHeight(), fillPaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action returns true, so the view keeps receiving the whole gesture.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the sliding panel from taking the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onTouchStarted(this);
                }
                // fall through: a tap sets the value too
            case MotionEvent.ACTION_MOVE:
                // Height maps inversely to value: y 100 of height 400 with max 100 gives round(100
                // × 0.75) = 75. Touches above or below the view are clamped to max or 0 on the
                // next line.
                int newValue = Math.round(max * (1f - event.getY() / getHeight()));
                newValue = Math.max(0, Math.min(max, newValue));
                // A move that rounds to the same value sends nothing to the listener.
                if (newValue != value) {
                    setValue(newValue);
                    if (listener != null) {
                        listener.onValueChanged(this, value);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onTouchStopped(this);
                }
                return true;
        }
        return true;
    }
}
