/*
 * Runs the wrapped no-argument function, drops whatever it returns and returns Unit.
 */
package app.search.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeAction implements Function0 {

    public final Function0 function0;

    public InvokeAction(Function0 function0) {
        this.function0 = function0;
    }

    @Override
    public final Object invoke() {
        function0.invoke();
        // The wrapped result is never passed on; callers always get Unit.
        return Unit.INSTANCE;
    }
}
