/*
 * Turns a drag offset into a whole number of pages by dividing by pagerState.p() and rounding. It
 * adds that number to k(), passes the sum through j, and hands the result to l on the s field.
 */
package app.pager2;

import androidx.compose.runtime.j4_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

import app.pager2.a1_2;
import app.pager2.h1_2;
import animation.j2_2;

public final class OnDragDeltaListener implements Function1 {
    public final h1_2 state;
    public final j2_2 layoutInfo;

    public OnDragDeltaListener(h1_2 receiver, j2_2 layoutInfo) {
        this.state = receiver;
        this.layoutInfo = layoutInfo;
    }

    @Override
    public final Object invoke(Object offset) {
        float offset2 = (Float) offset;
        a1_2 pagerState = state.b;
        // A p() of 0 yields 0 pages instead of dividing by zero. Example: offset 240 with p() 100
        // gives 2.4, which rounds to 2.
        int deltaPages = MathKt.roundToInt(pagerState.p() != 0 ? offset2 / pagerState.p() : 0.0f);
        // With k() 5 and that delta of 2, j receives 7.
        int pagesToGo = pagerState.j(pagerState.k() + deltaPages);
        ((j4_2) pagerState.s).l(pagesToGo);
        return Unit.INSTANCE;
    }
}
