package app.controlcenter;

import android.content.Context;

import app.ui.ClearSwipeCallback;

/**
 * Swipe handling for the notification list; all behaviour comes from ClearSwipeCallback.
 */
public class NotificationSwipeCallback extends ClearSwipeCallback
{
    public final NotificationFragment fragment;
    public NotificationSwipeCallback(NotificationFragment fragment, Context context)
    {
        super(context);

        this.fragment = fragment;
    }
}
