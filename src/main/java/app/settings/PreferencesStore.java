/*
 * Opens the app's private preferences file by its fixed name and keeps one editor for it, so
 * callers write through editor and must commit or apply it themselves.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.regex.Pattern;

public class PreferencesStore {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public PreferencesStore(Context context) {
        Pattern pattern = AppUtils.URL_PATTERN;
        preferences = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
}
