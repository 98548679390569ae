/*
 * Callback that opens the panel's own link, not a story's, through LinkOpener with story tracking
 * values. These are category "story", the title as action and label, and a page id built from the
 * panel title plus a one-based step or "end". It also passes the session's selected cid. It takes
 * no follow-up function and returns Unit right after opening.
 */
package app.panel;

import android.content.Context;

import session.AppSession;
import session.AppSessionMembers;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.panel.ui.model.Panel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PanelLinkAction implements Function0 {
    public final PanelUiState $state;
    public final String $title;
    public final Context $context;
    public final Panel $panel;

    public PanelLinkAction(Panel panel, Context context, String str, PanelUiState panelUiState) {
        this.$panel = panel;
        this.$context = context;
        this.$title = str;
        this.$state = panelUiState;
    }

    @Override
    public final Object invoke() {
        String storyName;
        LinkOpener linkOpener = new LinkOpener(this.$panel.getLink());
        Context context = this.$context;
        String str = "story";
        String str2 = this.$title;
        PanelUiState panelUiState = this.$state;
        if (!panelUiState.isFinished()) {
            // Current step 0 gives "1", so the page id reads story_<title>_1.
            storyName = String.valueOf(panelUiState.getCurrentStep() + 1);
        } else {
            storyName = "end";
        }
        linkOpener.open(context, str, str2, str2, "story_" + panelUiState.getPanel().getTitle() + "_" + storyName, null, null, AppSessionMembers.getContractsViewModel(AppSession.INSTANCE).getSelectedCid(), null);
        return Unit.INSTANCE;
    }
}
