/*
 * Raw Comparator that orders AppInfo items by upper-cased name, so "apple" sorts before "Banana".
 */
package app.controlcenter;

import java.util.Comparator;

import model.AppInfo;

public class AppNameComparator implements Comparator
{
    public AppNameComparator(SearchFragment fragment)
    {
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        // Casts both arguments, so a non-AppInfo element throws ClassCastException.
        return ((AppInfo) o1).name
            .toUpperCase()
            .compareTo(((AppInfo) o2).name.toUpperCase());


    }
}
