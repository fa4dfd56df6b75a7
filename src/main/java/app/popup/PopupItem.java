/*
 * Holds one menu entry's title, icon, selected flag and index; the constructor sets all four,
 * replacing the -1 default of index.
 */
package app.popup;

import android.graphics.drawable.Drawable;

public class PopupItem {
    public String title;
    public Drawable icon;
    public boolean selected;
    public int index = -1;


    public PopupItem(int index, String title, Drawable icon, boolean selected) {
        this.title = title;
        this.icon = icon;
        this.index = index;
        this.selected = selected;
    }

}
