package account.changecivility;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.theme.AppThemeKt;

public final class ScaffoldContentLambda implements Function2 {
    public final boolean darkTheme;
    public final ChangeCivilityFragment changeCivilityFragment;

    public ScaffoldContentLambda(ChangeCivilityFragment changeCivilityFragment, boolean darkTheme) {
        this.darkTheme = darkTheme;
        this.changeCivilityFragment = changeCivilityFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = (Integer) obj2;
        // The second argument is true unless the low two bits of the flags equal 2. For example,
        // flags 6 give false and 7 give true.
        if (composer.p(flags & 1, (flags & 3) != 2)) {
            ChangeCivilityFragment fragment = this.changeCivilityFragment;
            boolean darkTheme = this.darkTheme;
            // The same darkTheme value is handed to both AppTheme and the nested scaffold, so the
            // two cannot disagree.
            AppThemeKt.AppTheme(darkTheme, false, null, k1.u_2.b(-1401731616, new ScreenScaffoldLambda(fragment, darkTheme), composer), composer, 3072, 6);
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
