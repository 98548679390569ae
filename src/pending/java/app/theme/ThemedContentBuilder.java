/*
 * Wrapper that stores every argument for AppTheme and, when invoked with a Composer, runs AppTheme
 * again with the same theme switches, selection and content. The second argument is ignored.
 * Instead, the stored changed flags are passed through a3_2.a with their lowest bit set, and the
 * default flags go through unchanged.
 */
package app.theme;

import androidx.compose.runtime.a3_2;
import androidx.compose.runtime.Composer;

import com.orange.ob1.compose.ui.theme.SelectTheme;

import state.t_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThemedContentBuilder implements Function2 {
    public final boolean darkTheme;
    public final boolean altTheme;
    public final SelectTheme selectTheme;
    public final t_2 content;
    public final int changedFlags;
    public final int defaultFlags;

    public ThemedContentBuilder(boolean darkTheme, boolean altTheme, SelectTheme selectTheme, t_2 content, int changedFlags, int defaultFlags) {
        this.darkTheme = darkTheme;
        this.altTheme = altTheme;
        this.selectTheme = selectTheme;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerObj = (Composer) composer;
        int result = a3_2.a(changedFlags | 1);
        AppThemeKt.AppTheme(darkTheme, altTheme, selectTheme, content, composerObj, result, defaultFlags);
        return Unit.INSTANCE;
    }
}
