/*
 * Callback that opens the story's link through LinkOpener and then runs the follow-up function.
 * LinkOpener receives the tracking values, and AnalyticsTracker is not called here. The category
 * is "story", and the title fills both the action and label slots. The page id is "story_" plus
 * the panel title plus either a one-based step number or "end".
 */
package app.panel;

import android.content.Context;

import session.AppSession;
import session.AppSessionMembers;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.panel.ui.model.Story;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenStoryLinkAction implements Function0 {
    public final PanelUiState $state;
    public final String $title;
    public final Context $context;
    public final Function0 $this_openLink;
    public final Story $story;

    public OpenStoryLinkAction(Context context, Story story, String str, PanelUiState panelUiState, Function0 function0) {
        this.$story = story;
        this.$context = context;
        this.$title = str;
        this.$state = panelUiState;
        this.$this_openLink = function0;
    }

    @Override
    public final Object invoke() {
        String pageId;
        LinkOpener linkOpener = new LinkOpener(this.$story.getLink());
        Context context = this.$context;
        String str = "story";
        String str2 = this.$title;
        PanelUiState panelUiState = this.$state;
        if (panelUiState.isFinished()) {
            pageId = "end";
        } else {
            // One-based step: current step 4 gives "5".
            pageId = String.valueOf(panelUiState.getCurrentStep() + 1);
        }
        // The selected cid is read from the session at click time; the remaining optional
        // arguments stay null.
        linkOpener.open(context, str, str2, str2, "story_" + panelUiState.getPanel().getTitle() + "_" + pageId, null, null, AppSessionMembers.getContractsViewModel(AppSession.INSTANCE).getSelectedCid(), null);
        this.$this_openLink.invoke();
        return Unit.INSTANCE;
    }
}
