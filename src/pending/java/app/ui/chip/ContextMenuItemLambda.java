/*
 * Function2 that captures every argument of one ContextMenuUi.Chip call and repeats that call when
 * invoked with a Composer. The Integer argument is unboxed and discarded. The stored flags are
 * ORed with 1 and passed through a3_2.a before the call.
 */
package app.ui.chip;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import ui.Modifier;

public final class ContextMenuItemLambda implements Function2 {
    public final String label;
    public final ContextMenuColors colors;
    public final Modifier modifier;
    public final Function3 content;
    public final Function0 onClick;
    public final int changed;

    public ContextMenuItemLambda(String label, ContextMenuColors colors, Modifier modifier, Function3 content, Function0 onClick, int changed) {
        this.label = label;
        this.colors = colors;
        this.modifier = modifier;
        this.content = content;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Setting bit 1 means the repeated call always has that flag set, whatever value was
        // captured.
        int i = a3_2.a(changed | 1);
        ContextMenuUi.Chip(label, colors, modifier, content, onClick, composer, i);
        return Unit.INSTANCE;
    }
}
