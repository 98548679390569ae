/*
 * Calls RebootScreen.RebootContent with the captured title, view model and dark-theme flag, and
 * takes the composer from the first argument.
 */
package app.equipment.reboot;

import androidx.compose.runtime.a3_2;
import androidx.compose.runtime.n_2;

import app.restart.RestartViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecomposeTitleLambda implements Function2 {
    public final boolean darkTheme;
    public final String title;
    public final RestartViewModel viewModel;

    public RecomposeTitleLambda(int i, String str, RestartViewModel viewModel, boolean z) {
        this.darkTheme = z;
        this.viewModel = viewModel;
        this.title = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        n_2 composer = (n_2) obj;
        ((Integer) obj2).getClass();
        // RebootContent takes flags first, then composer, title, view model and theme; the flags
        // here come from the constant 1, so every call passes the same value.
        RebootScreen.RebootContent(a3_2.a(1), composer, this.title, this.viewModel, this.darkTheme);
        return Unit.INSTANCE;
    }
}
