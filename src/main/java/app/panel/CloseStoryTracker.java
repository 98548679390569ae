/*
 * Logs a story close event and then runs the supplied close callback, as a no-argument function
 * that returns Unit. The event label is built from the panel title and the current step of the
 * shared PanelUiState.
 */
package app.panel;

import analytics4.AnalyticsTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import session.AppSession;
import session.AppSessionMembers;

public final class CloseStoryTracker implements Function0 {
    public final PanelUiState $state;
    public final Function0 $onClose;

    public CloseStoryTracker(PanelUiState panelUiState, Function0 function0) {
        this.$state = panelUiState;
        this.$onClose = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The label carries the 1-based step, or "end" once the stories are finished.
        AnalyticsTracker.trackEvent(432, "story", "Fermer", "story_" + this.$state.getPanel().getTitle() + "_" + (!this.$state.isFinished() ? Integer.valueOf(this.$state.getCurrentStep() + 1) : "end"), "Fermer", AppSessionMembers.getContractsViewModel(AppSession.INSTANCE).getSelectedCid(), null, null);
        // This runs after the tracking call, so the logged step reflects the state before anything
        // the close callback changes.
        this.$onClose.invoke();
        return Unit.INSTANCE;
    }
}
