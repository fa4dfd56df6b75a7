/*
 * Responds to every broadcast it receives by opening DefaultDialogActivity, without checking the
 * intent's action or extras.
 */
package com.welrovan.ios.iphone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.welrovan.ios.iphone.DefaultDialogActivity;

import java.util.regex.Pattern;

import app.settings.AppUtils;

public class AlarmStartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Pattern urlCheck = AppUtils.URL_PATTERN;

        SharedPreferences prefs = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        Intent dialogIntent = new Intent(context, DefaultDialogActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity.
        // Without the flag, startActivity throws.
        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dialogIntent);
    }
}
