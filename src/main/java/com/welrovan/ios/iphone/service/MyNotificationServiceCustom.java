/*
 * Mirrors posted and removed notifications into the shared static list AppUtils.notifications.
 * Notifications from the packages "android" and "com.android.vending" are skipped. After every
 * change it sends an update broadcast limited to this app's package. A receiver registered in
 * onCreate and unregistered in onDestroy answers a list command by appending every active
 * notification and broadcasting again.
 */
package com.welrovan.ios.iphone.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import model.NotificationItem;

import app.settings.AppUtils;
import app.settings.SettingsKeys;

public class MyNotificationServiceCustom extends NotificationListenerService {
    public static final int DEFAULT_FLAGS = 0;
    public ActiveNotificationsReceiver activeReceiver;

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

        String pkgName = sbn.getPackageName();

        // The same two packages are filtered out on removal too, so posts and removals stay in
        // step for the list.
        if (pkgName.equals("android")) {
            return;
        }

        if (pkgName.equals("com.android.vending")) {
            return;
        }

        boolean isAlreadyInList = false;
        // The item is built before the search, so the same object is used whether it replaces an
        // entry or is appended.
        NotificationItem notificationItem = AppUtils.buildNotificationInfo(sbn, 1);
        // Duplicates are matched by notification key (package, id, tag, user). A repost of a known
        // notification is an update, so it replaces the old entry in place.
        if (AppUtils.notifications != null) {
            for (int idx = 0; idx < AppUtils.notifications.size(); idx++) {
                StatusBarNotification item = AppUtils.notifications.get(idx).statusBarNotification;
                if (item != null && item.getKey().equals(sbn.getKey())) {
                    AppUtils.notifications.set(idx, notificationItem);
                    isAlreadyInList = true;
                    break;
                }
            }
        }
        if (!isAlreadyInList) {
            // A new key goes to the end of the list, so entries stay in the order they were first
            // posted.
            AppUtils.notifications.add(notificationItem);
        }
        sendUpdateBroadcast();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

        String pkgName = sbn.getPackageName();

        if (pkgName.equals("android")) {
            return;
        }

        if (pkgName.equals("com.android.vending")) {
            return;
        }

        // Removal matches by notification key, so only the removed notification is dropped.
        for (int idx = 0; idx < AppUtils.notifications.size(); idx++) {
            // The loop stops at the first match, so only one entry is removed for each removal
            // event.
            if (AppUtils.notifications.get(idx).statusBarNotification.getKey().equals(sbn.getKey())) {
                AppUtils.notifications.remove(idx);
                break;
            }
        }

        sendUpdateBroadcast();
    }

    public final void sendUpdateBroadcast() {

        Intent updateIntent = new Intent(SettingsKeys.notificationListenerReceiverName);
        // setPackage limits delivery of the broadcast to receivers in this app.
        updateIntent.setPackage(getPackageName());
        // This extra marks the event as an update, so listeners can tell it apart from other
        // events.
        updateIntent.putExtra(SettingsKeys.notificationEventKey, SettingsKeys.updateKey);
        sendBroadcast(updateIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        activeReceiver = new ActiveNotificationsReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(SettingsKeys.notificationListenerServiceName);
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps' broadcasts from reaching
        // this receiver. Older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(activeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(activeReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activeReceiver != null) {
            // Paired with the registration in onCreate. The null check covers a destroy that
            // happens before the receiver was created.
            unregisterReceiver(activeReceiver);
        }
    }

    public class ActiveNotificationsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // If the command extra is missing, getStringExtra returns null and equals throws.
                // The catch below absorbs that.
                if (intent.getStringExtra(SettingsKeys.commandKey).equals(SettingsKeys.listKey)) {
                    for (StatusBarNotification notification : getActiveNotifications()) {
                        // Entries are appended without the key check or package filter used in
                        // onNotificationPosted.
                        AppUtils.notifications.add(AppUtils.buildNotificationInfo(notification, 1));
                    }
                    sendUpdateBroadcast();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
