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

    /** The voice recording's state in the bar (AudioUtils, StopRecordingCallback); null: none. */
    @JvmField
    var j0: e_2? = null

    /** The last recording's file, as the recorder stopped it (null: none was saved). */
    @JvmField
    var recordedFilePath: String? = null

    /** A voice recording in the bar: going on, stopped by the consumer, or stopped at its maximum length. */
    enum class e_2 { RECORDING, PAUSED, MAX_REACHED }

    companion object {
        /** Takes the bar out of recording with the recorded file (null when none was saved). */
        @JvmStatic
        fun r(bar: AmsEnterMessage, filePath: String?) {
            bar.recordedFilePath = filePath
        }
    }
}
