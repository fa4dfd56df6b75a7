package app.settings;

/**
 * Marker for the notification list's owner; NotificationClickListener casts it to NotificationAdapterCallback.
 */
public interface NotificationHandler {
}
