/*
 * Callback that records a "story" analytics event with action and label "Rejouer", then runs the
 * supplied replay function. The page id is "story_" plus the panel title plus the one-based
 * current step, or "end" once the story is finished.
 */
package app.panel;

import analytics4.AnalyticsTracker;
import session.AppSession;
import session.AppSessionMembers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReplayStoryClickListener implements Function0 {
    public final PanelUiState $state;
    public final Function0 $this_rememberReplayStory;

    public ReplayStoryClickListener(PanelUiState panelUiState, Function0 function0) {
        this.$state = panelUiState;
        this.$this_rememberReplayStory = function0;
    }

    @Override
    public final Object invoke() {
        String storyName;
        AnalyticsTracker.TrackerCompanion trackerCompanion = AnalyticsTracker.companion;
        PanelUiState panelUiState = this.$state;
        if (!panelUiState.isFinished()) {
            storyName = String.valueOf(panelUiState.getCurrentStep() + 1);
        } else {
            storyName = "end";
        }
        // The event is tracked before the replay function runs; the cid is read from the session
        // at this moment.
        AnalyticsTracker.track(0x1b0, "story", "Rejouer", "story_" + panelUiState.getPanel().getTitle() + "_" + storyName, "Rejouer", AppSessionMembers.getContractsViewModel(AppSession.INSTANCE).getSelectedCid(), null, null);
        this.$this_rememberReplayStory.invoke();
        return Unit.INSTANCE;
    }
}
