package app.controlcenter;

import app.ui.SectionHeaderDecoration;

public class SectionHeaderProvider implements SectionHeaderDecoration.SectionCallbacks {
    public final SearchFragment fragment;

    public SectionHeaderProvider(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isHeader(int position) {
        // A header starts at the first item and wherever the uppercased first letter differs from
        // the previous item's. An empty name throws here.
        if (position == 0 || this.fragment.items.get(position).name.toUpperCase().charAt(0) != this.fragment.items.get(position - 1).name.toUpperCase().charAt(0)) {
            return true;
        }
        return false;
    }

    @Override
    public CharSequence getHeaderText(int position) {
        // Header text is the first letter uppercased, so "maps" gives "M".
        return this.fragment.items.get(position).name.toUpperCase().subSequence(0, 1);
    }
}
