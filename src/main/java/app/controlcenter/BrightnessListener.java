package app.controlcenter;

import android.provider.Settings;

import com.welrovan.ios.iphone.custom.BoxedVertical;

import app.settings.DeviceStatus;

/**
 * Listener to handle changes from brightness bar
 */
public class BrightnessListener implements BoxedVertical.OnValueChangeListener {

    /**
     * used for referencing to parent context
     */
    public final ControlCenterFragment host;


    /**
     * parametrized constructor
     *
     * @param controlCenterFragment instance of parent fragment
     */
    public BrightnessListener(ControlCenterFragment controlCenterFragment) {
        host = controlCenterFragment;
    }


    @Override
    public void onTouchStarted(BoxedVertical boxedVertical) {

    }


    @Override
    public void onTouchStopped(BoxedVertical boxedVertical) {

    }


    /**
     * Any failure writing the setting, such as lacking permission to change system settings, is
     * caught and logged, so moving the bar never throws.
     */
    @Override
    public void onValueChanged(BoxedVertical boxedVertical, int value) {
        try {
            changeBrightness(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * sets brightness level to device
     *
     * @param value brightness value
     */
    private void changeBrightness(int value) {
        // Android expects SCREEN_BRIGHTNESS between 0 and 255; the value is written as given.
        Settings.System.putInt(DeviceStatus.activity.getApplicationContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, value);
    }

}
