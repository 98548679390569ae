/*
 * Holds one enabled value and applies it to a BackCallback when invoked, returning Unit;
 * BackHandler passes it to the composer's s() call.
 */
package app.backpress;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetEnabledAction implements Function0 {
    public final BackCallback callback;
    public final boolean enabled;

    public SetEnabledAction(BackCallback callback, boolean z) {
        this.callback = callback;
        this.enabled = z;
    }

    @Override
    public final Object invoke() {
        this.callback.setEnabled(this.enabled);
        return Unit.INSTANCE;
    }
}
