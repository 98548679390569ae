/*
 * Returns whether pagerState.d() is true. Only in that case is c0_2 launched on scope through
 * s70.f_2.c, before the method returns; otherwise nothing starts.
 */
package app.pager2;

import kotlin.jvm.functions.Function0;

import app.pager2.a1_2;
import app.pager2.c0_2;

public final class StartDragAction implements Function0 {
    public final a1_2 pagerState;
    public final s70.g0_2 scope;

    public StartDragAction(a1_2 pagerState, s70.g0_2 scope) {
        this.pagerState = pagerState;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        a1_2 pagerState2 = pagerState;
        boolean started;
        // The launch is asynchronous, so true only means the work was launched, not that it
        // finished.
        if (pagerState2.d()) {
            s70.f_2.c(scope, null, null, new c0_2(pagerState2, null), 3);
            started = true;
        } else {
            started = false;
        }
        return started;
    }
}
