/*
 * Adapts SpamTypeResolver to Function5 by passing only the first two arguments, cast to Boolean
 * and SpamStatusEntity; the other three are ignored, and other argument types throw
 * ClassCastException.
 */
package app.callinfo;

import kotlin.jvm.functions.Function5;

import app.ui.content.SpamTypeResolver;
import directory.SpamStatusEntity;

public final class Function5DelegateAdapter implements Function5 {
    public final SpamTypeResolver delegate;

    public Function5DelegateAdapter(SpamTypeResolver delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5) {
        return delegate.invoke((Boolean) p1, (SpamStatusEntity) p2);
    }
}
