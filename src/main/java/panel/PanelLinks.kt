package panel

import android.content.Context
import app.panel.OpenPanelLinkAction
import app.panel.OpenStoryLinkAction
import app.panel.PanelLinkAction
import app.panel.PanelUiState
import app.panel.isDisplayable
import com.orange.care.panel.ui.model.Panel
import com.orange.care.panel.ui.model.Story

/** A story's button: its link opens, tracked as a story's page or as a personal panel's link; then [onClose] runs. */
fun openStoryLink(context: Context, story: Story, title: String, state: PanelUiState, onClose: () -> Unit) {
    if (isDisplayable(state)) OpenStoryLinkAction(context, story, title, state, onClose).invoke()
    else OpenPanelLinkAction(context, story, title, state, onClose).invoke()
}

/** The end screen's button: the panel's own link opens, tracked with the page it was opened on. */
fun openPanelLink(context: Context, panel: Panel, title: String, state: PanelUiState) {
    PanelLinkAction(panel, context, title, state).invoke()
}
