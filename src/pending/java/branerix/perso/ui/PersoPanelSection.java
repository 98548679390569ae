package branerix.perso.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import com.orange.care.branerix.ui.BRANERIXPersoPanelActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import uistate.CivilityUiState;

// Anonymous Function2 for Compose lambda
public final class PersoPanelSection implements Function2 {
    public final BRANERIXPersoPanelActivity activity;
    public final CivilityUiState state;

    public PersoPanelSection(BRANERIXPersoPanelActivity activity, CivilityUiState state, int i) {
        this.activity = activity;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int stable = BRANERIXPersoPanelActivity.stable;
        // The flags passed on come from RecomposeScopeImplKt.updateChangedFlags(1); the changed argument given to invoke is never
        // read.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // Delegates to the activity's screen with the state captured at construction.
        this.activity.PersoPanelScreen(state, composer, changed);
        return Unit.INSTANCE;
    }
}
