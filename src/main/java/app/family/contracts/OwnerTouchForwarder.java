/*
 * Touch listener that relays press and release gestures from the watched view to a link button, so
 * both react to the same tap.
 */
package app.family.contracts;

import android.view.MotionEvent;
import android.view.View;

import com.orange.ob1.ui.Ob1LinkButton;

public final class OwnerTouchForwarder implements View.OnTouchListener {
   public final Ob1LinkButton linkButton;

   public OwnerTouchForwarder(Ob1LinkButton linkButton) {
      this.linkButton = linkButton;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      int action = event.getAction();
      View target = this.linkButton;
      // Replays presses and releases on the button at its own position
      if (action != MotionEvent.ACTION_DOWN) {
         if (action == MotionEvent.ACTION_UP) {
            // The copy keeps the original down and event times but places the touch at the
            // button's parent-relative position with meta state 0.
            target.onTouchEvent(MotionEvent.obtain(event.getDownTime(), event.getEventTime(), MotionEvent.ACTION_UP, target.getX(), target.getY(), 0));
         }
      } else {
         target.onTouchEvent(MotionEvent.obtain(event.getDownTime(), event.getEventTime(), MotionEvent.ACTION_DOWN, target.getX(), target.getY(), 0));
      }
      // The event is never consumed here, and every action other than DOWN and UP is ignored.
      return false;
   }
}
