package model;

import android.service.notification.StatusBarNotification;

/**
 * One posted notification, or the first of its app's group, as the notification center shows it.
 */
public class NotificationItem {
    public AppInfo app;
    public StatusBarNotification statusBarNotification;
    public String title;
    public String text;
    public String time;
    public int count;
}
