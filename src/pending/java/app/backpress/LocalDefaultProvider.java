/*
 * Reads BackDispatcherLocals.LocalOnBackPressedDispatcherOwner and returns null, supplying no
 * owner of its own.
 */
package app.backpress;

import androidx.compose.runtime.y0_2;

import kotlin.jvm.functions.Function0;

public final class LocalDefaultProvider implements Function0 {
    @Override
    public final Object invoke() {
        y0_2 local = BackDispatcherLocals.LocalOnBackPressedDispatcherOwner;
        return null;
    }
}
