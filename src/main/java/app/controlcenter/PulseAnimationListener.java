package app.controlcenter;

import android.view.animation.Animation;

/**
 * Listener of the DND icon's pulse animation; it changes nothing at start, end or repeat.
 */
public class PulseAnimationListener implements Animation.AnimationListener
{
    public final ControlCenterFragment fragment;
    public PulseAnimationListener(ControlCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
