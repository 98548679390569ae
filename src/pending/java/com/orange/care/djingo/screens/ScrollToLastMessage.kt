package com.orange.care.djingo.screens

import com.orange.care.djingo.DjingoViewModel
import scroll.ListScrollState

internal suspend fun scrollToLastMessage(
    viewModel: DjingoViewModel,
    listState: ListScrollState,
) {
    // Skips the scroll on an empty list, where lastIndex would be -1.
    if (viewModel.messagesWithBot.isNotEmpty()) {
        listState.scrollToItem(viewModel.messagesWithBot.lastIndex)
    }
}
