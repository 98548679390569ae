package app.theme;

import androidx.compose.runtime.Composer;

import state.t_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Runs the wrapped content with the given composer.
 */
public final class ThemeContentInvoker implements Function2 {
    public final t_2 content;

    public ThemeContentInvoker(t_2 content) {
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        Composer composerObj = (Composer) composer;
        int flags = (Integer) changedFlags;
        // Compose the content unless the group can be skipped
        if (composerObj.p(flags & 1, (flags & 3) != 2)) {
            // Passes 0 as the changed flags, not the incoming value.
            content.invoke(composerObj, 0);
        } else {
            composerObj.E();
        }
        return Unit.INSTANCE;
    }
}
