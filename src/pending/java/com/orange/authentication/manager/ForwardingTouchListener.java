/*
 * Touch listener that passes each touch event to ViewStyler.onTouchUnderline and returns that
 * call's result as whether the event was consumed.
 */
package com.orange.authentication.manager;

import android.view.MotionEvent;
import android.view.View;

/** Forwards touch events to ViewStyler. */
public final class ForwardingTouchListener implements View.OnTouchListener {
	/** {@inheritDoc} */
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		boolean handled = ViewStyler.onTouchUnderline(view, event);
		return handled;
	}
}
