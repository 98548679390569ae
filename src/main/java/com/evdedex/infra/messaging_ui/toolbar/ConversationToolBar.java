package com.evdedex.infra.messaging_ui.toolbar;

import com.orange.mysosh.R;

/**
 * The conversation screen's toolbar (ClickHandler reads its id on the feedback screen's skip).
 */
public final class ConversationToolBar {

    /** The id of the toolbar's view in the messaging layouts (values/chat.xml declares it). */
    public static int toolbarId = R.id.toolbar;

    private ConversationToolBar() {
    }
}
