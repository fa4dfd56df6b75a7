/*
 * Shows an untitled screen that hosts a ControlCenterFragment, with its swipe-info argument set to
 * true, inside frameLayout, and passes touches on that frame to ActivityTouchListener. Activity
 * results with request code 9001 are sent to that hosted fragment, and the back button is ignored.
 */
package com.welrovan.ios.iphone;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.controlcenter.ControlCenterFragment;
import app.settings.AppUtils;
import app.settings.SettingsKeys;

import com.iphonelauncher.ioslauncher.oslauncher.R;

import base.BaseActivity;

import listeners.ActivityTouchListener;

import java.util.regex.Pattern;

public class LockScreenActivity extends BaseActivity {

  public static final int DEFAULT_FLAG;

  static {
    DEFAULT_FLAG = 0;
  }

  public FrameLayout contentFrame;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must be called before setContentView, since Android rejects window feature requests once
    // content has been set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_lock_screen);
    Pattern pattern = AppUtils.URL_PATTERN;
    RelativeLayout root = (RelativeLayout) findViewById(R.id.loutRoot);
    RelativeLayout contentList = (RelativeLayout) findViewById(R.id.loutList);

    contentFrame= (FrameLayout) findViewById(R.id.frameLayout);
    Fragment contentFragment = new ControlCenterFragment();
    Bundle args = new Bundle();
    args.putBoolean(SettingsKeys.showSwipeInfoKey,true);
    contentFragment.setArguments(args);
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();

    // The fragment goes into frameLayout, the same container id that onActivityResult uses to find
    // it again.
    transaction.add(R.id.frameLayout,contentFragment);
    transaction.commit();


    contentFrame.setOnTouchListener(new ActivityTouchListener(this, this));
  }


  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Pattern pattern = AppUtils.URL_PATTERN;
    // Only request code 9001 is routed to the hosted fragment; every other result takes the base
    // handling.
    if (requestCode == 9001) {
      FragmentManager manager = getSupportFragmentManager();
      Fragment fragment = manager.findFragmentById(R.id.frameLayout);
      fragment.onActivityResult(requestCode, resultCode, data);
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Left empty without calling super, so pressing back neither finishes nor leaves this screen.
   */
  @Override public void onBackPressed() {

  }
}
