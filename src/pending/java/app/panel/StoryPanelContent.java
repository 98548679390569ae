package app.panel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a2_2;

import com.orange.care.panel.ui.PanelActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

public final class StoryPanelContent implements Function2 {
    public final PanelActivity $activity;
    public final a2_2 $uiState;

    public StoryPanelContent(PanelActivity panelActivity, a2_2 uiState) {
        this.$activity = panelActivity;
        this.$uiState = uiState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // Bit examples: intValue 2 gives p(0, false) and intValue 3 gives p(1, true). When p
        // returns false, PanelContent is skipped and only composer.E() runs.
        if (composer.p(intValue & 1, (intValue & 3) != 2)) {
            // The state is read once here, so every argument to PanelContent comes from this
            // single value.
            PanelUiState panelUiState = (PanelUiState) this.$uiState.getValue();
            PanelActivity panelActivity = this.$activity;
            // Each callback is remembered and only rebuilt when its receiver changes.
            PanelViewModel viewModel = panelActivity.getViewModel();
            boolean z = composer.z(viewModel);
            Object x = composer.x();
            // A new action is built when z returns true for this view model, or when the read
            // value is Composer.Companion.Empty.
            if (z || x == Composer.Companion.Empty) {
                x = new PanelActivity.StartTimerAction(0, viewModel, PanelViewModel.class, "pauseStory", "pauseStory()V", 0);
                composer.q(x);
            }
            // The stored value must be both a KFunction and a Function0; anything else throws
            // ClassCastException.
            Function0 function0 = (Function0) ((KFunction) x);
            PanelViewModel viewModel2 = panelActivity.getViewModel();
            boolean z2 = composer.z(viewModel2);
            Object x2 = composer.x();
            if (z2 || x2 == Composer.Companion.Empty) {
                x2 = new PanelActivity.ResumeAction(0, viewModel2, PanelViewModel.class, "resumeStory", "resumeStory()V", 0);
                composer.q(x2);
            }
            Function0 function02 = (Function0) ((KFunction) x2);
            PanelViewModel viewModel3 = panelActivity.getViewModel();
            boolean z3 = composer.z(viewModel3);
            Object x3 = composer.x();
            if (z3 || x3 == Composer.Companion.Empty) {
                x3 = new PanelActivity.PreviousStepAction(0, viewModel3, PanelViewModel.class, "nextStory", "nextStory()V", 0);
                composer.q(x3);
            }
            Function0 function03 = (Function0) ((KFunction) x3);
            PanelViewModel viewModel4 = panelActivity.getViewModel();
            boolean z4 = composer.z(viewModel4);
            Object x4 = composer.x();
            if (z4 || x4 == Composer.Companion.Empty) {
                x4 = new PanelActivity.StopTimerAction(0, viewModel4, PanelViewModel.class, "previousStory", "previousStory()V", 0);
                composer.q(x4);
            }
            Function0 function04 = (Function0) ((KFunction) x4);
            // This block is keyed on the activity rather than a view model, because
            // FinishActivityAction only holds the activity.
            boolean z5 = composer.z(this.$activity);
            Object x5 = composer.x();
            if (z5 || x5 == Composer.Companion.Empty) {
                x5 = new FinishActivityAction(this.$activity);
                composer.q(x5);
            }
            // No KFunction cast here, because FinishActivityAction implements only Function0.
            Function0 function05 = (Function0) x5;
            PanelViewModel viewModel5 = panelActivity.getViewModel();
            boolean z6 = composer.z(viewModel5);
            Object x6 = composer.x();
            if (z6 || x6 == Composer.Companion.Empty) {
                x6 = new PanelActivity.ResetAction(0, viewModel5, PanelViewModel.class, "restartStories", "restartStories()V", 0);
                composer.q(x6);
            }
            // The callbacks are positional: the pauseStory, resumeStory, nextStory and
            // previousStory actions, then finish, then restartStories. Swapping variables changes
            // which button does what.
            panelActivity.PanelContent(panelUiState, false, function0, function02, function03, function04, function05, (Function0) ((KFunction) x6), composer, 0);
            return Unit.INSTANCE;
        }
        composer.E();
        return Unit.INSTANCE;
    }
}
