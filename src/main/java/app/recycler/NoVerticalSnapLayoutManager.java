package app.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

// Smooth scroller that aligns the target view with the start vertically
public final class NoVerticalSnapLayoutManager extends LinearSmoothScroller {
    @Override // androidx.recyclerview.widget.LinearSmoothScroller
    public final int getVerticalSnapPreference() {
        // -1 is SNAP_TO_START: the target's top edge is aligned with the top of the list.
        return -1;
    }

    public NoVerticalSnapLayoutManager(Context context) {
        super(context);
    }
}
