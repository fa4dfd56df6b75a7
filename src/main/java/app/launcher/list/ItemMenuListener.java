package app.launcher.list;

import app.ui.RecyclerTouchListener;
import model.AppCategory;

/**
 * Holds the group adapter, category and row holder for a row callback; it declares no methods
 * itself.
 */
public class ItemMenuListener implements RecyclerTouchListener.OnRowClickListener {

    public final AppGroupAdapter adapter;
    public final AppCategory item;
    public final AppGroupAdapter.AppGroupViewHolder holder;

    public ItemMenuListener(AppGroupAdapter adapter, AppCategory item, AppGroupAdapter.AppGroupViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

}
