/*
 * Factory that returns p4_2.g applied to Boolean.FALSE each time it is invoked.
 */
package app.fenrara;

import androidx.compose.runtime.p4_2;

import kotlin.jvm.functions.Function0;

public final class FalseStateFactory implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return p4_2.g(Boolean.FALSE);
    }
}
