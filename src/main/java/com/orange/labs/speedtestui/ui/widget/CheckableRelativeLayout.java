/*
 * A RelativeLayout that acts as a single checkable item by passing its checked state on to every
 * Checkable view in its subtree. onFinishInflate walks the children recursively to fill the
 * checkables list once, so views added later are not tracked. setChecked and toggle update this
 * layout's own flag and then each collected view.
 */
package com.orange.labs.speedtestui.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {
	public boolean checked = false;

	/**
	 * Filled only by onFinishInflate; the capacity of 5 just sizes the backing array.
	 */
	public final ArrayList<Checkable> checkables = new ArrayList<>(5);
	
	// Collects every Checkable in the given view's subtree
	public final void addCheckables(View child) {
		// A Checkable ViewGroup is both collected and descended into, so Checkables nested inside
		// it are driven too.
		if (child instanceof Checkable) {
			checkables.add((Checkable) child);
		}

		if (child instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) child;

			for (int t = 0, l = vg.getChildCount(); t < l; t++) {
				addCheckables(vg.getChildAt(t));
			}
		}
		
	}

	public CheckableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final boolean isChecked() {
		return checked;
	}

	@Override
	public final void onFinishInflate() {
	    super.onFinishInflate();
	    
	    for(int t = 0, l = getChildCount(); t < l; t++ ) {
	    	addCheckables(getChildAt(t));
	    }
	}

	@Override
	public void setChecked(boolean b) {
		checked = b;
		
		for(Checkable c : checkables) {
			c.setChecked(b);
		}
	}

	@Override
	public final void toggle() {
		// Each child is flipped on its own, so a child whose state already differed from this
		// layout stays out of step, whereas setChecked forces them all to match.
		checked = !checked;
		
		for(Checkable c : checkables) {
			c.toggle();
		}
	}

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {

    }

    public static interface OnCheckedChangeListener {

    }
}
