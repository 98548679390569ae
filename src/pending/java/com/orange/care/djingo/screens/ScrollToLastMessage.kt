/*
 * Suspending helper that scrolls the list to the view model's last message index. It does nothing
 * for an empty list, where lastIndex would be -1.
 */
package com.orange.care.djingo.screens

import com.orange.care.djingo.DjingoViewModel
import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToLastMessage(
    viewModel: DjingoViewModel,
    listState: LazyListState,
) {
    if (viewModel.messagesWithBot.isNotEmpty()) {
        listState.scrollToItem(viewModel.messagesWithBot.lastIndex)
    }
}
