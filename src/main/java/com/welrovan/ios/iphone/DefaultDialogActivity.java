package com.welrovan.ios.iphone;

import android.os.Bundle;

import app.dialogs.DefaultLauncherDialog;
import app.settings.AppUtils;
import base.BaseActivity;
import listeners.ActivityCallback;

public class DefaultDialogActivity extends BaseActivity {

  public DefaultLauncherDialog dialogHelper;
  public AppUtils securityChecker;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    securityChecker = new AppUtils();
    // Show the prompt only when this app is not the default launcher; otherwise close at once.
    if(!securityChecker.isDefaultLauncher(this)) {
      dialogHelper = new DefaultLauncherDialog(this);
      dialogHelper.show(new ActivityCallback(this));
    } else {
      finish();
    }
  }

  @Override public void onBackPressed() {
    ActivityHelper.clearState();
    // This is null when onCreate finished early, because no dialog was created then.
    if(dialogHelper!=null) {
      dialogHelper.dismiss();
    }
    finish();
  }
}
