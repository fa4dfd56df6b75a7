/*
 * Callback pair notified when something is hidden and when it is shown again.
 */
package app.settings;

public interface VisibilityListener {
    void onHide();

    void onShow();
}
