package app.launcher.list;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import model.AppInfo;
import app.settings.AppUtils;

/**
 * Runs on the Timer thread.
 */
public class SearchFilterTask extends TimerTask {

    final public SearchAdapter adapter;
    final public String query;

    public SearchFilterTask(SearchAdapter adapter, String query) {
        this.adapter = adapter;
        this.query = query;
    }

    @Override
    public void run() {
        // An empty or null query restores allItems.
        final List<AppInfo> result;
        if (AppUtils.isNullOrEmpty(query)) {
            result = adapter.allItems;
        } else {
            // A case-insensitive substring match over all items, so a shorter query widens the
            // result again. For example, "ma" keeps "Maps" and "Gmail".
            List<AppInfo> matches = new ArrayList<>();
            for (AppInfo item : adapter.allItems) {
                if (item.name.toUpperCase().contains(query.toUpperCase())) {
                    matches.add(item);
                }
            }
            result = matches;
        }

        // RecyclerView has to see the new list and be notified on the main thread, so both are
        // posted to the main looper.
        Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                adapter.items = result;
                adapter.notifyDataSetChanged();
            }
        };
        mainHandler.post(myRunnable);
    }
}
