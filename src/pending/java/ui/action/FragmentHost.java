/*
 * Function2 adapter that renders ActivityPanelBinding.content with the closeable state, modifier
 * state and click callback captured at construction, then returns Unit.
 */
package ui.action;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import modifier.ModifierState;
import state.CloseableState;

public final class FragmentHost implements Function2 {
    public final CloseableState closeable;
    public final ModifierState modifierState;
    public final Function0 onClick;
    public final int flags;

    public FragmentHost(CloseableState closeable, ModifierState modifierState, Function0 onClick, int flags) {
        this.closeable = closeable;
        this.modifierState = modifierState;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ((Integer) changed).intValue();
        // The incoming changed value is unboxed and discarded. Instead, the stored flags with bit
        // 1 set pass through a3_2.a, so content receives the same bits on every invocation.
        int flags = a3_2.a(this.flags | 1);
        ActivityPanelBinding.content(this.closeable, this.modifierState, this.onClick, composer, flags);
        return Unit.INSTANCE;
    }
}
