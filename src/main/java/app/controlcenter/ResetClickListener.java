package app.controlcenter;

import android.app.Activity;
import android.view.View;

import app.settings.AppUtils;

import com.welrovan.ios.iphone.MainActivity;

import java.util.ArrayList;

public class ResetClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public ResetClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Saves an empty list, which wipes the stored categories before the restart.
        AppUtils.appCategories = new ArrayList<>();
        this.fragment.appUtils.saveCategories(this.fragment.getActivity(), AppUtils.appCategories);
        Activity activity = MainActivity.sActivity;
        // With no live MainActivity, the restart runs from getActivity(). Otherwise that activity is
        // finished and the restart runs from MainActivity.sActivity.
        if (activity == null || activity.isFinishing()) {
            this.fragment.appUtils.restartApp(this.fragment.getActivity(), true);
            return;
        }
        this.fragment.getActivity().finish();
        this.fragment.appUtils.restartApp(MainActivity.sActivity, true);
    }
}
