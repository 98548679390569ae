/*
 * Concrete key whose factory is passed straight to LocalKey's constructor.
 */
package app.compose.modifierlocal;

import kotlin.jvm.functions.Function0;

public final class LocalKeyWithDefault<T> extends LocalKey<T> {
    public LocalKeyWithDefault(Function0 function0) {
        super(function0);
    }
}
