/*
 * Four singleton bot states that carry no data; the covariant T lets each Nothing-typed object fit
 * any BotUIState<T>.
 */
package com.orange.care.djingo.screens.state

sealed class BotUIState<out T> {
    data object Clear : BotUIState<Nothing>()
    data object Disconnected : BotUIState<Nothing>()
    data object Typing : BotUIState<Nothing>()
    data object SendingError : BotUIState<Nothing>()
}
