/*
 * Touch listener that forwards every event on a horizontal list to the list's gesture detector.
 */
package ui.touch;

import android.view.MotionEvent;
import android.view.View;

import com.orange.care.bill.ui.widget.HorizontalListView;

public final class HorizontalListTouchListener implements View.OnTouchListener {
  public final HorizontalListView listView;

  public HorizontalListTouchListener(HorizontalListView listView) {
    this.listView = listView;
  }

  // implementation of the View.OnTouchListener
  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    // The detector's result is returned, so true consumes the event and false lets the view handle
    // it.
    return this.listView.gestureDetector.onTouchEvent(event);
  }
}
