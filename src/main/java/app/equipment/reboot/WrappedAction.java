/*
 * Runs the wrapped no-argument function on each invocation, ignores whatever it returns and always
 * yields Unit instead.
 */
package app.equipment.reboot;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WrappedAction implements Function0 {
    public final Function0 action;

    public WrappedAction(Function0 function0) {
        this.action = function0;
    }

    @Override
    public final Object invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
