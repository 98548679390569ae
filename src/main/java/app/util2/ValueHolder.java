/*
 * Pairs an optional function from P to T with an untyped stored value.
 */
package app.util2;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public final class ValueHolder<P, T> {

    @Nullable
    public Function1<? super P, ? extends T> transformer;

    @Nullable
    public Object value;
}
