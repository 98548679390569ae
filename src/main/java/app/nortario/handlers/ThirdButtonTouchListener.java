/*
 * Touch handler for the owning search fragment's third option. Every touch event selects the
 * foreign number option. Only the press-down event also clicks the foreign number button.
 */
package app.nortario.handlers;

import android.view.MotionEvent;
import android.view.View;

import com.orange.care.o2.ui.o2.nortario.O2NortaRioSearchFragment;

public final class ThirdButtonTouchListener implements View.OnTouchListener {

    public final O2NortaRioSearchFragment owner;

    public ThirdButtonTouchListener(O2NortaRioSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        // The selection runs for each event in the gesture, whatever its action.
        owner.selectForeignNumber(owner);
        // Action 0 is MotionEvent.ACTION_DOWN, so the click fires once per gesture and only if the
        // button exists.
        if (motionEvent.getAction() == 0) {
            View view = owner.getForeignNumberButton();
            if (view != null) {
                view.performClick();
            }
        }
        // Returning true consumes the event, so the button's own touch handling never runs.
        return true;
    }
}
