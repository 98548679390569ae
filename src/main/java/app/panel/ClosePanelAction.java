/*
 * Callback that records an analytics event for the close control and then runs the supplied close
 * function. If PanelStateChecks.isDisplayable accepts the state, the event goes under "story" with
 * a page id built from the panel title and the step. Otherwise it goes under "panel" with a
 * "personal_panel_" page id. Tracking runs before the close function is invoked.
 */
package app.panel;

import analytics4.AnalyticsTracker;
import session.AppSession;
import session.AppSessionMembers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClosePanelAction implements Function0 {
    public final PanelUiState $state;
    public final Function0 $this_closePanel;

    public ClosePanelAction(PanelUiState panelUiState, Function0 function0) {
        this.$state = panelUiState;
        this.$this_closePanel = function0;
    }

    @Override
    public final Object invoke() {
        String storyName;
        PanelUiState panelUiState = this.$state;
        if (PanelStateChecks.isDisplayable(panelUiState)) {
            AnalyticsTracker.TrackerCompanion trackerCompanion = AnalyticsTracker.companion;
            if (!panelUiState.isFinished()) {
                // Steps are shown one-based: current step 0 gives "1" and step 2 gives "3". A
                // finished story uses "end", giving story_<title>_end.
                storyName = String.valueOf(panelUiState.getCurrentStep() + 1);
            } else {
                storyName = "end";
            }
            // The selected cid is read from the session when the click happens, not captured at
            // construction.
            AnalyticsTracker.track(0x1b0, "story", "fermer_croix", "story_" + panelUiState.getPanel().getTitle() + "_" + storyName, "fermer_croix", AppSessionMembers.getContractsViewModel(AppSession.INSTANCE).getSelectedCid(), null, null);
        } else {
            AnalyticsTracker.TrackerCompanion trackerCompanion2 = AnalyticsTracker.companion;
            AnalyticsTracker.track(0x1b0, "panel", "fermer_croix", "personal_panel_" + panelUiState.getPanel().getTitle(), "fermer_croix", AppSessionMembers.getContractsViewModel(AppSession.INSTANCE).getSelectedCid(), null, null);
        }
        // Reached after either tracking branch, so the close runs whichever event was sent.
        this.$this_closePanel.invoke();
        return Unit.INSTANCE;
    }
}
