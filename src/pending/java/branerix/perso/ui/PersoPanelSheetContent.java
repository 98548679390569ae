/*
 * Top of the panel's Compose tree: it obtains a CivilityUiState, wraps a PersoPanelScaffold for
 * that state in a remembered lambda and passes it as content to AppTheme along with the visible
 * flag. PersoPanelScaffold in turn hosts PersoPanelBody, so the state flows down through all
 * three.
 */
package branerix.perso.ui;

import androidx.compose.runtime.Composer;

import app.theme.AppThemeKt;

import com.orange.care.branerix.ui.BRANERIXPersoPanelActivity;

import state.RememberKt;
import state.RememberedLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import uistate.ComposeHelpers;
import uistate.CivilityUiState;

// Anonymous Function2 for Compose lambda
public final class PersoPanelSheetContent implements Function2 {
    public final boolean visible;
    public final BRANERIXPersoPanelActivity activity;

    public PersoPanelSheetContent(boolean visible, BRANERIXPersoPanelActivity activity) {
        this.visible = visible;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int intValue = (Integer) changedObject;
        int stable = BRANERIXPersoPanelActivity.stable;
        if (composer.p(intValue & 1, (intValue & 3) != 2)) {
            // The state returned here is the one the scaffold and the body receive; nothing else
            // in this chain creates or replaces it.
            CivilityUiState state = ComposeHelpers.civilityUiState(6, composer, 0);
            RememberedLambda content = RememberKt.rememberLambda(726655, new PersoPanelScaffold(activity, state), composer);
            AppThemeKt.AppTheme(visible, false, null, content, composer, 3072, 6);
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
