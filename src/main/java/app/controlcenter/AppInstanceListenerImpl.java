package app.controlcenter;

import app.settings.AppInstanceListener;

/**
 * Listener to handle interactions with list items
 */
public class AppInstanceListenerImpl implements AppInstanceListener {

    /**
     * instance of parent fragment
     */
    public final HiddenAppsFragment fragment;


    /**
     * parametrized constructor
     *
     * @param hiddenAppsFragment instance of parent fragment
     */
    public AppInstanceListenerImpl(HiddenAppsFragment hiddenAppsFragment) {
        // Holds the hidden apps fragment; no callback is overridden in this class.
        fragment = hiddenAppsFragment;
    }

}
