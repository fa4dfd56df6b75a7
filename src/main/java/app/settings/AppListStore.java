package app.settings;

import java.util.List;

import model.AppInfo;

/**
 * The constructor ignores its AppUtils argument.
 */
public class AppListStore extends i7.a_2<List<AppInfo>> {

    public AppListStore(AppUtils appThis) {
    }
}
