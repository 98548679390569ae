/*
 * Composable body that lays out the panel screen: it draws a ScaffoldLayout with the theme's
 * screen background and fills it with a remembered PersoPanelBody built from the activity and
 * civility state it was given.
 */
package branerix.perso.ui;

import app.ui.ScaffoldLayout;

import androidx.compose.runtime.Composer;

import com.orange.care.branerix.ui.BRANERIXPersoPanelActivity;
import com.orange.ob1.compose.ui.theme.ThemeKt;

import state.RememberKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import uistate.CivilityUiState;

// Anonymous Function2 for Compose lambda
public final class PersoPanelScaffold implements Function2 {
    public final BRANERIXPersoPanelActivity activity;
    public final CivilityUiState state;

    public PersoPanelScaffold(BRANERIXPersoPanelActivity activity, CivilityUiState state) {
        this.activity = activity;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int intValue = (Integer) changedObject;
        int stable = BRANERIXPersoPanelActivity.stable;
        // The low bits of changed feed composer.p: changed 2 makes the second argument false,
        // changed 3 makes it true; when p returns false, composer.E runs instead of emitting the
        // scaffold.
        if (composer.p(intValue & 1, (intValue & 3) != 2)) {
            ScaffoldLayout.scaffold(null, null, null, null, null, 0, ThemeKt.getOB1Colors(composer, 0).getScreenBackground(), 0L, null,
                    RememberKt.rememberLambda(-445951218, new PersoPanelBody(activity, state), composer), composer, 805306368, 447);
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
