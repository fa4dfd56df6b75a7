/*
 * Shows a dialog asking the user to make this app the default launcher, or finishes immediately
 * when it already is.
 */
package com.welrovan.ios.iphone;

import android.os.Bundle;

import app.dialogs.DefaultLauncherDialog;
import app.settings.AppUtils;
import base.BaseActivity;
import listeners.ActivityCallback;

public class DefaultDialogActivity extends BaseActivity {

  public DefaultLauncherDialog launcherDialog;
  public AppUtils appUtils;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    appUtils = new AppUtils();
    if(!appUtils.isDefaultLauncher(this)) {
      launcherDialog = new DefaultLauncherDialog(this);
      launcherDialog.show(new ActivityCallback(this));
    } else {
      finish();
    }
  }

  /**
   * Back clears ActivityHelper state and closes the screen; launcherDialog stays null when the app
   * was already the default, so dismiss only runs once a dialog was created.
   */
  @Override public void onBackPressed() {
    ActivityHelper.clearState();
    if(launcherDialog!=null) {
      launcherDialog.dismiss();
    }
    finish();
  }
}
