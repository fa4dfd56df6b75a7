/*
 * Turns touches on a view into navigation to MainActivity: a single tap, or a mostly vertical
 * upward fling, starts MainActivity and finishes the current activity. The touch listener forwards
 * every event to a GestureDetector, whose inner listener does the work. The enclosing instance is
 * cast to ActivityTouchListener to reach the activity, so it must be created as that subclass.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.welrovan.ios.iphone.MainActivity;

import listeners.ActivityTouchListener;

public class SwipeHomeListener implements View.OnTouchListener {
   public GestureDetector gestureDetector;

   public SwipeHomeListener(Context context) {
      this.gestureDetector = new GestureDetector(context, new SwipeGestureDetector());
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      return this.gestureDetector.onTouchEvent(event);
   }

   public final class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {
      public SwipeGestureDetector() {
      }

      @Override
      public boolean onDoubleTap(MotionEvent event) {
         return super.onDoubleTap(event);
      }

      @Override
      public boolean onDown(MotionEvent event) {
         // Returning true here makes onTouch consume ACTION_DOWN, so the view keeps receiving the
         // rest of the gesture.
         return true;
      }

      @Override
      public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
         try {
            float diffY = end.getY() - start.getY();
            float diffX = end.getX() - start.getX();
            if (Math.abs(diffX) > Math.abs(diffY)) {
               // horizontal swipes have no action
               return false;
            }

            // Both the vertical distance and the vertical velocity must exceed 100. For example,
            // diffY of -150 at -800 per second passes and continues below, while diffY of +150 is
            // a downward swipe and returns false.
            if (!(Math.abs(diffY) <= 100.0F) && !(Math.abs(velocityY) <= 100.0F)) {
               if (diffY > 0.0F) {
                  return false;
               }

               // swipe up opens the main screen
               Activity activity = ((ActivityTouchListener)SwipeHomeListener.this).activity;
               activity.startActivity(new Intent(activity, MainActivity.class));
               activity.finish();
            }

            return false;
         } catch (Exception e) {
            e.printStackTrace();
            return false;
         }
      }

      @Override
      public void onLongPress(MotionEvent event) {
         super.onLongPress(event);
      }

      @Override
      public boolean onSingleTapUp(MotionEvent event) {
         Activity activity = ((ActivityTouchListener)SwipeHomeListener.this).activity;
         activity.startActivity(new Intent(activity, MainActivity.class));
         activity.finish();
         return super.onSingleTapUp(event);
      }
   }
}
