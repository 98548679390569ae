/*
 * Makes a fling that drives a nested scroll stop once the app bar can move no further. Both nested
 * scroll callbacks let the parent behavior apply its offset first. They then pass the vertical
 * delta to stopNestedScrollAtEdge, which checks that new offset.
 */
package com.orange.care.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
    public FixAppBarLayoutBehavior() {
    }

    /**
     * CoordinatorLayout calls this two-argument form by reflection when the behavior is named in
     * layout XML.
     */
    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        stopNestedScrollAtEdge(dy, abl, target, type);
    }

    @Override
    public final void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Here the delta is the part the target did not consume.
        stopNestedScrollAtEdge(dyUnconsumed, abl, target, type);
    }

    public final void stopNestedScrollAtEdge(int dy, AppBarLayout abl, View target, int type) {
        /*
         Stops a non-touch (fling) nested scroll of the target
         once the app bar has reached its top or bottom edge
         */
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            int currentOffset = getTopAndBottomOffset();
            // Example: with a total scroll range of 200, a negative delta at offset 0 or a
            // positive delta at offset -200 stops the fling, while at offset -80 neither does.
            if ((dy < 0 && (currentOffset == 0)) || ((dy > 0) && (currentOffset == -abl.getTotalScrollRange()))) {
                if (target instanceof NestedScrollingChild2) {
                    ((NestedScrollingChild2) target).stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
                }
            }
        }
    }
}
