/*
 * Renders one chat message inside a lazy list. It finds the message's neighbours in the view
 * model's list, decides on a speaker header and hands the body to ChatPartMessageContent.
 * DelayedMessage shows that body after the message's delay. Its onShow callback then marks the
 * next message as sent and, after a bot message, scrolls the list by one viewport.
 */
package com.orange.care.djingo.screens

import android.content.Context
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextLayoutResult
import com.orange.care.djingo.DjingoViewModel
import com.orange.care.djingo.components.ChatHeader
import com.orange.care.djingo.components.DelayedMessage
import com.orange.care.djingo.models.chat.Message
import com.orange.ob1.compose.ui.theme.OB1Dimens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One message of the chat list, with its header when the speaker changes; it appears after its delay and then
 * lets the list scroll on to the next one.
 */
@Composable
fun ChatMessage(
    message: Message,
    viewModel: DjingoViewModel,
    coroutineScope: CoroutineScope,
    listState: LazyListState,
    focusManager: FocusManager,
    context: Context
) {
        // Remembered so it survives recomposition; the message content writes the text layout here
        // on click and reads it back for inline link handling.
        val layoutResult: MutableState<TextLayoutResult?> = remember { mutableStateOf(null) }

        // indexOf returns the first equal entry, so the neighbours below are taken relative to
        // that position.
        val messageIndex = viewModel.messagesWithBot.indexOf(message)
        // getOrNull gives null at either end of the list, so the first message has no previous
        // message and the last has no next one.
        val previousMessage = viewModel.messagesWithBot.getOrNull(messageIndex - 1)
        val nextMessage = viewModel.messagesWithBot.getOrNull(messageIndex + 1)

        // Built on each composition and invoked later as DelayedMessage's content lambda.
        val chatPartMessageContent = ChatPartMessageContent(
            message = message,
            nextMessage = nextMessage,
            previousMessage = previousMessage,
            viewModel = viewModel,
            layoutResult = layoutResult,
            listState = listState,
            coroutineScope = coroutineScope,
            context = context,
            focusManager = focusManager,
        )

        // Merging descendants makes the header and bubble read as one accessibility node; the
        // whole column is aligned left for the bot and right for the user.
        Column(
            modifier = Modifier
                .semantics(mergeDescendants = true) {}
                .fillMaxWidth(),
            horizontalAlignment = if (message.isBotMessage) Alignment.Start else Alignment.End
        ) {
            // A header appears for the first message and whenever the speaker changes. With bot,
            // bot, user, the first and third messages get headers.
            if (previousMessage == null || message.isBotMessage != previousMessage.isBotMessage) {
                ChatHeader(isBot = message.isBotMessage)
            }

            DelayedMessage(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = OB1Dimens.padding4),
                horizontalArrangement = if (message.isBotMessage) Arrangement.Start else Arrangement.End,
                delay = message.delayAppear.toLong(),
                message = message,
                onShow = {
                    /// go to next unsent message
                    if (nextMessage != null && nextMessage.isSent.not()) {
                        // Setting the flag before scrolling means a later onShow for this message
                        // skips the block, so the next message is released only once.
                        nextMessage.isSent = true

                        // The list scrolls only after a bot message, and only when the next
                        // message is enabled.
                        if (message.isBotMessage && nextMessage.isDisabled.value.not()) {
                            coroutineScope.launch {
                                // Scrolls by the viewport's end offset in pixels, which is roughly
                                // one screen further down.
                                listState.animateScrollBy(listState.layoutInfo.viewportEndOffset.toFloat())
                            }
                        }

                    }
                },
                content = { chatPartMessageContent() },
            )
        }


    }
