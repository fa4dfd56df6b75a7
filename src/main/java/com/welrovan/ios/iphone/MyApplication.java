/*
 * Sets up process-wide services when the application starts: it stores itself in the static
 * instance field, starts OneSignal push with verbose logging and creates an AppOpenManager.
 * onTerminate stops MyNotificationServiceCustom and clears that field.
 */
package com.welrovan.ios.iphone;

import android.app.Application;
import android.content.Intent;

import com.welrovan.ios.iphone.ads.AppOpenManager;
import com.welrovan.ios.iphone.service.MyNotificationServiceCustom;
import com.onesignal.OneSignal;

public class MyApplication extends Application {

    public static MyApplication instance;



    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
            OneSignal.initWithContext(this);
            OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        new AppOpenManager(this);

    }




    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes; on real devices the process is
        // killed without this call.
        getApplicationContext().stopService(new Intent(getApplicationContext(), MyNotificationServiceCustom.class));
        instance = null;
        super.onTerminate();

    }


}
