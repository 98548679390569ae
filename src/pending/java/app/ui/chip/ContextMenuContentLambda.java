/*
 * Function2 that captures the arguments of one ContextMenuUi.ChipRow call and repeats that call
 * when invoked with a Composer. The Integer argument is unboxed and then ignored. The stored flags
 * are ORed with 1 and passed through a3_2.a before being forwarded.
 */
package app.ui.chip;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a3_2;

import state.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ui.Modifier;

public final class ContextMenuContentLambda implements Function2 {
    public final ContextMenuColors colors;
    public final Modifier modifier;
    public final ComposableLambda content;
    public final int changed;

    public ContextMenuContentLambda(ContextMenuColors colors, Modifier modifier, ComposableLambda content, int changed) {
        this.colors = colors;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 1 is always set in the flags here, whatever the captured value holds.
        int i = a3_2.a(changed | 1);
        ContextMenuUi.ChipRow(colors, modifier, content, composer, i);
        return Unit.INSTANCE;
    }
}
