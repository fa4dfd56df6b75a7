package app.settings;

/**
 * Marker for the App Library's category-tap owner; RecyclerTouchListener casts it to AppLibraryFragment.ItemListenerImpl.
 */
public interface ItemListener {
}
