/*
 * Builds the control-center panel. It inflates the tile layout, hands each tile to its own click
 * or slider listener that receives this fragment, and keeps tile selection and colours in step
 * with system state. State arrives two ways: refreshToggles polls the settings on resume, while
 * the observers and receivers made by registerObservers push single changes as they happen. A
 * view's selected flag drives its styling through updateIconColor and updateTileState, so
 * setSelected must be called before the matching styling method. Observers are registered only
 * after the write-settings permission check passes, either in onCreateView or in onActivityResult,
 * and onDestroy releases whichever were created.
 */
package app.controlcenter;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.settings.AppUtils;
import app.settings.DeviceStatus;
import app.settings.SettingsKeys;
import app.settings.StatusBarView;
import app.settings.SwipeMode;

import com.iphonelauncher.ioslauncher.oslauncher.R;
import com.welrovan.ios.iphone.custom.BoxedVertical;

public class ControlCenterFragment extends Fragment {
    public View rootView;
    public BoxedVertical brightnessSlider;
    public BoxedVertical volumeSlider;
    public LinearLayout calendarLayout;
    public LinearLayout screenMirroringLayout;
    /**
     * Static, so it holds the root layout of whichever instance last ran onCreateView, and the
     * reference stays after that fragment's view is gone.
     */
    public static RelativeLayout rootLayout;
    /**
     * Selection on these views is the toggle state; updateIconColor reads isSelected to choose
     * colours.
     */
    public ImageView airplaneModeIcon, cellularIcon, wifiIcon,
            bluetoothIcon, rotationIcon, lockIcon, flashlightIcon;
    public AppUtils appUtils;

    /**
     * refreshToggles and the listeners read static members of DeviceStatus, such as activity and
     * torchOn, rather than this instance.
     */
    public DeviceStatus deviceState;
    public RelativeLayout screenRotationLayout, dndLayout;
    public ImageView dndIcon, timerIcon, qrScannerIcon, batteryIcon, calculatorIcon, cameraIcon;
    public AudioManager audioManager;

    /**
     * These stay null until registerObservers runs, and onDestroy skips any that are still null.
     */
    public ContentObserver brightnessObserver;
    public ContentObserver volumeObserver;
    public ContentObserver rotationObserver;
    public BroadcastReceiver wifiStateReceiver;
    public BroadcastReceiver bluetoothReceiver;
    public BroadcastReceiver dndReceiver;


