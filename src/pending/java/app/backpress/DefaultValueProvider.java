/*
 * Reads LocalHolderKt.localDefault and returns null; LocalHolderKt passes it to i0_2.c when
 * creating that local.
 */
package app.backpress;

import androidx.compose.runtime.y0_2;

import kotlin.jvm.functions.Function0;

public final class DefaultValueProvider implements Function0 {
    @Override
    public final Object invoke() {
        y0_2 local = LocalHolderKt.localDefault;
        return null;
    }
}
