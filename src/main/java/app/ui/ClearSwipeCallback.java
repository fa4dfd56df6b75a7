/*
 * Base ItemTouchHelper callback that, when a swiped row comes to rest, paints a clearing rectangle
 * at the row's right edge and then runs the default drawing again. Subclasses still supply the
 * movement flags and the move and swipe handling.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ClearSwipeCallback extends ItemTouchHelper.Callback {
   public Paint clearPaint;

   public ClearSwipeCallback(Context context) {
      this.clearPaint = new Paint();
      // The CLEAR transfer mode makes anything drawn with this paint erase the destination pixels
      // to transparent.
      this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
   }

   @Override
   public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
      super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
      View itemView = viewHolder.itemView;
      // Only a row at rest, with zero horizontal offset and no finger on it, takes this path. With
      // dX at 0, the rectangle starts and ends at the item's right edge.
      if (dX == 0.0F && !isCurrentlyActive) {
         Float left = itemView.getRight() + dX;
         Float top = (float)itemView.getTop();
         Float right = (float)itemView.getRight();
         Float bottom = (float)itemView.getBottom();
         canvas.drawRect(left.floatValue(), top.floatValue(), right.floatValue(), bottom.floatValue(), this.clearPaint);
         super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
      } else {
         super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
      }
   }
}
