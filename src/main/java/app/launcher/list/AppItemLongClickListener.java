/*
 * Builds and shows a two-item popup for a long-pressed app row and stores it in the adapter's
 * popupMenu. Colors, arrow drawables and the rounded list background are set first. Next, Hide
 * (action 1) and Uninstall (action 2) rows are inflated into trackContainer, each with a click
 * listener carrying its insertion position and action index. A MenuActionListener is attached as
 * the action callback. Finally the measured content size and the display metrics decide the
 * popup's x and y and which arrow points at the row.
 */
package app.launcher.list;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.iphonelauncher.ioslauncher.oslauncher.R;

import app.popup.AppPopupMenu;
import app.popup.MenuItemClickListener;
import app.popup.PopupItem;
import app.popup.TriangleArrowDrawable;
import app.settings.SettingsKeys;
import model.AppInfo;
import theme.ColorHelper;

/**
 * Long press builds a hide and uninstall popup, anchors it to the row and places it so it stays on
 * screen.
 */
public class AppItemLongClickListener implements View.OnLongClickListener {

    public final AppListAdapter adapter;
    public final AppInfo app;
    public final AppListAdapter.AppViewHolder holder;

    public AppItemLongClickListener(AppListAdapter adapter, AppInfo app, AppListAdapter.AppViewHolder holder) {
        this.adapter = adapter;
        this.app = app;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // This is a reference comparison, so it matches only when packageName is the very String
        // object held in SettingsKeys.settingsActivityName; a match consumes the press without a
        // menu.
        if (app.packageName == SettingsKeys.settingsActivityName) {
            return true;
        }
        // While the adapter's menuShowing flag is true nothing is built, though the press is still
        // reported as consumed.
        if (!adapter.menuShowing) {

            View view = holder.container;

            // Each long press replaces the adapter's popupMenu with a new instance, so items from
            // an earlier popup are not carried over.
            adapter.popupMenu = new AppPopupMenu(adapter.activity);

            // This color fills the list and both arrows, and through backgroundColor it decides the
            // item's text and icon contrast.
            int bgColor = ContextCompat.getColor(adapter.activity, R.color.black);
            adapter.popupMenu.backgroundColor = bgColor;
            adapter.popupMenu.backgroundDrawable = new MaterialShapeDrawable();
            adapter.popupMenu.backgroundDrawable.setTint(bgColor);
            adapter.popupMenu.scrollView.setBackground(adapter.popupMenu.backgroundDrawable);
            // Both arrows use the same fill and border color and differ only in their first
            // argument; the down arrow sits under the list and the up arrow above it.
            adapter.popupMenu.arrowDownView.setBackground(new TriangleArrowDrawable(
                    2,
                    bgColor,
                    1,
                    ColorHelper.getBorderColor(bgColor)));
            adapter.popupMenu.arrowUpView.setBackground(new TriangleArrowDrawable(
                    1,
                    bgColor,
                    1,
                    ColorHelper.getBorderColor(bgColor)));

            {
                MaterialShapeDrawable listDrawable = adapter.popupMenu.backgroundDrawable;
                // withCornerSize sets all four corners to 42 pixels; invalidateSelf redraws the
                // drawable that is already attached to the scroll view.
                ShapeAppearanceModel shapeModel = listDrawable.getShapeAppearanceModel().withCornerSize(42);
                listDrawable.setShapeAppearanceModel(shapeModel);
                listDrawable.invalidateSelf();
            }

            // iconPosition 0 puts the icon in the top slot below; showTitle true keeps the title
            // visible.
            adapter.popupMenu.iconPosition = 0;
            adapter.popupMenu.showTitle = true;
            // The popup menu object itself receives the window's dismiss event.
            adapter.popupMenu.popupWindow.setOnDismissListener(adapter.popupMenu);
            // The loop index is both the action id and the PopupItem index: 1 gives Hide with
            // icn_lock, 2 gives Uninstall with icn_uninstall.
            for (int action = 1; action <= 2; action++) {
                AppPopupMenu popupMenu = adapter.popupMenu;
                String title = adapter.activity.getResources().getString(action == 1 ? R.string.Hide : R.string.Uninstall);
                Drawable icon = adapter.activity.getDrawable(action == 1 ? R.drawable.icn_lock : R.drawable.icn_uninstall);
                PopupItem item = new PopupItem(action, title, icon, true);
                popupMenu.items.add(item);

                // Pads the title with one space on each side, so "Hide" becomes " Hide ".
                String itemTitle = String.format(" %s ", item.title);
                Drawable itemIcon = item.icon;

                // Inflating with a null parent means the layout's root params are not applied
                // until addView attaches it.
                View itemView = popupMenu.inflater.inflate(R.layout.layout_app_menu_item, null);

                TextView itemTitleView = itemView.findViewById(R.id.action_title);
                AppCompatImageView iconTop = itemView.findViewById(R.id.action_icon_top);
                AppCompatImageView iconBottom = itemView.findViewById(R.id.action_icon_bottom);

                // A black background has luminance 0, which is below 0.5, so icons and titles are
                // tinted white; a background at 0.5 or above gets black.
                boolean isDark = ColorUtils.calculateLuminance(popupMenu.backgroundColor) < 0.5;
                int iconColor = isDark ?
                        Color.WHITE :
                        Color.BLACK;
                itemIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
                itemTitleView.setTextColor(iconColor);

                // An iconPosition other than 0 or 1 leaves both icon views as they were inflated.
                if (popupMenu.iconPosition == 0) {
                    iconTop.setVisibility(View.VISIBLE);
                    iconTop.setImageDrawable(itemIcon);
                    iconBottom.setVisibility(View.GONE);
                } else if (popupMenu.iconPosition == 1) {
                    iconTop.setVisibility(View.GONE);
                    iconBottom.setVisibility(View.VISIBLE);
                    iconBottom.setImageDrawable(itemIcon);
                }

                if (popupMenu.showTitle) {
                    itemTitleView.setVisibility(View.VISIBLE);
                } else {
                    itemTitleView.setVisibility(View.GONE);
                }
                itemTitleView.setText(itemTitle);

                // The listener keeps the position this item was inserted at, taken before
                // itemCount is incremented.
                itemView.setOnClickListener(new MenuItemClickListener(popupMenu,
                        popupMenu.itemCount,
                        item.index));
                // itemCount is also the insertion index, so each new item goes after the
                // previous one.
                popupMenu.trackContainer.addView(itemView, popupMenu.itemCount);
                popupMenu.itemCount++;
            }

            // The callback is bound to this row's adapter and app, so the chosen action applies to
            // the pressed app.
            adapter.popupMenu.actionCallback = new MenuActionListener(adapter, app);

            AppPopupMenu popupMenu = adapter.popupMenu;
            // The popup window needs a content view to show, so the method stops here instead of
            // showing an empty window.
            if (popupMenu.contentView == null) {
                throw new IllegalStateException("Needs a root view!");
            }
            // With no window background, only the backgrounds set on the scroll view and arrows
            // are drawn.
            popupMenu.popupWindow.setBackgroundDrawable(null);
            popupMenu.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupMenu.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupMenu.popupWindow.setTouchable(true);
            popupMenu.popupWindow.setFocusable(true);
            popupMenu.popupWindow.setOutsideTouchable(true);
            popupMenu.popupWindow.setContentView(popupMenu.contentView);

            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // The row's bounds in screen pixels; a row at (100, 600) sized 200 by 150 gives left
            // 100, top 600, right 300, bottom 750.
            Rect anchorRect = new Rect(location[0], location[1],
                    location[0] + view.getWidth(), location[1] + view.getHeight());

            DisplayMetrics metrics = new DisplayMetrics();
            popupMenu.windowManager.getDefaultDisplay().getMetrics(metrics);
            // The measured width and height are the popup's full size, used below to test whether
            // it fits beside the row.
            popupMenu.contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int rootWidth = popupMenu.contentView.getMeasuredWidth();
            int rootHeight = popupMenu.contentView.getMeasuredHeight();
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;

            // keep the popup on screen horizontally
            int xPos;
            if (anchorRect.left + rootWidth > screenWidth) {
                // Aligns the popup's right edge with the row's right edge, clamped at 0: screen
                // 1080, left 900, row 200, popup 400 gives 900 - 200 = 700.
                xPos = Math.max(anchorRect.left - (rootWidth - view.getWidth()), 0);
            } else if (view.getWidth() > rootWidth) {
                // A row wider than the popup centers it: a full-width row of 1080 has centerX 540,
                // so a 400-wide popup starts at 340.
                xPos = anchorRect.centerX() - rootWidth / 2;
            } else {
                xPos = anchorRect.left;
            }
            // The arrow's x relative to the popup's left edge; in the centered example this is 540
            // - 340 = 200.
            int arrowPos = anchorRect.centerX() - xPos;

            // show above the anchor when there is more room above than below
            int dyTop = anchorRect.top;
            int yPos = anchorRect.bottom;
            int dyBottom = screenHeight - yPos;
            boolean onTop = dyTop > dyBottom;
            if (!onTop) {
                // Below the row, a popup taller than the remaining space has its list clamped to
                // that space, so the scroll view scrolls instead.
                if (rootHeight > dyBottom) {
                    popupMenu.trackContainer.getLayoutParams().height = dyBottom;
                }
            } else if (rootHeight > dyTop) {
                // Above the row but too tall: the popup is pinned 15 pixels from the top and its
                // list is shortened by one row height.
                yPos = 15;
                popupMenu.trackContainer.getLayoutParams().height = dyTop - view.getHeight();
            } else {
                // Above the row and it fits: the bottom touches the row's top, e.g. top 1500 and
                // height 400 give y 1100.
                yPos = dyTop - rootHeight;
            }

            // A popup above the row points down at it; one below points up.
            int arrowId = onTop ? R.id.arrow_down : R.id.arrow_up;
            View shownArrow = arrowId == R.id.arrow_up ? popupMenu.arrowUpView : popupMenu.arrowDownView;
            View hiddenArrow = arrowId == R.id.arrow_up ? popupMenu.arrowDownView : popupMenu.arrowUpView;
            shownArrow.setVisibility(View.VISIBLE);
            ((ViewGroup.MarginLayoutParams) shownArrow.getLayoutParams()).leftMargin =
                    arrowPos - (int) popupMenu.arrowWidth / 2;
            // INVISIBLE keeps the unused arrow's space in the layout, unlike GONE.
            hiddenArrow.setVisibility(View.INVISIBLE);

            // With NO_GRAVITY, xPos and yPos are offsets from the screen's top-left corner.
            popupMenu.popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, xPos, yPos);
            popupMenu.trackContainer.startAnimation(popupMenu.showAnimation);
            return true;
        }
        return true;
    }
}
