/*
 * Lets a CoordinatorLayout sit inside another nested-scrolling parent. Scroll and fling events it
 * receives from its children are forwarded outward through a NestedScrollingChildHelper, as well
 * as handled by its own behaviours. Pre-scroll distance taken by the outer parent is subtracted
 * before the inner behaviours see it, while post-scroll and fling events reach both unchanged. The
 * outward chain is started when a child starts or is accepted for a nested scroll and stopped when
 * it stops, so start, scroll and stop calls must arrive in that order.
 */
package com.orange.care.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * CoordinatorLayout that also acts as a nested scrolling child, passing nested scroll and fling events on to its own parent.
 */
public class NestedCoordinatorLayout extends CoordinatorLayout implements NestedScrollingChild {


    /**
     * Holds the outward nested-scroll state. Every NestedScrollingChild method here delegates to
     * it with type 0, the touch scroll type.
     */
    public final NestedScrollingChildHelper childHelper = new NestedScrollingChildHelper(this);
    /**
     * Reused buffer that the outer parent fills with the distance it consumes during a pre-scroll.
     * It is shared across calls, so read it straight after each dispatch.
     */
    public final int[] consumedOffset = new int[2];
    /**
     * Receives the window offset reported by outward post-scroll dispatches.
     */
    public final int[] offsetInWindow = new int[2];


    public NestedCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Enabled at construction so the helper forwards events. When disabled, the helper's
        // dispatch methods report nothing consumed.
        setNestedScrollingEnabled(true);
    }


    @Override
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }


    @Override
    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }


    @Override
    public final boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow2) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow2, 0);
    }


    @Override
    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow2) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow2, 0);
    }


    @Override
    public final boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent(0);
    }


    @Override
    public final boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }


    @Override
    public final boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // The outer parent's answer is dropped, so the return value comes only from this layout's
        // behaviours. onNestedPreFling works the same way.
        childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }


    @Override
    public final boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        childHelper.dispatchNestedPreFling(velocityX, velocityY);
        return super.onNestedPreFling(target, velocityX, velocityY);
    }


    @Override
    public final void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Passes null for the window offset. Example: a child drags dy = 30 and the outer parent
        // takes 10. consumedOffset[1] is then 10, dy becomes 20 for the inner behaviours, and
        // consumed[1] grows by 10 before they add their own share.
        if (dispatchNestedPreScroll(dx, dy, consumedOffset, null)) {
            dx -= consumedOffset[0];
            dy -= consumedOffset[1];
            consumed[0] += consumedOffset[0];
            consumed[1] += consumedOffset[1];
        }
        // Runs after the outward dispatch, so the outer parent gets first claim on the pre-scroll
        // distance.
        super.onNestedPreScroll(target, dx, dy, consumed);
    }


    @Override
    public final void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // The outer parent sees the same consumed and unconsumed amounts as the behaviours;
        // nothing is subtracted here.
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }


    @Override
    public final void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        // Keeps only the vertical bit (ViewCompat.SCROLL_AXIS_VERTICAL is 2), so the outward chain
        // is restarted for vertical scrolling only.
        startNestedScroll(axes & 2);
    }


    @Override
    public final boolean onStartNestedScroll(View child, View target, int axes) {
        // The outward chain starts on all axes, before super decides whether this layout accepts.
        // The scroll is taken when this layout or the outer parent accepts it.
        boolean outward = childHelper.startNestedScroll(axes, 0);
        return super.onStartNestedScroll(child, target, axes) || outward;
    }


    @Override
    public final void onStopNestedScroll(View target) {
        // The outward chain is stopped before the behaviours are told.
        stopNestedScroll();
        super.onStopNestedScroll(target);
    }


    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Only the helper's flag changes; the super implementation is not called.
        childHelper.setNestedScrollingEnabled(enabled);
    }


    @Override
    public final boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes, 0);
    }


    @Override
    public final void stopNestedScroll() {
        childHelper.stopNestedScroll(0);
    }
}
