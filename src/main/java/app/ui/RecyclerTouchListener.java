/*
 * Opens the app-category search screen when a row of a RecyclerView is tapped or when a touch goes
 * down on empty space between rows. A GestureDetector narrows the stream down to taps.
 * onInterceptTouchEvent then reaches through the listener, which must be an ItemMenuListener, to
 * its category and its holder's transition view, and via the adapter's ItemListener to the owning
 * AppLibraryFragment. It names the shared transition after the category and asks the fragment for
 * the VIEW_APP_CATEGORY screen. Returning true from interception makes RecyclerView send the rest
 * of the gesture to the empty onTouchEvent.
 */
package app.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.list.ItemMenuListener;

import app.settings.ItemListener;
import app.settings.ScreenType;

import app.controlcenter.AppLibraryFragment;

import model.AppCategory;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
   public GestureDetector gestureDetector;
   public OnRowClickListener listener;

   public RecyclerTouchListener(Context context, RecyclerView recyclerView, OnRowClickListener clickListener) {
      this.listener = clickListener;
      this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
         @Override
         public boolean onSingleTapUp(MotionEvent event) {
            // Returning true makes the detector's onTouchEvent report true on the up event of a
            // single tap, which is what the intercept check waits for.
            return true;
         }

         @Override
         public void onLongPress(MotionEvent event) {
            View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
            if (child != null && RecyclerTouchListener.this.listener != null) {
               recyclerView.getChildAdapterPosition(child);
            }

         }
      });
   }

   @Override
   public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
      ScreenType screenType = ScreenType.VIEW_APP_CATEGORY;
      View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
      // Because of the short-circuit order, the detector sees only events that land over a child
      // while a listener is set.
      if (child != null && this.listener != null && this.gestureDetector.onTouchEvent(event)) {
         OnRowClickListener rowListener = this.listener;
         recyclerView.getChildAdapterPosition(child);
         ItemMenuListener menuListener = (ItemMenuListener)rowListener;
         ItemListener ownerListener = menuListener.adapter.listener;
         AppCategory category = menuListener.item;
         View sharedView = menuListener.holder.transitionView;
         // The adapter's listener must be an AppLibraryFragment.ItemListenerImpl, or this cast
         // throws ClassCastException.
         AppLibraryFragment fragment = ((AppLibraryFragment.ItemListenerImpl)ownerListener).fragment;
         sharedView.setTransitionName(category.transitionName);
         fragment.showSearchScreen(screenType, category);
         return true;
      } else if (event.getAction() == MotionEvent.ACTION_DOWN && child == null) {
         // a touch down outside any item opens the category as well
         ItemMenuListener menuListener = (ItemMenuListener)this.listener;
         ItemListener ownerListener = menuListener.adapter.listener;
         AppCategory category = menuListener.item;
         View sharedView = menuListener.holder.transitionView;
         AppLibraryFragment fragment = ((AppLibraryFragment.ItemListenerImpl)ownerListener).fragment;
         sharedView.setTransitionName(category.transitionName);
         fragment.showSearchScreen(screenType, category);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
   }

   @Override
   public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
   }

   public interface OnRowClickListener {
   }
}
