/*
 * Composed-modifier lambda that returns an InsetsBlockElement wrapping block. The object from
 * composer.x() is returned, cast back, unless composer.L reports true for block or that object
 * equals Composer.Companion.a. In either of those cases a new element is built, passed to
 * composer.q and returned. The calls run in a fixed order, starting with composer.M and its own
 * key and ending with composer.G.
 */
package app.layout.insets;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InsetsComposedLambda implements Function3 {

    public final Function1<PlatformPolicy, Unit> block;

    public InsetsComposedLambda(Function1<? super PlatformPolicy, Unit> block) {
        // Unchecked cast that narrows the wildcard type; block is only handed on to
        // InsetsBlockElement.
        this.block = (Function1<PlatformPolicy, Unit>) block;
    }

    public final InsetsBlockElement invoke(@NotNull Modifier modifier, @Nullable Composer composer, int changed) {
        composer.M(-1608161351);
        Function1<PlatformPolicy, Unit> localInsets = this.block;
        boolean invalid = composer.L(localInsets);
        Object cached = composer.x();
        InsetsBlockElement it;
        if (invalid || cached == Composer.Companion.a) {
            InsetsBlockElement it2 = new InsetsBlockElement(localInsets);
            composer.q(it2);
            cached = it2;
        }
        it = (InsetsBlockElement) cached;
        composer.G();
        return it;
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3) {
        // Bridge for Function3 callers: it casts the first two arguments and unboxes the int from
        // any Number, throwing ClassCastException on other types.
        return invoke((Modifier) o, (Composer) o2, ((Number) o3).intValue());
    }
}
