/*
 * Callback taking a rating value. It passes the value to the view model's sendNotation, then marks
 * the message's action as sent.
 */
package com.orange.care.djingo.screens

import com.orange.care.djingo.DjingoViewModel
import com.orange.care.djingo.models.chat.Message

internal class SendNotationAction(
    private val viewModel: DjingoViewModel,
    private val message: Message,
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        viewModel.sendNotation(p1)
        message.actionSend.value = true
    }
}
