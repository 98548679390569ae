/*
 * Function0 that calls close on the held CloseableState each time it is invoked, so repeated
 * invocations close it repeatedly, and returns Unit.
 */
package ui.action;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import state.CloseableState;

public final class CloseAction implements Function0 {
    public final CloseableState closeable;

    public CloseAction(CloseableState closeable) {
        this.closeable = closeable;
    }

    @Override
    public final Object invoke() {
        this.closeable.close();
        return Unit.INSTANCE;
    }
}
