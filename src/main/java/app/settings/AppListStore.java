/*
 * Gson type token whose generic supertype carries List<AppInfo>, so JSON can be read into that
 * list type.
 */
package app.settings;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import model.AppInfo;

public class AppListStore extends TypeToken<List<AppInfo>> {

    public AppListStore(AppUtils appThis) {
    }
}
