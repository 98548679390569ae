/*
 * Attached to a RecyclerView inside a CoordinatorLayout, it moves the list up as a Snackbar
 * appears and moves it back when the Snackbar goes. Each time it moves the list, it hands the
 * opposite offset to a StickyHeadersLinearLayoutManager and requests a layout, so the sticky
 * header is placed against the shifted list.
 */
package com.evdedex.infra.messaging_ui.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.evdedex.infra.ui.view.sticky.StickyHeadersLinearLayoutManager;

public class StickyHeadersBehavior extends CoordinatorLayout.Behavior<View> {

    public StickyHeadersBehavior(final Context context, final AttributeSet attributeSet){
        super(context, attributeSet);
    }

    @Override
    public final boolean layoutDependsOn(final CoordinatorLayout parent, final View child, final View dependency) {
        // Only Snackbar layouts trigger the callbacks below.
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public final boolean onDependentViewChanged(final CoordinatorLayout parent, final View child, final View dependency) {
        // For a 120 px Snackbar at translationY 0 this gives min(0, -120) = -120, lifting the list
        // by its full height; as the Snackbar slides down to translationY 120 the value rises to
        // 0. It is never positive.
        float translationY = Math.min(0.0F, dependency.getTranslationY() - dependency.getHeight());
        // The cast assumes this behavior is only attached to a RecyclerView.
        RecyclerView recyclerView = ((RecyclerView) child);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        recyclerView.setTranslationY(translationY);
        if(layoutManager instanceof StickyHeadersLinearLayoutManager){
            ((StickyHeadersLinearLayoutManager)layoutManager).translationY = -translationY;
            // A new layout pass lets the manager apply the changed offset.
            layoutManager.requestLayout();
        }
        // Returning true tells the CoordinatorLayout that the child's position changed.
        return true;
    }

    @Override
    public final void onDependentViewRemoved(final CoordinatorLayout parent, final View child, final View dependency) {
        super.onDependentViewRemoved(parent, child, dependency);
        // After the Snackbar is removed the offset is reset from the parent's and child's bottoms,
        // and min keeps it zero or negative.
        float translationY = Math.min(0, parent.getBottom() - child.getBottom());
        RecyclerView recyclerView = ((RecyclerView) child);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        recyclerView.setTranslationY(translationY);
        if(layoutManager instanceof StickyHeadersLinearLayoutManager){
            ((StickyHeadersLinearLayoutManager)layoutManager).translationY = -translationY;
            layoutManager.requestLayout();
        }
    }

}
