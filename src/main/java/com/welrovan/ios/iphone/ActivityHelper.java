package com.welrovan.ios.iphone;

/**
 * Called as DefaultDialogActivity closes; there is no state left to clear.
 */
public class ActivityHelper {

    public static void clearState() {
    }
}
