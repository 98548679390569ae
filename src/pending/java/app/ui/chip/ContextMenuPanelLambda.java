/*
 * Function2 that repeats one ContextMenuUi.ChipGroup call with the captured modifier, colours and
 * content. The Integer argument is unboxed and ignored. It passes a3_2.a(1) together with the
 * captured flags.
 */
package app.ui.chip;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ui.Modifier;

public final class ContextMenuPanelLambda implements Function2 {
    public final Modifier modifier;
    public final ContextMenuColors colors;
    public final Function1 content;
    public final int changed;

    /**
     * The type argument is accepted but not stored.
     */
    public ContextMenuPanelLambda(Modifier modifier, ContextMenuColors colors, Function1 content, int type, int changed) {
        this.modifier = modifier;
        this.colors = colors;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int i = a3_2.a(1);
        ContextMenuUi.ChipGroup(this.modifier, this.colors, this.content, composer, i, this.changed);
        return Unit.INSTANCE;
    }
}
