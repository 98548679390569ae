/*
 * Returns the constant 0.8f, boxed as a Float, on every invocation.
 */
package account.changecivility;

import kotlin.jvm.functions.Function0;

public final class OverlayAlphaProvider implements Function0 {
    @Override
    public final Object invoke() {
        return Float.valueOf(0.8f);
    }
}
