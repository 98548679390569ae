/*
 * Composable content lambda for the panel screen. Given a Composer and a change mask, it either
 * skips its group or reads the current PanelUiState once and calls PanelScreen on the activity.
 * Six Function0 callbacks go along with the state: five wrap the activity's view model and one
 * finishes the activity. Each callback is cached in the composition, so recompositions reuse the
 * same instance while its receiver is unchanged.
 */
package app.panel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import com.orange.care.panel.ui.PanelActivity;
import com.orange.care.panel.ui.PreviousStepAction;
import com.orange.care.panel.ui.ResetAction;
import com.orange.care.panel.ui.ResumeAction;
import com.orange.care.panel.ui.StartTimerAction;
import com.orange.care.panel.ui.StopTimerAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StoryPanelContent implements Function2 {
    public final PanelActivity $activity;
    /**
     * Observable state whose current value is read during composition, and reading it through
     * getValue() is what ties this content to later changes of that state.
     */
    public final State $uiState;

    public StoryPanelContent(PanelActivity panelActivity, State uiState) {
        this.$activity = panelActivity;
        this.$uiState = uiState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Change mask supplied by the caller; only its lowest two bits are inspected below.
        int intValue = ((Integer) obj2).intValue();
        // Bit examples: intValue 2 gives shouldExecute(false, 0) and intValue 3 gives
        // shouldExecute(true, 1). When it returns false, PanelScreen is skipped and only
        // skipToGroupEnd() runs.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            // The state is read once here, so every argument to PanelScreen comes from this
            // single value.
            PanelUiState panelUiState = (PanelUiState) this.$uiState.getValue();
            PanelActivity panelActivity = this.$activity;
            // Each callback is remembered and only rebuilt when its receiver changes. The view
            // model's story actions: pause, resume, next and previous story, then finish, then
            // restart.
            PanelViewModel viewModel = panelActivity.getViewModel();
            // changed() compares the view model with the value stored during the last composition,
            // and rememberedValue() returns the cached slot, which is Empty on first composition.
            // In either case a new action is built and stored.
            boolean z = composer.changed(viewModel);
            Object x = composer.rememberedValue();
            if (z || x == Composer.Companion.getEmpty()) {
                x = new StartTimerAction(viewModel);
                composer.updateRememberedValue(x);
            }
            // The remember steps run in the same fixed order on every composition, because Compose
            // matches cached slots by position; reordering them or making one conditional would
            // misalign the slots between compositions.
            Function0 function0 = (Function0) x;
            PanelViewModel viewModel2 = panelActivity.getViewModel();
            boolean z2 = composer.changed(viewModel2);
            Object x2 = composer.rememberedValue();
            if (z2 || x2 == Composer.Companion.getEmpty()) {
                x2 = new StopTimerAction(viewModel2);
                composer.updateRememberedValue(x2);
            }
            Function0 function02 = (Function0) x2;
            PanelViewModel viewModel3 = panelActivity.getViewModel();
            boolean z3 = composer.changed(viewModel3);
            Object x3 = composer.rememberedValue();
            if (z3 || x3 == Composer.Companion.getEmpty()) {
                x3 = new ResumeAction(viewModel3);
                composer.updateRememberedValue(x3);
            }
            Function0 function03 = (Function0) x3;
            PanelViewModel viewModel4 = panelActivity.getViewModel();
            boolean z4 = composer.changed(viewModel4);
            Object x4 = composer.rememberedValue();
            if (z4 || x4 == Composer.Companion.getEmpty()) {
                x4 = new PreviousStepAction(viewModel4);
                composer.updateRememberedValue(x4);
            }
            Function0 function04 = (Function0) x4;
            // This slot is keyed on the activity itself, because the finish action captures the
            // activity rather than its view model.
            boolean z5 = composer.changed(this.$activity);
            Object x5 = composer.rememberedValue();
            if (z5 || x5 == Composer.Companion.getEmpty()) {
                x5 = new FinishActivityAction(this.$activity);
                composer.updateRememberedValue(x5);
            }
            Function0 function05 = (Function0) x5;
            PanelViewModel viewModel5 = panelActivity.getViewModel();
            boolean z6 = composer.changed(viewModel5);
            Object x6 = composer.rememberedValue();
            if (z6 || x6 == Composer.Companion.getEmpty()) {
                x6 = new ResetAction(viewModel5);
                composer.updateRememberedValue(x6);
            }
            // PanelScreen takes onPause, onResume, onPrevious, onNext, onClose, onReplay.
            panelActivity.PanelScreen(panelUiState, false, function0, function02, function04, function03, function05, (Function0) x6, composer, 0, 0);
            return Unit.INSTANCE;
        }
        // Skipping keeps the previously emitted PanelScreen and its remembered slots as they were.
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
