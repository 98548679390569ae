/*
 * Adapts a Runnable to a Kotlin Function0: each invoke runs it once and returns Unit.
 */
package app.kernel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RunnableInvoker implements Function0 {
    public final Runnable runnable;

    public RunnableInvoker(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final Object invoke() {
        this.runnable.run();
        return Unit.INSTANCE;
    }
}
