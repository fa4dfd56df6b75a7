/*
 * NotificationHandler handed to NotificationAdapter that holds the owning NotificationFragment. It
 * overrides no methods.
 */
package app.controlcenter;

import app.settings.NotificationHandler;

public class NotificationAdapterCallback implements NotificationHandler
{
    public final NotificationFragment fragment;
    public NotificationAdapterCallback(NotificationFragment fragment) {
        this.fragment = fragment;
    }


}
