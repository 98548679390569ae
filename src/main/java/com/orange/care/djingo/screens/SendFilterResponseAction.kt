/*
 * Callback that sends the message's quick replies to the view model as a filter response tagged
 * CSAT_BM_CHIPS. A null reply list is sent as an empty list.
 */
package com.orange.care.djingo.screens

import com.orange.care.djingo.DjingoViewModel
import com.orange.care.djingo.models.chat.Message
import com.orange.care.djingo.models.dto.messages.HeaderMessageType

internal class SendFilterResponseAction(
    private val viewModel: DjingoViewModel,
    private val message: Message,
) : () -> Unit {
    override fun invoke() {
        viewModel.sendFilterResponse(message.quickRepliesList ?: listOf(), HeaderMessageType.CSAT_BM_CHIPS)
    }
}
