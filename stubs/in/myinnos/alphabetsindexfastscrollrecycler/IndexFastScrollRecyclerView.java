// Stand-in for the alphabet index fast-scroll RecyclerView library (not served): an index bar at the right edge, made
// from the adapter's SectionIndexer sections; touching a letter scrolls its first row to the top.
package in.myinnos.alphabetsindexfastscrollrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class IndexFastScrollRecyclerView extends RecyclerView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float transparentValue = 0.6f;
    private int strokeWidth = 2;
    private float margin = 5;
    private int textSize = 12;
    private boolean previewVisible = true;
    private boolean barVisible = true;
    private final RectF bar = new RectF();
    private Object[] sections = new Object[0];
    private int touchedSection = -1;

    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setIndexBarTransparentValue(float value) {
        transparentValue = value;
        invalidate();
    }

    public void setIndexBarStrokeWidth(int width) {
        strokeWidth = width;
        invalidate();
    }

    public void setIndexbarMargin(float margin) {
        this.margin = margin;
        invalidate();
    }

    public void setIndexTextSize(int size) {
        textSize = size;
        invalidate();
    }

    public void setPreviewVisibility(boolean visible) {
        previewVisible = visible;
    }

    public void setIndexBarVisibility(boolean visible) {
        barVisible = visible;
        invalidate();
    }

    /** Reads the sections again and places the bar; false when there is no bar to show. */
    private boolean layoutBar() {
        if (!barVisible || !(getAdapter() instanceof SectionIndexer)) {
            return false;
        }
        sections = ((SectionIndexer) getAdapter()).getSections();
        float width = 2 * textSize * density;
        bar.set(getWidth() - margin * density - width, margin * density, getWidth() - margin * density,
                getHeight() - margin * density);
        return sections.length > 0;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!layoutBar()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb((int) (255 * transparentValue), 0, 0, 0));
        canvas.drawRoundRect(bar, 5 * density, 5 * density, paint);
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth * density);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(bar, 5 * density, 5 * density, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
        paint.setColor(Color.WHITE);
        float step = bar.height() / sections.length;
        for (int i = 0; i < sections.length; i++) {
            canvas.drawText(String.valueOf(sections[i]), bar.centerX(),
                    bar.top + step * i + (step + paint.getTextSize()) / 2 - paint.descent(), paint);
        }
        if (previewVisible && touchedSection >= 0) {
            paint.setTextSize(paint.getTextSize() * 4);
            canvas.drawText(String.valueOf(sections[touchedSection]), getWidth() / 2f, getHeight() / 2f, paint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return (event.getActionMasked() == MotionEvent.ACTION_DOWN && layoutBar() && bar.contains(event.getX(), event.getY()))
                || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN ? !(layoutBar() && bar.contains(event.getX(), event.getY())) : touchedSection < 0) {
            return super.onTouchEvent(event);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchedSection = -1;
        } else {
            int section = (int) ((event.getY() - bar.top) / bar.height() * sections.length);
            touchedSection = Math.max(0, Math.min(sections.length - 1, section));
            int position = ((SectionIndexer) getAdapter()).getPositionForSection(touchedSection);
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
        invalidate();
        return true;
    }
}
