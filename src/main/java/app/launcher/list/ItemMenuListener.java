/*
 * Stores the adapter, the category and the row holder given to its constructor for a
 * RecyclerTouchListener row-click callback; its body declares no methods.
 */
package app.launcher.list;

import app.ui.RecyclerTouchListener;
import model.AppCategory;

public class ItemMenuListener implements RecyclerTouchListener.OnRowClickListener {

    public final MainAppLibraryAdapter adapter;
    public final AppCategory item;
    public final MainAppLibraryAdapter.MainViewHolder holder;

    public ItemMenuListener(MainAppLibraryAdapter adapter, AppCategory item, MainAppLibraryAdapter.MainViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

}
