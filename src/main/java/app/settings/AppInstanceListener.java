package app.settings;

/**
 * Marker for the hidden-apps list's owner; HiddenAppClickListener casts it to AppInstanceListenerImpl.
 */
public interface AppInstanceListener {
}
