/*
 * Debounces search input for SearchFragment. Each change cancels the adapter's pending Timer, and
 * afterTextChanged schedules a SearchFilterTask 500 ms later with the current text. Typing several
 * letters quickly therefore runs the filter once, for the final text. An empty query shows the
 * index bar and section headers; any other text hides both.
 */
package app.controlcenter;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;

import app.launcher.list.SearchAdapter;
import app.launcher.list.SearchFilterTask;
import app.settings.AppUtils;

public class SearchTextWatcher implements TextWatcher
{
    public final SearchFragment searchFragment;
    public SearchTextWatcher(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Cancel any pending search
        if (searchFragment.adapter.timer != null)
            searchFragment.adapter.timer.cancel();


        // The clear icon shows only while the field has focus and holds text.
        if (searchFragment.searchInput.isFocused())
            searchFragment.searchInput.setClearIconVisible(s.length() > 0);

    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // With no items, nothing is scheduled and the index bar is left as it is.
        if (searchFragment.items.size() != 0)
        {
            // Run the search after a short delay
            SearchAdapter adapter = searchFragment.adapter;
            // A cancelled java.util.Timer cannot schedule again, so each change creates a new one.
            adapter.timer = new Timer();
            adapter.timer.schedule(new SearchFilterTask(adapter, s.toString()), 500L);


            if (AppUtils.isNullOrEmpty(s.toString()))
            {
                searchFragment.indexScrollList.setIndexBarVisibility(true);
                searchFragment.indexScrollList.addItemDecoration(searchFragment.sectionDecorator);
                return;
            }

            searchFragment.indexScrollList.setIndexBarVisibility(false);
            searchFragment.indexScrollList.removeItemDecoration(searchFragment.sectionDecorator);
        }
    }
}
