/*
 * Three navigation styles: blank, slider and back.
 */
package app.settings;

public enum NavigationStyle {
    NAV_BLANK,
    NAV_SLIDER,
    NAV_BACK
}
