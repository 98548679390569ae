/*
 * Performs one of three actions on target, chosen by kind; the type that target must have depends
 * on kind.
 */
package app.fenrara;

import android.app.Activity;

import app.kernel.m0_2;
import p2.h0_2;
import p2.k_2;
import p2.l0_2;
import state2.o_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DispatchAction implements Function0 {
    public final int kind;
    public final Object target;

    public DispatchAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kind 0: target is an optional Activity, which is finished when it is non-null.
            case 0:
                Activity activity = (Activity) this.target;
                if (activity != null) {
                    activity.finish();
                }
                return Unit.INSTANCE;
            // Kind 1: the result of target's b() is returned instead of Unit.
            case 1:
                return ((m0_2) this.target).b();
            // Any other kind: a node is resolved from target, and the n call runs only when the
            // node's s flag is false.
            default:
                h0_2 node = k_2.f((o_2) this.target);
                if (!node.s) {
                    l0_2.a(node).n(node);
                }
                return Unit.INSTANCE;
        }
    }
}
