/*
 * Same shape as IndexedClickAction: invoke passes the stored index, boxed, to the Function1 and
 * returns Unit. CarrouselItemLambda builds one per row around onRemove as the long-click action.
 */
package app.compose.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IndexedLongClickAction implements Function0 {
    public final Function1<Integer, Unit> callback;
    public final int index;

    public IndexedLongClickAction(int position, Function1 callback) {
        this.callback = callback;
        this.index = position;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke(Integer.valueOf(this.index));
        return Unit.INSTANCE;
    }
}
