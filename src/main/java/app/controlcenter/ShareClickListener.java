package app.controlcenter;

import android.content.Intent;
import android.view.View;

/**
 * Listener for share linear layout under the settings fragment: shares the app's store link as
 * plain text.
 */
public class ShareClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public ShareClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=com.iphonelauncher.ioslauncher.oslauncher");
        fragment.startActivity(Intent.createChooser(intent, null));
    }
}
