/*
 * Composable body, held as a single shared instance, that takes a ContextMenuColors, a Composer
 * and an int of change flags. It builds a Modifier from ItemSpacing, a fraction of 1.0, Weight,
 * the icon colour and the default shape, and passes it to BoxLayout.place. Whether that body runs
 * is decided by composer.p from the flag bits; otherwise composer.E is called.
 */
package app.ui.chip;

import androidx.compose.runtime.Composer;

import graphics.ColorConstants;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import app.layout.insets.BoxLayout;

import ui.Modifier;

public final class ComposableSingletons$Divider implements Function3 {

    public static final ComposableSingletons$Divider instance = new ComposableSingletons$Divider();

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ContextMenuColors colors = (ContextMenuColors) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        // When both bits of mask 6 are clear, composer.L(colors) sets bit 4 if true or bit 2 if
        // false. For example 0 becomes 2, and 2 & 19 is 2, which is not 18, so p gets true.
        if ((intValue & 6) == 0) {
            intValue |= composer.L(colors) ? 4 : 2;
        }
        if (composer.p(intValue & 1, (intValue & 19) != 18)) {
            Modifier ICON_MODIFIER = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.f_2.g(
                            androidx.compose.foundation.layout.f_2.e(
                                    androidx.compose.foundation.layout.e_2.h(Modifier.ModifierCompanion.INSTANCE, 0.0f, ContextMenuDefaults.ItemSpacing, 1),
                                    1.0f),
                            ContextMenuDefaults.Weight),
                    colors.iconColor, ColorConstants.defaultShape);
            BoxLayout.place(ICON_MODIFIER, composer, 0);
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
