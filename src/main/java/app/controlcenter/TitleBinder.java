package app.controlcenter;

import android.widget.TextView;

import app.common.TitleCallback;

/**
 * Keeps the settings fragment and the target TextView for a TitleCallback.
 */
public class TitleBinder implements TitleCallback {
    public final SettingsFragment fragment;
    public final TextView textView;

    public TitleBinder(SettingsFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }
}
