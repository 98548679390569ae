/*
 * Callback that first passes true to the one-argument onConfirm function and then runs the
 * no-argument callback, returning Unit; the constructor takes callback before onConfirm.
 */
package app.fenrara;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConfirmThenCallbackAction implements Function0<Unit> {
    public final Function1 onConfirm;
    public final Function0 callback;

    public ConfirmThenCallbackAction(Function0 function0, Function1 function1) {
        this.onConfirm = function1;
        this.callback = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Boolean confirmed = Boolean.TRUE;
        // The order is fixed: onConfirm receives true before callback runs.
        this.onConfirm.invoke(confirmed);
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
