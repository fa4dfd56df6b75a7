/*
 * An activity that adds nothing to BaseActivity's behaviour.
 */
package com.welrovan.ios.iphone;

import base.BaseActivity;

public class HomeResetActivity extends BaseActivity {
}
