/*
 * Runs the wrapped Function0, discards whatever it returns and returns Unit instead; a null
 * wrapped action throws NullPointerException on invoke.
 */
package app.carousel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeAction implements Function0 {
    public final Function0 action;

    public InvokeAction(Function0 function0) {
        this.action = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
