package com.welrovan.ios.iphone.custom.squircleview.views;

import android.content.Context;
import android.util.AttributeSet;

import com.welrovan.ios.iphone.custom.SquircleView;

/**
 * The squircle icon view used from API 23 on; it clips like SquircleView.
 */
public class SquircleImageView extends SquircleView {

    public SquircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
