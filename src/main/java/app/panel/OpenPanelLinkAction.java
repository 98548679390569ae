/*
 * Callback that logs a "panel" analytics event, opens the story's link through LinkOpener, then
 * runs the follow-up function. The title is used as both action and label. The page id is
 * "personal_panel_" plus the panel title, with no step suffix, unlike the story actions in this
 * package.
 */
package app.panel;

import android.content.Context;

import analytics4.AnalyticsTracker;
import session.AppSession;
import session.AppSessionMembers;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.panel.ui.model.Story;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenPanelLinkAction implements Function0 {
    public final PanelUiState $state;
    public final String $title;
    public final Context $context;
    public final Function0 $this_openLink;
    public final Story $story;

    public OpenPanelLinkAction(Context context, Story story, String str, PanelUiState panelUiState, Function0 function0) {
        this.$state = panelUiState;
        this.$title = str;
        this.$story = story;
        this.$context = context;
        this.$this_openLink = function0;
    }

    @Override
    public final Object invoke() {
        AnalyticsTracker.TrackerCompanion trackerCompanion = AnalyticsTracker.companion;
        PanelUiState panelUiState = this.$state;
        AnalyticsTracker.track(0x1b0, "panel", this.$title, "personal_panel_" + panelUiState.getPanel().getTitle(), this.$title, AppSessionMembers.getContractsViewModel(AppSession.INSTANCE).getSelectedCid(), null, null);
        // The optional arguments that the story link actions fill with tracking values are all
        // null here; the explicit track call above records the click instead.
        new LinkOpener(this.$story.getLink()).open(this.$context, null, null, null, null, null, null, null, null);
        // Invoked last, after both the tracking call and the link opening.
        this.$this_openLink.invoke();
        return Unit.INSTANCE;
    }
}
