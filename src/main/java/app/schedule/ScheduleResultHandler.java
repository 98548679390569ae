/*
 * Callback that ignores the value it receives and redraws the scheduling screen through
 * refreshView, returning Unit as Kotlin function types require.
 */
package app.schedule;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScheduleResultHandler implements Function1 {
    public final ZenlaniaSchedulingFragment screen;

    public ScheduleResultHandler(ZenlaniaSchedulingFragment screen) {
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object state) {
        screen.refreshView();
        return Unit.INSTANCE;
    }
}
