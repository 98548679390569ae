/*
 * Callback for a successful image load. It scrolls the chat list to its last message in the given
 * coroutine scope, but only on that image's first success.
 */
package com.orange.care.djingo.screens

import com.orange.care.djingo.DjingoViewModel
import com.orange.care.djingo.models.chat.ImageMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.lazy.LazyListState

internal class ImageLoadHandler(
    private val coroutineScope: CoroutineScope,
    private val image: ImageMessage,
    private val viewModel: DjingoViewModel,
    private val listState: LazyListState,
) : () -> Unit {
    override fun invoke() {
        // Read before the flag is set below, so only the first call scrolls; later calls see true
        // and skip it.
        val wasLoaded = image.onSuccess.value
        coroutineScope.launch {
            if (viewModel.messagesWithBot.isNotEmpty() && !wasLoaded) {
                listState.scrollToItem(viewModel.messagesWithBot.lastIndex)
            }
        }
        image.onSuccess.value = true
    }
}
