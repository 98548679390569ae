/*
 * Handles a tap on a quick-reply chip. If the reply has a link, it opens that link and sends V3
 * tracking with the link's full address when there is one. With no link, it sends the displayed
 * text and the bot payload through the view model.
 */
package com.orange.care.djingo.screens

import android.content.Context
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.djingo.DjingoActivity
import com.orange.care.djingo.DjingoViewModel
import com.orange.care.djingo.models.chat.Message
import com.orange.care.djingo.models.chat.QuickReplyMessage

internal class AdobeActionChipOnClick(
    private val message: Message,
    private val quickReply: QuickReplyMessage,
    private val context: Context,
    private val viewModel: DjingoViewModel,
) : () -> Unit {
    override fun invoke() {
        // Set before branching, so both paths mark the message as acted on.
        message.actionSend.value = true
        if (quickReply.link != null) {
            LinkOpener(quickReply.link).open(context)
            quickReply.link?.linkFromReference?.fullLink?.let { viewModel.sendTrackingV3(it) }
        } else {
            viewModel.sendQuickResponse(quickReply.userDisplayedMessage.annotatedString, quickReply.payloadToBot)
        }
        // Closes the chat when the quick reply leads to the messaging screen
        val inApp = quickReply.link?.references?.firstOrNull()?.linkNative?.inApp
        // Only the first reference is checked, and a reply without a link never closes. The
        // context must be a DjingoActivity for the finish call.
        if (inApp != null && inApp.contains("/messaging")) {
            quickReply.tealiumGaTracking?.let { viewModel.sendTrackingGA(it) }
            (context as DjingoActivity).finish()
        }
    }
}
