/*
 * Describes the help screen as loading, failed or loaded; the loaded case carries general and TV
 * action lists, each with its own loading and error flags.
 */
package com.orange.care.help.screens.state

import com.orange.care.equipment.model.Action

/**
 * Every case extends the Nothing form, which out variance lets stand in for any HelpUIState of T.
 */
sealed class HelpUIState<out T> {
    data object Loading : HelpUIState<Nothing>()
    data object Error : HelpUIState<Nothing>()
    data class Success(
        val hasActiveDjingoConversation: Boolean = false,
        val actions: List<Action>? = null,
        val isActionsLoading: Boolean = false,
        val isActionsError: Boolean = false,
        val tvActions: List<Action>? = null,
        val isTvActionsLoading: Boolean = false,
        val isTvActionsError: Boolean = false,
    ) : HelpUIState<Nothing>()
}
