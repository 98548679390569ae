/*
 * Holds one static o0_2, built at class load from a DefaultLocalFactory.
 */
package app.backpress;

import androidx.compose.runtime.o0_2;

import org.jetbrains.annotations.NotNull;

public final class CompositionLocalsKt  {
    @NotNull
    public static final o0_2 defaultLocal;

    static {
        DefaultLocalFactory factory = new DefaultLocalFactory();
        defaultLocal = new o0_2<>(factory);
    }
}
