/*
 * Touch handler for the owning search fragment's second option. Every touch event selects overseas
 * on the fragment. Only the press-down event also clicks the overseas button view.
 */
package app.nortario.handlers;

import android.view.MotionEvent;
import android.view.View;

import com.orange.care.o2.ui.o2.nortario.O2NortaRioSearchFragment;

public final class SecondButtonTouchListener implements View.OnTouchListener {
    public SecondButtonTouchListener(O2NortaRioSearchFragment owner) {
        this.owner = owner;
    }

    public final O2NortaRioSearchFragment owner;

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        // This runs for every event in the gesture, so the selection is repeated during move and
        // up.
        owner.selectOverseas(owner);
        // Action 0 is MotionEvent.ACTION_DOWN, so the click fires once per gesture and only if the
        // view exists.
        if (motionEvent.getAction() == 0) {
            View view2 = owner.getOverseasButtonView();
            if (view2 != null) {
                view2.performClick();
            }
        }
        // Returning true consumes the event, so the view's default touch handling is skipped.
        return true;
    }
}
