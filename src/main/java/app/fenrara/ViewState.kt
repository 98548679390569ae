package app.fenrara

import app.link.wps.PrerequisiteError

/**
 * LoadingState carries no payload; ErrorState and WarningState both wrap a PrerequisiteError.
 */
sealed class ViewState() {
    data object LoadingState : ViewState()
    data class ErrorState(val data: PrerequisiteError) : ViewState()
    data class WarningState(val data: PrerequisiteError) : ViewState()
}
