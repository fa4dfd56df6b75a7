package enums;

import java.util.Arrays;

/**
 * The app-type codes 1 to 20: the default apps (1 browser ... 18 system settings), 19 this
 * launcher's own settings entry and 20 an ad entry. The names are stored in saved JSON, so they must
 * stay as they are. Not a Java enum, because valueOf returns the code.
 */
public final class AppTypeEnum {
    private static final String[] NAMES = {"BROWSER", "PHONE", "APP_STORE", "CAMERA", "CALENDAR",
            "PHOTOS", "MAIL", "MESSAGES", "MAPS", "WEATHER", "NOTES", "MUSIC", "CALCULATOR", "CONTACTS",
            "FILES", "CLOCK", "SCANNER", "SETTINGS", "LAUNCHER_SETTINGS", "CUSTOM_AD"};

    private AppTypeEnum() {
    }

    public static String[] values() {
        return NAMES.clone();
    }

    /** Returns the code of a type name; throws IllegalArgumentException for an unknown name. */
    public static int valueOf(String name) {
        int index = Arrays.asList(NAMES).indexOf(name);
        if (index < 0) {
            throw new IllegalArgumentException("No app type " + name);
        }
        return index + 1;
    }

    public static int ordinalOf(int code) {
        return code - 1;
    }

    public static String typeName(int code) {
        return NAMES[code - 1];
    }
}
