/*
 * Base for popups: stores the context, creates the PopupWindow, looks up the WindowManager, and
 * leaves contentView for a subclass to set.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopup {
    public View contentView;
    public Context context;
    public PopupWindow popupWindow;
    public WindowManager windowManager;

    public BasePopup(Context context) {
        this.context = context;
        this.popupWindow = new PopupWindow(context);
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

}
