/*
 * Panel state is showable unless storyless or holding one untimed story.
 */
@file:JvmName("PanelStateChecks")

package app.panel

fun isDisplayable(uiState: PanelUiState): Boolean {
    return uiState.stories.isNotEmpty() &&
           !(uiState.stories.size == 1 && uiState.stories[0].displayTime == null)
}
