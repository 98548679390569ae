package app.backpress

import app.window.BackEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onCompletion

private suspend fun ProgressCollectingSuspend(
    callback: BackCallbackHandler,
    progressBlock: suspend (flow: Flow<BackEvent>) -> Unit,
    progressHandler: BackCallbackAction,
) {
    // A disabled callback returns without running the block.
    if (!callback.isEnabled) return
    var collected = false
    // The flag is only set once the block has collected the flow to its end
    progressBlock(progressHandler.channel.consumeAsFlow().onCompletion {
        collected = true
    })
    // Throws IllegalStateException when the block returns without collecting the flow.
    check(collected) { "You must collect the progress flow" }
}
