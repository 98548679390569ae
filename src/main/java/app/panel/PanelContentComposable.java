/*
 * Compose content lambda for the panel activity. It collects the view model's UI state as Compose
 * State and, while a panel is present, renders StoryPanelContent inside AppTheme. When there is no
 * panel, it finishes the activity instead of drawing.
 */
package app.panel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

import app.theme.AppThemeKt;
import com.orange.care.panel.ui.PanelActivity;
import state.RememberKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PanelContentComposable implements Function2 {
    public final PanelActivity activity;

    public PanelContentComposable(PanelActivity panelActivity) {
        this.activity = panelActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // The body runs unless the two low bits of the changed flags equal 2 and the composer
        // agrees to skip. Skipping jumps to the group end in the else branch.
        if (composer.shouldExecute((intValue & 0x3) != 2, intValue & 1)) {
            State collectAsState = SnapshotStateKt.collectAsState(this.activity.getViewModel().getUiState(), null, composer, 0, 1);
            // The current state value is read here, so a later emission with a null panel also
            // ends the activity on recomposition.
            if (((PanelUiState) collectAsState.getValue()).getPanel() != null) {
                composer.startReplaceGroup(569674083);
                AppThemeKt.AppTheme(false, false, null, (Function2) RememberKt.rememberHolder(1529894906, new StoryPanelContent(this.activity, collectAsState), composer), composer, 0xc00, 0x7);
                composer.endReplaceGroup();
            } else {
                // Nothing to show: close the screen
                composer.startReplaceGroup(-258702257);
                // The empty group keeps the two branches' group structure balanced before finish
                // is called.
                composer.endReplaceGroup();
                this.activity.finish();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
