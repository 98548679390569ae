package account.changecivility;

import androidx.compose.runtime.Composer;

import com.orange.ob1.compose.ui.theme.ThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import v0.o3_2;

public final class DialogScaffoldLambda implements Function2 {
    public final ChangeCivilityFragment2 changeCivilityFragment2;

    public DialogScaffoldLambda(ChangeCivilityFragment2 changeCivilityFragment2) {
        this.changeCivilityFragment2 = changeCivilityFragment2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = (Integer) obj2;
        if (composer.p(flags & 1, (flags & 3) != 2)) {
            // The navigation controller is created inside the dialog scaffold, and the upload
            // section uses this one.
            androidx.navigation.NavHostController navController = androidx.navigation.compose.NavHostControllerKt.rememberNavController(new androidx.navigation.Navigator[0], composer);
            // Only the background colour and the content slot are set. Every other argument is
            // null, zero or false.
            o3_2.a(null, null, null, null, null, null, 0, false, null, 0.0F, 0L, 0L, 0L,
                    ThemeKt.getOB1Colors(composer, 0).getScreenBackground(), 0L,
                    k1.u_2.b(-702607300, new UploadSectionLambda(navController, this.changeCivilityFragment2), composer), composer, 0, 98303);
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
