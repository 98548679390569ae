/*
 * Restart block that calls OptionScreen.showOptionMessage again with the captured message and
 * highlighted flag. The composer comes from the recomposition call, and two flag values are passed
 * along.
 */
package app.o2.actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.o2.model.o2.OptionMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OptionMessageBoundContent implements Function2 {
    public final OptionMessage message;
    public final boolean highlighted;
    public final int changedFlags;
    public final int extraFlags;

    public OptionMessageBoundContent(OptionMessage optionMessage, boolean highlighted, int changedFlags, int extraFlags) {
        this.message = optionMessage;
        this.highlighted = highlighted;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // Only changedFlags gets bit 0 set and goes through updateChangedFlags, for example 4
        // becomes 5. extraFlags is passed exactly as stored.
        OptionScreen.showOptionMessage(this.message, this.highlighted, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.extraFlags);
        return Unit.INSTANCE;
    }
}