    public StatusBarView statusBar;
    public LinearLayout swipeInfoLayout;
    /**
     * Stays false when there are no arguments or the key is absent.
     */
    public boolean showSwipeInfo = false;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_control_center, viewGroup, false);
        appUtils = new AppUtils();
        deviceState = new DeviceStatus(getActivity());
        audioManager =
                (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);


        // Arguments are optional; a missing bundle or key leaves the defaults in place.
        if (getArguments() != null) {
            if (getArguments().containsKey(SettingsKeys.showSwipeInfoKey)) {
                showSwipeInfo = getArguments().getBoolean(SettingsKeys.showSwipeInfoKey);
            }
            if (getArguments().containsKey(SettingsKeys.controlCenterTypeKey)) {
                SwipeMode swipeMode = (SwipeMode) getArguments().getSerializable(SettingsKeys.controlCenterTypeKey);
            }
        }

        // Every view must be looked up here before the listeners and refresh code below touch it.
        rootLayout = rootView.findViewById(R.id.loutRoot);
        airplaneModeIcon = rootView.findViewById(R.id.imgControlAirplaneMode);
        cellularIcon = rootView.findViewById(R.id.imgControlCellularNetwork);
        wifiIcon = rootView.findViewById(R.id.imgControlWifi);
        bluetoothIcon = rootView.findViewById(R.id.imgControlBluetooth);

        screenRotationLayout = rootView.findViewById(R.id.loutScreenRotation);
        rotationIcon = rootView.findViewById(R.id.imgControlRotation);
        lockIcon = rootView.findViewById(R.id.imgControlLock);
        dndLayout = rootView.findViewById(R.id.loutDndMode);
        dndIcon = rootView.findViewById(R.id.imgControlDnd);
        flashlightIcon = rootView.findViewById(R.id.imgControlFlashlight);
        timerIcon = rootView.findViewById(R.id.imgControlTimer);
        qrScannerIcon = rootView.findViewById(R.id.imgControlQrScanner);
        batteryIcon = rootView.findViewById(R.id.imgControlBattery);
        calculatorIcon = rootView.findViewById(R.id.imgControlCalculator);
        cameraIcon = rootView.findViewById(R.id.imgControlCamera);
        calendarLayout = rootView.findViewById(R.id.loutCalendar);
        screenMirroringLayout = rootView.findViewById(R.id.loutScreenMirroring);
        brightnessSlider = rootView.findViewById(R.id.sliderBrightness);
        volumeSlider = rootView.findViewById(R.id.sliderVoiceControl);

          swipeInfoLayout = rootView.findViewById(R.id.loutSwipeInfo);
         // The status bar is built over the inflated root view; onDestroy unregisters its
         // receivers and onResume refreshes its clock format.
         statusBar=   new StatusBarView(getActivity(),rootView);

        AppUtils.setWallpaperBackground(getActivity(), rootLayout, true, false);

        if (showSwipeInfo) {
            swipeInfoLayout.setVisibility(View.VISIBLE);

        } else {
            swipeInfoLayout.setVisibility(View.GONE);

        }

        // Every listener gets this fragment, so it can reach the tile views and helpers held in
        // these public fields.
        airplaneModeIcon.setOnClickListener(new WirelessSettingsClickListener(this));
        cellularIcon.setOnClickListener(new MobileDataSettingsClickListener(this));
        wifiIcon.setOnClickListener(new WifiToggleClickListener(this));
        bluetoothIcon.setOnClickListener(new BluetoothToggleListener(this));
        screenRotationLayout.setOnClickListener(new AutoRotateClickListener(this));
        dndLayout.setOnClickListener(new DoNotDisturbClickListener(this));

        brightnessSlider.setOnBoxedPointsChangeListener(new BrightnessListener(this));
        volumeSlider.setOnBoxedPointsChangeListener(new VolumeListener(this));
        screenMirroringLayout.setOnClickListener(new WifiDisplayClickListener(this));

        calendarLayout.setOnClickListener(new ActionClickListener(this));
        flashlightIcon.setOnClickListener(new SelectClickListener(this));
        timerIcon.setOnClickListener(new OptionClickListener(this));
        calculatorIcon.setOnClickListener(new SettingsItemClickListener(this));
        cameraIcon.setOnClickListener(new SettingsSecondClickListener(this));
        qrScannerIcon.setOnClickListener(new QrScanClickListener(this));
        batteryIcon.setOnClickListener(new PowerUsageClickListener(this));

        // Observers are registered only when the permission check returns true; otherwise they
        // stay null unless onActivityResult registers them later.
        if (AppUtils.requestWriteSettingsPermission(getActivity(), true)) {
            registerObservers();
        }
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (brightnessObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(brightnessObserver);
        }
        if (volumeObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(volumeObserver);
        }
        if (rotationObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(rotationObserver);
        }
        if (wifiStateReceiver != null) {
            getActivity().unregisterReceiver(wifiStateReceiver);
        }
        if (bluetoothReceiver != null) {
            getActivity().unregisterReceiver(bluetoothReceiver);
        }
        if (dndReceiver != null) {
            getActivity().unregisterReceiver(dndReceiver);
        }
        if (statusBar != null) {
            statusBar.unregisterReceivers();
        }
        // The torch callback is registered through DeviceStatus.activity on API 23 and up, so it
        // is unregistered under the same version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CameraManager cameraManager = (CameraManager) DeviceStatus.activity.getSystemService(Context.CAMERA_SERVICE);
            cameraManager.unregisterTorchCallback(DeviceStatus.torchCallback);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
