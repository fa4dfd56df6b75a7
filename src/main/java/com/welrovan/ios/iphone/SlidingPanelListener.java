package com.welrovan.ios.iphone;

import android.view.View;

import com.welrovan.ios.iphone.slideuplayout.SlidingUpPanelLayout;

/**
 * Keeps MainActivity's status bar and its panelSettled flag in step with the slide-up panel.
 */
public class SlidingPanelListener implements SlidingUpPanelLayout.PanelStateListener {
    public final MainActivity activity;

    public SlidingPanelListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onPanelSlide(View view, float v) {
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        // Case numbers come from the table indexed by the state's ordinal, not from the enum
        // itself, so a change to PanelState order must be matched there.
        switch (MainActivity.ScreenTypeMap.a[newState.ordinal()]) {
            case 1:
            case 2:
                // Only EXPANDED and COLLAPSED set panelSettled; nothing here ever clears it.
                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    this.activity.panelSettled = true;
                }
                MainActivity.setStatusBarVisibility(this.activity, true);
                return;
            case 3:
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    this.activity.panelSettled = true;
                }
                MainActivity.setStatusBarVisibility(this.activity, false);
                return;
            default:
                return;
        }
    }
}
