package com.orange.care.djingo.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.orange.care.djingo.models.chat.Message
import kotlinx.coroutines.delay

/**
 * Delayed [Row] like composable that display its [content] only after the provided [delay].
 *
 * @param modifier Standard composable modifier to be applied to the Row.
 * @param horizontalArrangement The horizontal arrangement of the layout's children.
 * @param delay The delay in ms to wait before showing the content.
 * @param message The original [Message] associated to the content (used to track which message is displayed, or not).
 * @param onShow Called when the message is displayed.
 * @param content The content of the layout.
 */
@Composable
fun DelayedMessage(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    delay: Long,
    message: Message,
    onShow: () -> Unit = {},
    content: @Composable () -> Unit
) {
    // The shown flag lives on the message, so a message already shown is not delayed again when it
    // re-enters composition.
    LaunchedEffect(message.chatMessage) {
        if (!message.showed.value) {
            // If this is cancelled during the wait, the flag stays false and the full delay runs
            // again next time.
            delay(delay)
            message.showed.value = true
            // Runs only after the flag is set, and only on the call that set it.
            onShow()
        }
    }

    if (message.showed.value) {
        Row(
            modifier = modifier,
            horizontalArrangement = horizontalArrangement
        ) {
            content()
        }
    }
}
