package ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad settings file ADS_PREFS, which SplashActivity fills from Remote Config and the ad code reads.
 */
public class AdPreferences {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public AdPreferences(Context context) {
        preferences = context.getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public boolean isCustomAdEnabled() {
        return preferences.getBoolean("custom_ad_enable", false);
    }
}
