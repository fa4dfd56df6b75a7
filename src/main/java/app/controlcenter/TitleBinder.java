package app.controlcenter;

import android.widget.TextView;

import com.iphonelauncher.ioslauncher.oslauncher.R;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.SeekParams;

import app.common.TitleCallback;

/**
 * Keeps the settings fragment and the target TextView for a TitleCallback: while the bar moves,
 * the chosen ratio and the label follow it.
 */
public class TitleBinder implements TitleCallback {
    public final SettingsFragment fragment;
    public final TextView textView;

    public TitleBinder(SettingsFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public void onSeeking(SeekParams seekParams) {
        fragment.iconSizeRatio = seekParams.progress;
        textView.setText(fragment.getActivity().getResources().getString(R.string.Indicator_Size) + " : " + seekParams.progress);
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
    }
}
