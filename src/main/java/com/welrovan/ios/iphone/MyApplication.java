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
        // The static handle is set first, before the setup calls below run.
        instance = this;
        super.onCreate();
        OneSignal.g_4 = 7;
            OneSignal.f = 1;
            OneSignal.B(this);
            OneSignal.Q("YOUR_ONESIGNAL_APP_ID");
        new AppOpenManager(this);

    }




    @Override
    public void onTerminate() {
        // Stops the notification service and drops the static handle.
        getApplicationContext().stopService(new Intent(getApplicationContext(), MyNotificationServiceCustom.class));
        instance = null;
        super.onTerminate();

    }


}
