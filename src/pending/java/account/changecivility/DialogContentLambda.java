package account.changecivility;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.theme.AppThemeKt;

public final class DialogContentLambda implements Function2 {
    public final boolean darkTheme;
    public final ChangeCivilityFragment2 changeCivilityFragment2;

    public DialogContentLambda(boolean darkTheme, ChangeCivilityFragment2 changeCivilityFragment2) {
        this.darkTheme = darkTheme;
        this.changeCivilityFragment2 = changeCivilityFragment2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = (Integer) obj2;
        // Same low-bit test as the fragment scaffold. For example, flags 10 have low bits 2 and
        // give false.
        if (composer.p(flags & 1, (flags & 3) != 2)) {
            // The scaffold lambda receives only the fragment. darkTheme reaches AppTheme alone.
            k1.t_2 content = k1.u_2.b(-1170714822, new DialogScaffoldLambda(this.changeCivilityFragment2), composer);
            AppThemeKt.AppTheme(this.darkTheme, false, null, content, composer, 3072, 6);
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
