package app.controlcenter;

import android.media.AudioManager;

import com.welrovan.ios.iphone.custom.BoxedVertical;

/**
 * Listener to handle changes from volume bar
 */
public class VolumeListener implements BoxedVertical.OnValueChangeListener {

    /**
     * used for referencing to parent context
     */
    public final ControlCenterFragment host;


    /**
     * parametrized constructor
     *
     * @param controlCenterFragment instance of parent fragment
     */
    public VolumeListener(ControlCenterFragment controlCenterFragment) {
        host = controlCenterFragment;
    }


    @Override
    public void onTouchStarted(BoxedVertical boxedVertical) {

    }


    @Override
    public void onTouchStopped(BoxedVertical boxedVertical) {

    }


    @Override
    public void onValueChanged(BoxedVertical boxedVertical, int value) {
        changeVolume(value);
    }


    /**
     * updates volume level
     *
     * @param value volume level
     */
    private void changeVolume(int value) {
        // Flags 0 shows no system volume UI. The value should lie between 0 and the music stream's
        // maximum volume, so the bar's range must match it.
        host.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
    }

}
