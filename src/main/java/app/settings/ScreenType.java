/*
 * Names the screens the settings flow can show, from settings home to app search.
 */
package app.settings;

public enum ScreenType {
    SETTINGS_HOME,
    HIDDEN_LIST,
    MAIN_SCREEN,
    VIEW_APP_CATEGORY,
    SEARCH_APPS
}
