/*
 * Three chat loading states that carry no data, each usable as any ChatUIState<T> through
 * covariance.
 */
package com.orange.care.djingo.screens.state

sealed class ChatUIState<out T> {
    data object Loading : ChatUIState<Nothing>()
    data object Success : ChatUIState<Nothing>()
    data object Error : ChatUIState<Nothing>()
}
