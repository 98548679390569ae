/*
 * Captures all pager layout arguments at construction and, when invoked as a composable lambda,
 * forwards them with the supplied composer to m_2.a. Only the two content paddings are transformed
 * on the way, through a3_2.a. The second invoke argument is ignored.
 */
package app.pager2;

import androidx.compose.runtime.a3_2;

import app.layout.insets.x1_2;

import app.pager2.a1_2;
import app.pager2.m_2;
import app.pager2.q_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import v.w1_2;

import animation.p3_2;

public final class PagerContentRenderer implements Function2 {
    public final float pageSpacing;
    public final p1.j_2 flingBehavior;
    public final int pageSize;
    public final i2.a_2 nestedScrollConnection;
    public final a1_2 pagerState;
    public final p1.d_2.c_2 scrollState;
    public final x1_2 orientation;
    public final p3_2 contentPadding;
    public final int beforeContentPadding;
    public final int afterContentPadding;
    public final boolean reverseLayout;
    public final q_2 overscrollEffect;
    public final y.s_2 layoutDirection;
    public final w1_2 snapPosition;
    public final k1.t_2 measurePolicy;

    public PagerContentRenderer(
            float pageSpacing,
            int pageSize,
            int beforeContentPadding,
            int afterContentPadding,
            x1_2 orientation,
            q_2 overscrollEffect,
            a1_2 pagerState,
            i2.a_2 nestedScrollConnection,
            k1.t_2 measurePolicy,
            p1.d_2.c_2 scrollState,
            p1.j_2 flingBehavior,
            w1_2 snapPosition,
            p3_2 contentPadding,
            y.s_2 layoutDirection,
            boolean reverseLayout) {
        // Fields are assigned in a different order from the parameter list. pageSize and both
        // paddings are ints, so swapping them at a call site compiles without error.
        this.flingBehavior = flingBehavior;
        this.pagerState = pagerState;
        this.orientation = orientation;
        this.contentPadding = contentPadding;
        this.reverseLayout = reverseLayout;
        this.snapPosition = snapPosition;
        this.pageSize = pageSize;
        this.pageSpacing = pageSpacing;
        this.overscrollEffect = overscrollEffect;
        this.nestedScrollConnection = nestedScrollConnection;
        this.scrollState = scrollState;
        this.layoutDirection = layoutDirection;
        this.measurePolicy = measurePolicy;
        this.beforeContentPadding = beforeContentPadding;
        this.afterContentPadding = afterContentPadding;
    }

    @Override
    public final Object invoke(Object composer, Object _integer) {
        androidx.compose.runtime.n_2 composer2 = (androidx.compose.runtime.n_2) composer;
        // The low bit is forced on before conversion; for example, 4 becomes 5, while
        // afterContentPadding is passed unchanged to a3_2.a.
        int changed = a3_2.a(beforeContentPadding | 1);
        int changed1 = a3_2.a(afterContentPadding);
        // Arguments are positional and several share a type, so this order must match m_2.a
        // exactly rather than the field order.
        m_2.a(pageSpacing, pageSize, changed, changed1, composer2, orientation, overscrollEffect, pagerState,
                nestedScrollConnection, measurePolicy, scrollState, flingBehavior, snapPosition, contentPadding,
                layoutDirection, reverseLayout);
        return Unit.INSTANCE;
    }
}
