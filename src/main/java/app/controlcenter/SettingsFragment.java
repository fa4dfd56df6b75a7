/*
 * Builds the launcher settings screen: a custom action-bar title, a native ad slot, and rows whose
 * checkboxes mirror static flags in AppUtils. Tapping a toggle row forwards to its checkbox with
 * performClick, which fires that checkbox's change listener. The toggle listeners here set the
 * matching AppUtils flag and then call saveCheckBoxState, which writes that flag to preferences.
 * Other rows get their own click listeners, and showIconSizeDialog builds the icon size dialog
 * from the saved ratio.
 */
package app.controlcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.iphonelauncher.ioslauncher.oslauncher.R;
import com.warkiz.widget.IndicatorSeekBar;
import com.welrovan.ios.iphone.SettingsActivity;

import ads.AdManager;
import app.settings.AppUtils;
import app.settings.NavigationStyle;
import app.settings.PreferencesStore;
import app.settings.ScreenType;
import app.settings.SettingsKeys;

/**
 * Main settings fragment for this launcher app
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {

    /**
     * Layout elements and helpers
     */
    public View rootView;
    /**
     * Preference wrapper whose editor and preferences fields are read by saveCheckBoxState and
     * showIconSizeDialog.
     */
    public PreferencesStore prefs;
    public RelativeLayout controlCenterLayout, notificationCenterLayout, timeFormatLayout, batteryPercentLayout;
    public CheckBox controlCenterBox, notificationCenterBox, timeFormatBox, batteryPercentBox;
    public LinearLayout defaultLauncherLayout, iconSizeLayout;
    public LinearLayout shareLayout, rateUsLayout, privacyPolicyLayout, resetLauncherLayout;
    public AppUtils appUtils;
    /**
     * Ratio loaded each time showIconSizeDialog opens; it is 80 when nothing has been saved under
     * APP_ICON_SIZE_RATIO.
     */
    public int iconSizeRatio;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings_list, container, false);

        // Both helpers are created before any listener is attached, since RateUsClickListener,
        // saveCheckBoxState and showIconSizeDialog reach them through this fragment.
        appUtils = new AppUtils();
        prefs = new PreferencesStore(getActivity());
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        @SuppressLint("InflateParams") View v = layoutInflater.inflate(R.layout.raw_actionbar, null);
        TextView titleTV = v.findViewById(R.id.txtActionBarTitle);
        titleTV.setText(getActivity().getResources().getString(R.string.Launcher_Settings));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(v);

        defaultLauncherLayout = rootView.findViewById(R.id.loutDefaultLauncher);
        controlCenterLayout = rootView.findViewById(R.id.loutControlCenter);
        notificationCenterLayout = rootView.findViewById(R.id.loutNotificationCenter);
        controlCenterBox = rootView.findViewById(R.id.chkBoxControlCenter);
        notificationCenterBox = rootView.findViewById(R.id.chkBoxNotificationCenter);
        iconSizeLayout = rootView.findViewById(R.id.loutIconSize);
        timeFormatLayout = rootView.findViewById(R.id.loutTimeFormat);
        batteryPercentLayout = rootView.findViewById(R.id.loutBatteryPercent);
        timeFormatBox = rootView.findViewById(R.id.chkBoxTimeFormat);
        batteryPercentBox = rootView.findViewById(R.id.chkBoxBatteryPercent);
        shareLayout = rootView.findViewById(R.id.loutShare);
        rateUsLayout = rootView.findViewById(R.id.loutRateUs);
        privacyPolicyLayout = rootView.findViewById(R.id.loutPrivacyPolicy);
        resetLauncherLayout = rootView.findViewById(R.id.loutResetLauncher);

        NativeAdView nativeAdView = (NativeAdView) rootView.findViewById(R.id.nativeAdView);
        TextView loadingText = (TextView) rootView.findViewById(R.id.txtLoading);
        AdManager.getInstance().showNativeAd(getActivity(), nativeAdView, loadingText, true);

        // Updating check box views in accordance with current app data
        notificationCenterBox.setChecked(AppUtils.notificationPanelEnabled);
        // These checked states are applied while no change listener is attached yet (listeners are
        // attached below). This startup sync therefore fires no ad and writes no preference;
        // moving the listener setup above it would make each setChecked that changes a box run its
        // listener.
        controlCenterBox.setChecked(AppUtils.controlCenterEnabled);
        timeFormatBox.setChecked(AppUtils.is12HourFormat);
        batteryPercentBox.setChecked(AppUtils.showBatteryPercent);

        defaultLauncherLayout.setOnClickListener(new PrimaryActionClickListener(this));
        controlCenterLayout.setOnClickListener(this);
        notificationCenterLayout.setOnClickListener(this);
        timeFormatLayout.setOnClickListener(this);
        batteryPercentLayout.setOnClickListener(this);
        rootView.findViewById(R.id.loutHiddenApps).setOnClickListener(this);
        // The four checkbox listeners are the ones that change AppUtils and save; the row
        // listeners set above only forward taps to them.
        controlCenterBox.setOnCheckedChangeListener(new CompoundCheckedChangeListener(this));
        notificationCenterBox.setOnCheckedChangeListener(new NotificationCenterToggleListener(this));
        timeFormatBox.setOnCheckedChangeListener(new TimeFormatToggleListener(this));
        batteryPercentBox.setOnCheckedChangeListener(new BatteryPercentToggleListener(this));
        iconSizeLayout.setOnClickListener(new IconSizeClickListener(this));
        shareLayout.setOnClickListener(new ShareClickListener(this));
        rateUsLayout.setOnClickListener(new RateUsClickListener(this));
        privacyPolicyLayout.setOnClickListener(new PrivacyPolicyClickListener(this));
        resetLauncherLayout.setOnClickListener(new ResetClickListener(this));

        return rootView;
    }


    @Override
    public void onClick(View v) {
        // Only the four toggle rows and the hidden apps row are routed here; any other id falls to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.loutBatteryPercent:
                // performClick toggles the checkbox, and the toggle fires its change listener, so
                // a row tap and a direct checkbox tap follow the same path.
                batteryPercentBox.performClick();
                break;

            case R.id.loutControlCenter:
                controlCenterBox.performClick();
                break;

            case R.id.loutNotificationCenter:
                notificationCenterBox.performClick();
                break;

            case R.id.loutTimeFormat:
                timeFormatBox.performClick();
                break;

            case R.id.loutHiddenApps:
                // The toolbar's back arrow closes the hidden-apps page.
                startActivity(new Intent(getActivity(), SettingsActivity.class)
                        .putExtra(SettingsKeys.navigationTypeKey, ScreenType.HIDDEN_LIST)
                        .putExtra(SettingsKeys.navigationButtonTypeKey, NavigationStyle.NAV_SLIDER));
                break;

            default:
                break;
        }
    }


    /**
     * Saves the checkbox states to preference
     *
     * @param settingsFragment instance of parent fragment
     * @param checkBox         instance of checkbox that changed
     */
    public static void saveCheckBoxState(SettingsFragment settingsFragment, CheckBox checkBox) {
        // Writes the current AppUtils flag rather than checkBox.isChecked(), so callers must
        // update the flag first; a checkbox id not listed here writes nothing. For example, a tap
        // on the battery row sets showBatteryPercent to true, and this case then stores true under
        // IS_SHOW_BATTERY_PER.
        switch (checkBox.getId()) {
            case R.id.chkBoxTimeFormat:
                // The 12-hour format key is fed from AppUtils.is12HourFormat, matching what
                // TimeFormatToggleListener sets.
                settingsFragment.prefs.editor.putBoolean("IS_12_HOUR_FORMAT", AppUtils.is12HourFormat);
                // commit writes synchronously, so the stored value is current when this method
                // returns.
                settingsFragment.prefs.editor.commit();
                break;

            case R.id.chkBoxBatteryPercent:
                settingsFragment.prefs.editor.putBoolean("IS_SHOW_BATTERY_PER", AppUtils.showBatteryPercent);
                settingsFragment.prefs.editor.commit();
                break;

            case R.id.chkBoxControlCenter:
                settingsFragment.prefs.editor.putBoolean("IS_CONTROL_CENTER_PANEL_ENABLED", AppUtils.controlCenterEnabled);
                settingsFragment.prefs.editor.commit();
                break;

            case R.id.chkBoxNotificationCenter:
                settingsFragment.prefs.editor.putBoolean("IS_NOTIFICATION_PANEL_ENABLED", AppUtils.notificationPanelEnabled);
                settingsFragment.prefs.editor.commit();
                break;
        }

    }


    /**
     * Shows app icon size adjustment dialog
     *
     * @param settingsFragment instance of parent fragment
     */
    public static void showIconSizeDialog(SettingsFragment settingsFragment) {
        // Re-read each time the dialog opens, so a value saved since the last opening is shown;
        // with nothing saved the dialog starts at 80.
        settingsFragment.iconSizeRatio = settingsFragment.prefs.preferences.getInt("APP_ICON_SIZE_RATIO", 80);

        AlertDialog.Builder builder = new AlertDialog.Builder(settingsFragment.getActivity());
        // Inflated with a null parent because the dialog supplies the window; the builder attaches
        // the view through setView.
        View dialogView = settingsFragment.getActivity().getLayoutInflater().inflate(R.layout.dialog_app_size, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // Not cancelable, so back presses and outside taps leave it open; the cancel and done
        // listeners below each receive the dialog so they can act on it.
        dialog.setCancelable(false);

        TextView indicatorTV = (TextView) dialogView.findViewById(R.id.txtIndicatorSize);
        IndicatorSeekBar seekBar = dialogView.findViewById(R.id.iconSizeSeekBar);
        // Label and seek bar start from the same ratio: the label reads the Indicator_Size string,
        // then " : ", then 80, and the bar sits at 80. TitleBinder receives this same label view.
        indicatorTV.setText(settingsFragment.getActivity().getResources().getString(R.string.Indicator_Size) + " : " + settingsFragment.iconSizeRatio);
        seekBar.setProgress(settingsFragment.iconSizeRatio);
        seekBar.setOnSeekChangeListener(new TitleBinder(settingsFragment, indicatorTV));

        Button cancelBtn = (Button) dialogView.findViewById(R.id.btnCancel);
        cancelBtn.setOnClickListener(new DialogDismissListener(settingsFragment, dialog));

        Button doneBtn = (Button) dialogView.findViewById(R.id.btnDone);
        doneBtn.setOnClickListener(new AppIconSizeConfirmListener(settingsFragment, dialog));

        dialog.show();
    }

}
