package app.controlcenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.iphonelauncher.ioslauncher.oslauncher.R;

/**
 * Listener for privacy policy linear layout under the settings fragment: opens the policy page
 * named by the privacy_policy_url string.
 */
public class PrivacyPolicyClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public PrivacyPolicyClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // If no activity can show the page, the trace is printed and the click does nothing.
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.privacy_policy_url))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