if(AppUtils.requestWriteSettingsPermission( getActivity(), false ))
{
        refreshToggles();
}
         if (statusBar != null) {
         statusBar.updateClockFormat();}

    }

    /**
     * Polls the current system state into each tile's selection and slider value, then applies
     * colours. All steps share one try block, so an exception at any step silently skips the rest;
     * a failure reading Bluetooth state, for example, leaves rotation, torch and DND as they were
     * and recolours no icons.
     */
    public final void refreshToggles() {
        try {
            // Brightness falls back to 0 when the setting is absent, and the slider gets the raw
            // stored value.
            brightnessSlider.setValue(Settings.System.getInt(getActivity().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 0));
            // Volume is the music stream index reported by AudioManager.
            volumeSlider.setValue(((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE))
                    .getStreamVolume(AudioManager.STREAM_MUSIC));
            airplaneModeIcon.setSelected(
                    Settings.Global.getInt(DeviceStatus.activity.getContentResolver(),
                            Settings.Global.AIRPLANE_MODE_ON, 0) != 0);
            cellularIcon.setSelected(DeviceStatus.isNetworkConnected());
            wifiIcon.setSelected(DeviceStatus.isWifiEnabled());
            bluetoothIcon.setSelected(DeviceStatus.isBluetoothEnabled());
            // Selected means auto-rotate is off, which updateTileState shows as the locked, red
            // style.
            screenRotationLayout.setSelected(DeviceStatus.isAutoRotateOff());
            flashlightIcon.setSelected(DeviceStatus.torchOn);
            // DND is read only on API 23 and up; earlier versions leave the tile's selection
            // unchanged. The tile is selected only when policy access is granted and the filter is
            // INTERRUPTION_FILTER_PRIORITY, so any other filter shows as off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NotificationManager notificationManager = (NotificationManager) DeviceStatus.activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                dndLayout.setSelected((Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        || notificationManager.isNotificationPolicyAccessGranted())
                        && notificationManager.getCurrentInterruptionFilter() ==
                        NotificationManager.INTERRUPTION_FILTER_PRIORITY);
            }

            updateIconColor(airplaneModeIcon);
            updateIconColor(cellularIcon);
            updateIconColor(wifiIcon);
            updateIconColor(bluetoothIcon);
            // Passing false applies the styling at once with no animation; the observer and
            // receiver paths pass true.
            updateTileState(screenRotationLayout, false);
            updateTileState(dndLayout, false);
            updateIconColor(flashlightIcon);

        } catch (Exception ignored) {
        }
    }


    /**
     * Does nothing when getActivity() is null.
     */
    public final void registerObservers() {
        // Observer callbacks run through a new Handler on the calling thread's looper. From
        // onCreateView or onActivityResult that is the main thread, so the callbacks may touch
        // views directly.
        if (getActivity() != null) {
            brightnessObserver = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    // The activity check covers a change delivered after the fragment detaches,
                    // when getActivity() returns null.
                    if (getActivity() != null) {
                        brightnessSlider.setValue(
                                Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS
                                        , 0));
                    }
                }
            };

            volumeObserver = new ContentObserver(new Handler()) {

                @Override
                public void onChange(boolean selfChange) {
                    volumeSlider.setValue(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                }
            };

            rotationObserver = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    // The setting is re-read and the tile animates into its new style through
                    // updateTileState with isAnimate set to true.
                    screenRotationLayout.setSelected(DeviceStatus.isAutoRotateOff());
                    updateTileState(screenRotationLayout, true);
                }
            };
            getActivity().getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), false, brightnessObserver);
            // Watches all of Settings.System, each key's URI included, rather than a single key, and
            // re-reads the music stream volume on any change there.
            getActivity().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
            getActivity().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, rotationObserver);


            wifiStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // This receiver tracks whether Wi-Fi is connected, while refreshToggles uses
                    // isWifiEnabled, so the two can disagree.
                    wifiIcon.setSelected(info.isConnected() ?
                            true : false);
                    updateIconColor(wifiIcon);
                }
            };
            getActivity().registerReceiver(wifiStateReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));

            bluetoothReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();

                    // Only the full ON and OFF states change the selection. Transitional states
                    // such as STATE_TURNING_ON keep the old selection but still recolour the icon.
                    if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                        final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                        if (state == BluetoothAdapter.STATE_OFF) {
                            bluetoothIcon.setSelected(false);
                        } else if (state == BluetoothAdapter.STATE_ON) {
                            bluetoothIcon.setSelected(true);
                        }
                        updateIconColor(bluetoothIcon);
                    }
                }
            };
            getActivity().registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));


            dndReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (action.equals(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED)) {
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // Below API 23 the selection is left alone, yet the tile is still restyled
                        // with a pulse.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (notificationManager.getCurrentInterruptionFilter() == NotificationManager.INTERRUPTION_FILTER_PRIORITY) {
                                dndLayout.setSelected(true);
                            } else {
                                dndLayout.setSelected(false);
                            }
                        }
                        updateTileState(dndLayout, true);
                    }
                }
            };
            getActivity().registerReceiver(dndReceiver, new IntentFilter(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED));


            // A null handler makes the camera service deliver torch callbacks on the calling
            // thread's looper.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                CameraManager cameraManager = (CameraManager) DeviceStatus.activity.getSystemService(Context.CAMERA_SERVICE);
                cameraManager.registerTorchCallback(DeviceStatus.torchCallback, null);
            }
        }
    }

    /**
     * Applies selected-state styling to the rotation or DND tile. Other ids are ignored, and
     * nothing happens when getActivity() is null.
     */
    public final void updateTileState(View selectedTile, boolean isAnimate) {
        // Rotation tile: when selected (auto-rotate off) and animating, it runs the short turn and
        // ends locked; when unselected, it runs the full spin and ends unlocked. Without animation
        // the end style is applied at once, so both paths finish with the same colours. DND tile:
        // the icon pulses when animating, but its colours change immediately rather than after the
        // pulse.
        switch (selectedTile.getId()) {
            case R.id.loutScreenRotation:
                if (getActivity() == null) {
                    return;
                }
                if (selectedTile.isSelected()) {
                    if (isAnimate) {
                        animateRotation(false);
                    } else {
                        setRotationLockState(true);
                    }
                } else {
                    if (isAnimate) {
                        animateRotation(true);
                    } else {
                        setRotationLockState(false);
                    }
                }
                break;
            case R.id.loutDndMode:
                if (getActivity() == null) {
                    return;
                }
                if (isAnimate) {
                    startPulseAnimation();
                }
                if (selectedTile.isSelected()) {
                    dndIcon.setColorFilter(getActivity().getResources().getColor(R.color.c_6A5DDC));
                    dndLayout.setBackgroundResource(R.drawable.bg_control_center_selected);
                } else {
                    dndIcon.setColorFilter(getActivity().getResources().getColor(R.color.white));
                    dndLayout.setBackgroundResource(R.drawable.bg_control_center_unselected);
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9001 with the permission now granted registers observers and
        // refreshes. Every other result, including other request codes, falls through to the
        // denial toast.
        if (requestCode == 9001 && AppUtils.requestWriteSettingsPermission(getActivity(), false)) {
            registerObservers();
            refreshToggles();
            return;
        }
        Toast.makeText(getActivity(), "Write settings permission is not granted!", Toast.LENGTH_SHORT).show();
    }


    /**
     * Scales the DND icon from full size to 60% over 500 ms. PulseAnimationListener receives this
     * fragment and handles the animation's callbacks.
     */
    public void startPulseAnimation() {
        // Pivot 0 on x and 1 on y, both relative to the view, anchor the shrink at the icon's
        // bottom-left corner.
        Animation anim = new ScaleAnimation(1f, 0.6f, 1f, 0.6f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setDuration(500);

        anim.setAnimationListener(new PulseAnimationListener(this));

        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        fade.setInterpolator(new DecelerateInterpolator());
        fade.setDuration(800);
        final AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(anim);
        animSet.addAnimation(fade);
        dndIcon.startAnimation(anim);
    }


    /**
     * For the four round icons, selected gives a white glyph on a coloured circle and unselected
     * gives a black glyph on gray. The flashlight uses the tile backgrounds instead, with a gray
     * glyph when on. Other ids are ignored. Only the flashlight case checks getActivity(), so the
     * round-icon cases need the fragment attached.
     */
    public final void updateIconColor(View selectedIcon) {
        switch (selectedIcon.getId()) {
            case R.id.imgControlAirplaneMode:
            case R.id.imgControlCellularNetwork:
            case R.id.imgControlWifi:
            case R.id.imgControlBluetooth:
                ImageView view = (ImageView) selectedIcon;
                if (selectedIcon.isSelected()) {
                    // Airplane gets orange, cellular gets green, and Wi-Fi or Bluetooth fall
                    // through to blue.
                    selectedIcon.setBackgroundResource(selectedIcon.getId() == R.id.imgControlAirplaneMode ?
                            R.drawable.bg_round_img_selected_orange : selectedIcon.getId() == R.id.imgControlCellularNetwork ?
                            R.drawable.bg_round_img_selected_green : R.drawable.bg_round_img_selected_blue);
                    view.setColorFilter(getActivity().getResources().getColor(R.color.white));
                } else {
                    selectedIcon.setBackgroundResource(R.drawable.bg_round_img_unselected_gray);
                    view.setColorFilter(getActivity().getResources().getColor(R.color.black));
                }
                break;
            case R.id.imgControlFlashlight:
                if (getActivity() == null) {
                    return;
                }
                ImageView flash = (ImageView) selectedIcon;
                if (selectedIcon.isSelected()) {
                    selectedIcon.setBackgroundResource(R.drawable.bg_control_center_selected);
                    flash.setColorFilter(getActivity().getResources().getColor(R.color.c_969696));
                } else {
                    selectedIcon.setBackgroundResource(R.drawable.bg_control_center_unselected);
                    flash.setColorFilter(getActivity().getResources().getColor(R.color.white));
                }
                break;
        }
    }


    /**
     * Unlocking spins the rotation icon a full 360 degrees about its centre in 700 ms; locking
     * turns it 30 degrees in 200 ms. The lock colours are set only when the animation ends, so the
     * colour change follows the motion.
     */
    public final void animateRotation(final boolean isUnlock) {
        Animation animation = null;
        if (isUnlock) {
            animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(700);
        } else {
            animation = new RotateAnimation(0f, 30f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            animation.setRepeatMode(Animation.REVERSE);
        }
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Sets the opposite of isUnlock: isUnlock true ends in
                // setRotationLockState(false), the white unselected style.
                setRotationLockState(!isUnlock);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rotationIcon.startAnimation(animation);
    }


    /**
     * Locked paints the rotation and lock glyphs red on the selected background; unlocked paints
     * them white on the unselected background. Colours are read through getActivity(), so the
     * fragment must be attached.
     */
    public final void setRotationLockState(boolean isLocked) {
        if (isLocked) {
            rotationIcon.setColorFilter(getActivity().getResources().getColor(R.color.c_ff0000));
            lockIcon.setColorFilter(getActivity().getResources().getColor(R.color.c_ff0000));
            screenRotationLayout.setBackgroundResource(R.drawable.bg_control_center_selected);
        } else {
            rotationIcon.setColorFilter(getActivity().getResources().getColor(R.color.white));
            lockIcon.setColorFilter(getActivity().getResources().getColor(R.color.white));
            screenRotationLayout.setBackgroundResource(R.drawable.bg_control_center_unselected);
        }
    }

}
