/*
 * Three swipe modes: lock screen, swipe left and status-bar swipe.
 */
package app.settings;

public enum SwipeMode {
    LOCK_SCREEN,
    SWIPE_LEFT,
    SWIPE_STATUS_BAR
}
