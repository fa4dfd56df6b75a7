/*
 * Holds the device manufacturer in upper case, worked out once when the class loads, along with
 * brand strings to compare it against; a value that AppUtils.isNullOrEmpty rejects becomes an
 * empty name.
 */
package app.settings;

import android.os.Build;

import java.util.regex.Pattern;

public class Manufacturer {
    public static String name;
    public static String brandOnePlus = "ONEPLUS";
    public static String brandSamsung = "SAMSUNG";
    public static String brandXiaomi = "XIAOMI";

    static {
        Pattern pattern = AppUtils.URL_PATTERN;
        name = AppUtils.isNullOrEmpty(Build.MANUFACTURER) ? "" : Build.MANUFACTURER.toUpperCase();
    }
}
