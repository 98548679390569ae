package app.theme;

import androidx.compose.runtime.Composer;

import com.orange.ob1.compose.ui.theme.SelectTheme;
import com.orange.ob1.compose.ui.theme.ThemeKt;

import state.t_2;
import state.u_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Renders the stored content inside OB1Theme, using the captured theme and dark flag.
 */
public final class ThemedContentWrapper implements Function2 {
    public final SelectTheme theme;
    public final boolean darkTheme;
    public final t_2 content;

    public ThemedContentWrapper(SelectTheme theme, boolean darkTheme, t_2 content) {
        this.theme = theme;
        this.darkTheme = darkTheme;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerObj = (Composer) composer;
        // Unboxing throws NullPointerException if changed is null.
        int flags = (Integer) changed;
        // Compose the content unless the group can be skipped
        if (composerObj.p(flags & 1, (flags & 3) != 2)) {
            t_2 composable = u_2.b(1135504861, new ThemeContentInvoker(content), composerObj);
            ThemeKt.OB1Theme(theme, darkTheme, composable, composerObj, 384, 0);
        } else {
            composerObj.E();
        }
        return Unit.INSTANCE;
    }
}
