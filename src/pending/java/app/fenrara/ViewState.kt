package app.fenrara

import app.link.wps.PrerequisiteError

/**
 * Loading carries no payload; Error and Warning both wrap a PrerequisiteError.
 */
sealed class ViewState<out T>() {
    data object Loading : ViewState<Nothing>()
    data class Error<T>(val data: PrerequisiteError) : ViewState<T>()
    data class Warning<T>(val data: PrerequisiteError) : ViewState<T>()
}
