/*
 * rememberLauncher reads localDefault and searches the context chain when it yields null;
 * DefaultValueProvider, which returns null, is passed to i0_2.c here.
 */
package app.backpress;

import androidx.compose.runtime.i0_2;
import androidx.compose.runtime.y0_2;

import org.jetbrains.annotations.NotNull;

/**
 * CompositionLocal containing the current [ActivityResultRegistryOwner].
 */
public final class LocalHolderKt {
    @NotNull
    public static final y0_2 localDefault = i0_2.c(new DefaultValueProvider());

}
