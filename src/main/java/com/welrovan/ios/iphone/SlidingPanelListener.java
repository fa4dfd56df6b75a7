/*
 * Relays slide-up panel state changes to MainActivity. Settled states set panelSettled to true,
 * and setStatusBarVisibility receives true while the panel is dragging or expanded and false once
 * it has collapsed.
 */
package com.welrovan.ios.iphone;

import android.view.View;

import com.welrovan.ios.iphone.slideuplayout.SlidingUpPanelLayout;

public class SlidingPanelListener implements SlidingUpPanelLayout.PanelStateListener {
    public final MainActivity activity;

    public SlidingPanelListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        // States other than these three fall to default and change nothing. panelSettled is only
        // ever set to true here and is never cleared.
        switch (newState) {
            case EXPANDED:
            case DRAGGING:
                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    this.activity.panelSettled = true;
                }
                MainActivity.setStatusBarVisibility(this.activity, true);
                return;
            case COLLAPSED:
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
