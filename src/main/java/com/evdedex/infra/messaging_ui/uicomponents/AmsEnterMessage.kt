package com.evdedex.infra.messaging_ui.uicomponents

import android.content.Context
import android.widget.LinearLayout
import app.tooltip.TooltipWindow

/**
 * The conversation's input bar (ConversationFragment): the file button, the text field and the send
 * button; hidden while the satisfaction survey is shown (CsatAvailableCallback).
 */
class AmsEnterMessage(context: Context) : LinearLayout(context) {

    /** The tooltip shown over the bar, if any (none is set by the app). */
    @JvmField
    var tooltipWindow: TooltipWindow? = null
}
