/*
 * Calls RebootScreen.RebootInProgress again with the captured title, view model and dark-theme
 * flag, using the first argument as the composer and the stored change flags.
 */
package app.equipment.reboot;

import androidx.compose.runtime.a3_2;
import androidx.compose.runtime.n_2;

import app.restart.RestartViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecomposeWithStateLambda implements Function2 {
    public final int $changed;
    public final boolean darkTheme;
    public final String title;
    public final RestartViewModel viewModel;

    public RecomposeWithStateLambda(int i, String str, RestartViewModel viewModel, boolean z) {
        this.darkTheme = z;
        this.viewModel = viewModel;
        this.title = str;
        this.$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        n_2 composer = (n_2) obj;
        ((Integer) obj2).intValue();
        // Flags come before the composer here, unlike the RebootRetry and RebootError calls, which
        // take the composer after their own values; the stored flags are ORed with 1, so 2 becomes
        // 3.
        RebootScreen.RebootInProgress(a3_2.a(this.$changed | 1), composer, this.title, this.viewModel, this.darkTheme);
        return Unit.INSTANCE;
    }
}
