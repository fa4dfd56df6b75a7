package com.welrovan.ios.iphone.slideuplayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.iphonelauncher.ioslauncher.oslauncher.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.settings.AppUtils;

/**
 * Panel that slides down from the top over the home screen. The last child is the panel (it holds
 * notificationFrame and controlCenterFrame), the children before it are the screen under it.
 * A downward drag that starts in the top quarter opens it: on the left half of screenWidth with the
 * notification center, on the right half with the control center, each only while its setting is
 * on. An upward drag that starts in the bottom quarter closes it. A drag that passes a quarter of
 * the height settles on the other state, a shorter one goes back.
 */
public class SlidingUpPanelLayout extends FrameLayout {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        DRAGGING
    }

    public interface PanelStateListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    /**
     * Told of every slide and state change, like slidingPanelListener.
     */
    public final List<PanelStateListener> panelSlideListeners = new CopyOnWriteArrayList<>();
    public PanelStateListener slidingPanelListener;
    public int screenWidth;

    private PanelState panelState = PanelState.COLLAPSED;
    // 0 collapsed, 1 expanded
    private float slideOffset;
    private boolean touchEnabled = true;
    private final int touchSlop;
    private float downX, downY, startOffset;
    private boolean canDrag, dragging;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public PanelState getPanelState() {
        return panelState;
    }

    /**
     * Moves the panel at once; any state but EXPANDED leaves it closed.
     */
    public void setPanelState(PanelState state) {
        setSlideOffset(state == PanelState.EXPANDED ? 1f : 0f);
        changeState(state);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    private View getPanel() {
        return getChildAt(getChildCount() - 1);
    }

    private void placePanel() {
        View panel = getPanel();
        if (panel != null) {
            panel.setTranslationY(-(1f - slideOffset) * getHeight());
            panel.setVisibility(slideOffset > 0f ? VISIBLE : INVISIBLE);
        }
    }

    private void setSlideOffset(float offset) {
        slideOffset = Math.max(0f, Math.min(1f, offset));
        placePanel();
        if (slidingPanelListener != null) {
            slidingPanelListener.onPanelSlide(getPanel(), slideOffset);
        }
        for (PanelStateListener listener : panelSlideListeners) {
            listener.onPanelSlide(getPanel(), slideOffset);
        }
    }

    private void changeState(PanelState state) {
        PanelState previous = panelState;
        if (previous == state) {
            return;
        }
        panelState = state;
        if (slidingPanelListener != null) {
            slidingPanelListener.onPanelStateChanged(getPanel(), previous, state);
        }
        for (PanelStateListener listener : panelSlideListeners) {
            listener.onPanelStateChanged(getPanel(), previous, state);
        }
    }

    private boolean isLeftSide(float x) {
        return x < screenWidth / 2f;
    }

    /**
     * Shows the notification center for a drag on the left half, the control center otherwise.
     */
    private void showSide(boolean left) {
        View notification = findViewById(R.id.notificationFrame);
        View controlCenter = findViewById(R.id.controlCenterFrame);
        if (notification != null) {
            notification.setVisibility(left ? VISIBLE : GONE);
        }
        if (controlCenter != null) {
            controlCenter.setVisibility(left ? GONE : VISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placePanel();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleTouch(ev) && dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return handleTouch(ev);
    }

    private boolean handleTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = slideOffset;
                dragging = false;
                if (panelState == PanelState.COLLAPSED) {
                    boolean left = isLeftSide(downX);
                    canDrag = touchEnabled && downY < getHeight() / 4f
                            && (left ? AppUtils.notificationPanelEnabled : AppUtils.controlCenterEnabled);
                } else {
                    canDrag = touchEnabled && panelState == PanelState.EXPANDED && downY > getHeight() * 3 / 4f;
                }
                return canDrag;
            case MotionEvent.ACTION_MOVE:
                if (!canDrag) {
                    return false;
                }
                float dy = ev.getY() - downY;
                if (!dragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)
                        && (startOffset == 0f ? dy > 0 : dy < 0)) {
                    dragging = true;
                    if (startOffset == 0f) {
                        showSide(isLeftSide(downX));
                    }
                    changeState(PanelState.DRAGGING);
                }
                if (dragging && getHeight() > 0) {
                    setSlideOffset(startOffset + dy / getHeight());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                if (dragging) {
                    boolean open = startOffset == 0f ? slideOffset > 0.25f : slideOffset > 0.75f;
                    setPanelState(open ? PanelState.EXPANDED : PanelState.COLLAPSED);
                }
                canDrag = false;
                dragging = false;
                return wasDragging;
            default:
                return canDrag;
        }
    }
}
