/*
 * Composable body for one menu row, holding a label producer, optional icon content and a click
 * handler. When invoked with colours, a Composer and flags, it works out whether the colours
 * changed, then either renders a chip with the label or calls composer.E. A blank label is logged
 * but still rendered.
 */
package app.ui.chip;

import androidx.compose.runtime.Composer;

import graphics.ColorValue2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

import logging.Logger;

import ui.Modifier;

public final class ContextMenuItem implements Function3 {
    public final Function2<Composer, Integer, String> label;
    public final Function3<ColorValue2, Composer, Integer, Unit> content;
    public final Function0<Unit> onClick;

    public ContextMenuItem(Function2 label, Function3 content, Function0 onClick) {
        this.label = label;
        this.content = content;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ContextMenuColors colors = (ContextMenuColors) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        // Bits of mask 6 unset means the colours' state is not yet known, so composer.L(colors)
        // sets 4 or 2.
        if ((intValue & 6) == 0) {
            intValue |= composer.L(colors) ? 4 : 2;
        }
        if (composer.p(intValue & 1, (intValue & 19) != 18)) {
            // The label is produced at composition time by calling the Function2 with this
            // composer and 0.
            String label = this.label.invoke(composer, 0);
            boolean isBlank = StringsKt.isBlank(label);
            // A blank label only produces a log message; the chip is still drawn with it.
            if (isBlank) {
                Logger.log("Label must not be blank");
            }
            Modifier modifier = Modifier.ModifierCompanion.INSTANCE;
            // Shifts the colours flag bits (mask 14) left by 6 into mask 896, the slot for Chip's
            // second argument. For example 4 becomes 256.
            ContextMenuUi.Chip(label, colors, modifier, this.content, this.onClick, composer, (intValue << 6) & 896);
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
