package com.welrovan.ios.iphone;

import android.view.View;

import com.welrovan.ios.iphone.slideuplayout.SlidingUpPanelLayout;

/**
 * MainActivity's entry in the panel's slide listeners; the state work is done by
 * SlidingPanelListener, so nothing more happens here.
 */
public class PanelSlideListener implements SlidingUpPanelLayout.PanelStateListener {
    public final MainActivity activity;

    public PanelSlideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
    }
}
