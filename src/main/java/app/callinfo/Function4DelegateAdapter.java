/*
 * Adapts a Function4 to Function5 by forwarding the first four arguments and dropping the fifth,
 * for places that need a five-argument combiner.
 */
package app.callinfo;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;

public final class Function4DelegateAdapter implements Function5 {
    public final Function4 delegate;

    public Function4DelegateAdapter(Function4 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5) {
        return delegate.invoke(p1, p2, p3, p4);
    }
}
