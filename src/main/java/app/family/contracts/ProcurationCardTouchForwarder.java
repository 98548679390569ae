/*
 * Touch listener that mirrors a press and release on the watched view onto a LinearLayout card, so
 * the card gets its pressed feedback and click handling as well.
 */
package app.family.contracts;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public final class ProcurationCardTouchForwarder implements View.OnTouchListener {
   public final LinearLayout layout;

   public ProcurationCardTouchForwarder(LinearLayout layout) {
      this.layout = layout;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      int action = event.getAction();
      View target = this.layout;
      // Replays presses and releases on the layout at its own position
      if (action != MotionEvent.ACTION_DOWN) {
         if (action == MotionEvent.ACTION_UP) {
            // The copied event is built at the card's own getX and getY with meta state 0, keeping
            // the original down and event times.
            target.onTouchEvent(MotionEvent.obtain(event.getDownTime(), event.getEventTime(), MotionEvent.ACTION_UP, target.getX(), target.getY(), 0));
         }
      } else {
         target.onTouchEvent(MotionEvent.obtain(event.getDownTime(), event.getEventTime(), MotionEvent.ACTION_DOWN, target.getX(), target.getY(), 0));
      }
      // Returning false lets the touched view keep the event; gestures other than DOWN and UP
      // never reach the card.
      return false;
   }
}
