/*
 * Helpers for placing Android Views relative to one another and for fetching the View hosted by a
 * node.
 */
package app.services.layout;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

import p1.j_2;

import p2.k_2;

import app.services.layout.b_2;

import u1.q_2;

public final class ViewUtils {
    // True when the parent of view is an ancestor of other.
    public static final boolean haveCommonParent(View view, View other) {
        // The walk starts at other's own parent, so siblings count too; if view has no parent,
        // nothing matches and the result is false.
        for (ViewParent parent = other.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == view.getParent()) {
                return true;
            }
        }
        return false;
    }

    public static final Rect boundsRelativeTo(q_2 coordinates, View view, View other) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int[] otherLocation = new int[2];
        other.getLocationOnScreen(otherLocation);
        v1.e_2 bounds = coordinates.n();
        // Returns null when the coordinates report no bounds.
        if (bounds == null) {
            return null;
        }
        // Each float edge is truncated to int and then shifted by the screen offset between view
        // and other; with view at (100,200), other at (40,50) and left 5.7, the left edge is
        // 5+100-40=65.
        return new Rect(
                (int) bounds.a + location[0] - otherLocation[0],
                (int) bounds.b + location[1] - otherLocation[1],
                (int) bounds.c + location[0] - otherLocation[0],
                (int) bounds.d + location[1] - otherLocation[1]
        );
    }

    public static final View getInteropView(j_2.c_2 node) {
        b_2 holder = k_2.f(node.a).n;
        View interopView = holder != null ? holder.getInteropView() : null;
        if (interopView != null) {
            return interopView;
        }
        // Reached when the holder or its interop view is null.
        throw new IllegalStateException("Could not fetch interop view");
    }
}
