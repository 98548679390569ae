/*
 * Kotlin function that returns its argument unchanged, cast to String, so non-String input throws
 * ClassCastException.
 */
package analytics4;

import kotlin.jvm.functions.Function1;

public final class IdentityKeyMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return (String) obj;
    }
}
