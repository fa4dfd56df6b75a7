/*
 * Builds a popup menu on the PopupWindow inherited from BasePopup. The constructor loads fade in
 * and fade out animations with their own interpolators, inflates the menu layout, finds the track
 * container, scroll view and two arrow views, and sets the layout as the window content. items and
 * actionCallback are read by MenuItemClickListener when an entry is clicked.
 */
package app.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;

import com.iphonelauncher.ioslauncher.oslauncher.R;

import java.util.ArrayList;
import java.util.List;

import com.google.android.material.shape.MaterialShapeDrawable;

public class AppPopupMenu extends BasePopup implements PopupWindow.OnDismissListener {
    public ActionCallback actionCallback;
    public Animation hideAnimation;
    public boolean showTitle;
    public View arrowDownView;
    public int backgroundColor;
    public View arrowUpView;
    public int iconPosition;
    public MaterialShapeDrawable backgroundDrawable;
    public int itemCount;
    public final float arrowWidth;
    public Animation showAnimation;
    public HorizontalScrollView scrollView;
    public ViewGroup trackContainer;
    /**
     * Indexed by a click listener's position to check whether the clicked entry is selected.
     */
    public final List<PopupItem> items = new ArrayList<>();
    /**
     * This initializer runs after super(context) has stored context in BasePopup, so the context
     * it reads is already set.
     */
    public LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    /**
     * Has no methods; MenuItemClickListener casts a non-null callback to MenuActionListener, so
     * any other implementation fails at that cast.
     */
    public interface ActionCallback {
    }

    @Override
    public void onDismiss() {
    }

    public AppPopupMenu(Context context) {
        super(context);

        showAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        showAnimation.setInterpolator(new ShowInterpolator(this));
        hideAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        hideAnimation.setInterpolator(new HideInterpolator(this));

        contentView = inflater.inflate(R.layout.layout_app_popup_menu, null);
        trackContainer = (ViewGroup) contentView.findViewById(R.id.tracks);
        scrollView = (HorizontalScrollView) contentView.findViewById(R.id.scroll);
        arrowDownView = contentView.findViewById(R.id.arrow_down);
        arrowUpView = contentView.findViewById(R.id.arrow_up);

        popupWindow.setContentView(contentView);
        // Arrow width is 42 dp in pixels, so a density of 2.0 gives 84 px.
        arrowWidth = context.getResources().getDisplayMetrics().density * 42.0f;
    }


}
