package app.controlcenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.iphonelauncher.ioslauncher.oslauncher.R;

import app.settings.AppUtils;
import app.settings.SettingsKeys;

/**
 * Listener for save button under the hidden apps fragment
 */
public class SaveHiddenAppsClickListener implements View.OnClickListener {

    /**
     * instance of parent fragment
     */
    public final HiddenAppsFragment fragment;


    /**
     * parametrized constructor
     *
     * @param hiddenAppsFragment fragment to be linked as host
     */
    public SaveHiddenAppsClickListener(HiddenAppsFragment hiddenAppsFragment) {
        fragment = hiddenAppsFragment;
    }


    @Override
    public void onClick(View v) {
        // Persists the current list and marks hidden apps as changed. It then returns RESULT_OK
        // with resetListKey so the caller can rebuild its app list.
        fragment.appUtils.saveAppInstances(fragment.getActivity(), fragment.hiddenApps);
        AppUtils.appsChanged = true;
        Intent intent = new Intent();
        intent.putExtra(SettingsKeys.resetListKey, true);
        // The activity is not finished here; the result is delivered when it closes.
        fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        Toast.makeText(fragment.getActivity(),
                fragment.getActivity().getResources().getString(R.string.Msg_Changes_Saved), Toast.LENGTH_SHORT).show();

    }

}
