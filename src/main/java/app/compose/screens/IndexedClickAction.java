/*
 * Binds a fixed index to a Function1 so it can serve as a no-argument Function0. invoke boxes the
 * index, calls the callback and returns Unit; CarrouselItemLambda uses it for row clicks with
 * onSelect.
 */
package app.compose.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IndexedClickAction implements Function0 {
    public final Function1<Integer, Unit> callback;
    public final int index;

    public IndexedClickAction(int position, Function1 callback) {
        this.callback = callback;
        this.index = position;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke(Integer.valueOf(this.index));
        return Unit.INSTANCE;
    }
}
