/*
 * Callback that stops the typing state when there is no next message and this one is from the bot.
 * It then scrolls the chat list to its last message in the given coroutine scope.
 */
package com.orange.care.djingo.screens

import com.orange.care.djingo.DjingoViewModel
import com.orange.care.djingo.models.chat.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.lazy.LazyListState

internal class StopTypingAndScroll(
    private val nextMessage: Message?,
    private val message: Message,
    private val viewModel: DjingoViewModel,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
) : () -> Unit {
    override fun invoke() {
        if (nextMessage == null && message.isBotMessage) {
            viewModel.stopTyping()
        }
        coroutineScope.launch {
            // The scroll runs on every call, and an empty list is skipped because lastIndex would
            // be -1.
            if (viewModel.messagesWithBot.isNotEmpty()) {
                listState.scrollToItem(viewModel.messagesWithBot.lastIndex)
            }
        }
    }
}
