/*
 * Zero-argument function whose behaviour depends on kind. Kind 0 returns the boxed n() of target
 * as a1_2; any other value invokes target as a Function0 and returns Unit.
 */
package app.pager2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.pager2.a1_2;

public final class ProxyInvoker implements Function0 {
    public final int kind;

    public final Object target;

    public ProxyInvoker(Object tar, int kin) {
        this.kind = kin;
        this.target = tar;
    }

    @Override
    public final Object invoke() {
        // A target of the wrong type for its kind fails with ClassCastException here, not at
        // construction.
        switch (kind) {
            case 0:
                return ((a1_2)target).n();
            default:
                ((Function0)target).invoke();
                return Unit.INSTANCE;
        }
    }
}
