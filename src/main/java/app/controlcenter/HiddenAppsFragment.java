/*
 * Reads the app list saved as JSON in default preferences, shows it in a vertical list, and lets
 * the user store it again through the save button. onCreateView sets a centered custom action-bar
 * title and reads the list. It then shows either the list or the empty-state layout via
 * showContent. The list object in hiddenApps is shared: it is handed to HiddenAppsAdapter and
 * later read by SaveHiddenAppsClickListener, so whatever that list holds at click time is what
 * gets saved.
 */
package app.controlcenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.iphonelauncher.ioslauncher.oslauncher.R;

import java.util.ArrayList;
import java.util.List;

import app.launcher.list.HiddenAppsAdapter;
import model.AppInfo;
import app.settings.AppListStore;
import app.settings.AppUtils;
import com.google.gson.Gson;

/**
 * Main hidden apps fragment for this launcher app
 */
public class HiddenAppsFragment extends Fragment {

    /**
     * Layout elements and helpers
     */
    public View rootView;
    public RecyclerView hiddenAppsRecyclerView;
    public Button saveButton;
    public LinearLayout mainLayout;
    public LinearLayout noDataLayout;
    public List<AppInfo> hiddenApps = new ArrayList<>();
    public AppUtils appUtils;
    public HiddenAppsAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hidden_apps_list, container, false);

        // Created before the JSON read because AppListStore takes it to supply the Gson element
        // type, and the save listener later uses it through this field.
        appUtils = new AppUtils();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // Inflated with no parent, so the view has no layout params until setCustomView attaches
        // it to the action bar.
        @SuppressLint("InflateParams") View v = layoutInflater.inflate(R.layout.raw_actionbar, null);
        TextView titleTV = v.findViewById(R.id.txtActionBarTitle);
        titleTV.setText(getActivity().getResources().getString(R.string.Hidden_Apps));
        titleTV.setGravity(Gravity.CENTER);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(v);

        hiddenAppsRecyclerView = rootView.findViewById(R.id.rvHiddenApps);
        saveButton = rootView.findViewById(R.id.btnSave);
        mainLayout = rootView.findViewById(R.id.loutMain);
        noDataLayout = rootView.findViewById(R.id.loutNoData);

        // saved app list is stored as JSON in the default preferences
        hiddenApps = new Gson().fromJson(
                PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("saved_app_instances", "[]"),
                new AppListStore(appUtils).getType());
        // A stored JSON null gives a null list, and "[]" (also the default when the key is absent)
        // gives an empty one; both show the empty-state layout and leave the adapter and layout
        // manager unset.
        if (hiddenApps != null && hiddenApps.size() > 0) {
            showContent(true);
            hiddenAppsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
            adapter = new HiddenAppsAdapter(getActivity(), hiddenApps, new AppInstanceListenerImpl(this));
            hiddenAppsRecyclerView.setAdapter(adapter);
        } else {
            showContent(false);
        }

        // Attached in both branches, so saving works even when the empty layout is shown; it then
        // stores whatever hiddenApps holds, possibly null.
        saveButton.setOnClickListener(new SaveHiddenAppsClickListener(this));
        return rootView;
    }


    /**
     * Alters visibility of layout containers
     *
     * @param haveData true if there are hidden apps to show, else false
     */
    public final void showContent(boolean haveData) {
        // After each call exactly one of the two containers is visible; GONE also removes the
        // other one from layout.
        if (haveData) {
            mainLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

}
