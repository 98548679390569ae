/*
 * On each invoke, wraps the stored list, flag and index in a new AutoScrollLambda and hands it,
 * with the stored scope, two nulls and the constant 3, to s70.f_2.c, then returns Unit.
 */
package app.carousel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoadScheduleAction implements Function0 {
    public final s70.g0_2 scope;
    public final List width;
    public final f0.a1_2 flag;
    public final int index;

    public LoadScheduleAction(s70.g0_2 coroutineScope, List list, f0.e_2 listState, int index) {
        this.scope = coroutineScope;
        this.width = list;
        this.flag = listState;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        s70.f_2.c(this.scope, null, null, new AutoScrollLambda(this.width, this.flag, this.index, null), 3);
        return Unit.INSTANCE;
    }
}
