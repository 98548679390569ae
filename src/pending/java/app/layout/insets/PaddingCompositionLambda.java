/*
 * Composed-modifier lambda that returns an InsetsPaddingElement for the captured FixedInsets. It
 * reuses the object from composer.x() unless composer.L reports true for the insets or that object
 * equals Composer.Companion.a. In those cases a new element is built and passed to composer.q. The
 * work runs between composer.M, with its own fixed key, and composer.G.
 */
package app.layout.insets;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PaddingCompositionLambda implements Function3 {
    public final FixedInsets insets;

    public PaddingCompositionLambda(FixedInsets insets) {
        this.insets = insets;
    }

    public final InsetsPaddingElement invoke(@NotNull Modifier modifier, @Nullable Composer composer, int changed) {
        composer.M(788931215);
        FixedInsets localInsets = this.insets;
        // The check is keyed on the captured insets, so a different FixedInsets instance can lead
        // to a new element.
        boolean invalid = composer.L(localInsets);
        Object cached = composer.x();
        InsetsPaddingElement it;
        if (invalid || cached == Composer.Companion.a) {
            InsetsPaddingElement it2 = new InsetsPaddingElement(localInsets);
            composer.q(it2);
            cached = it2;
        }
        it = (InsetsPaddingElement) cached;
        composer.G();
        return it;
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3) {
        // Function3 entry point: casts the first two arguments and unboxes the int from any
        // Number.
        return invoke((Modifier) o, (Composer) o2, ((Number) o3).intValue());
    }
}
