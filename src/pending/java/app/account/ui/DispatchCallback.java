/*
 * Runs one of two callbacks chosen by type. Type 0 hands a ProfileFragment target to
 * ProfileFragment.openAccountWebview and returns Unit.
 */
package app.account.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DispatchCallback implements Function0 {
    // Selects which of the merged callbacks runs on the target.
    public final int type;
    public final Object target;

    public DispatchCallback(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                ProfileFragment.openAccountWebview((ProfileFragment) this.target);
                return Unit.INSTANCE;
            default:
                ((s0.o_2) this.target).v.h();
                // Any other type returns Boolean.TRUE rather than Unit, so callers may get either
                // value.
                return Boolean.TRUE;
        }
    }
}
