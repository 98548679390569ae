package account.changecivility;

import app.ui.v8_2;

import androidx.compose.runtime.Composer;

import com.orange.ob1.compose.ui.theme.ThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenScaffoldLambda implements Function2 {
    public final ChangeCivilityFragment changeCivilityFragment;
    public final boolean darkTheme;

    public ScreenScaffoldLambda(ChangeCivilityFragment changeCivilityFragment, boolean darkTheme) {
        this.changeCivilityFragment = changeCivilityFragment;
        this.darkTheme = darkTheme;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = (Integer) obj2;
        if (composer.p(flags & 1, (flags & 3) != 2)) {
            // A navigation controller is obtained here, inside the themed scaffold. The upload
            // content below uses this controller, not one from outside.
            androidx.navigation.NavHostController navController = androidx.navigation.compose.NavHostControllerKt.rememberNavController(new androidx.navigation.Navigator[0], composer);
            // The background is the theme's screen background colour, read with flags 0.
            v8_2.a(null, null, null, null, null, 0, ThemeKt.getOB1Colors(composer, 0).getScreenBackground(), 0L, null,
                    k1.u_2.b(-1590430351, new AccountUploadContentLambda(navController, this.changeCivilityFragment, this.darkTheme), composer), composer, 805306368, 447);
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
