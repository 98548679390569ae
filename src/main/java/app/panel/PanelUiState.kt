/*
 * Immutable screen state: the stories, which step is showing, that step's progress, and the
 * playing and finished flags.
 */
package app.panel

import com.orange.care.panel.ui.model.Panel
import com.orange.care.panel.ui.model.Story

data class PanelUiState(
    val stories: List<Story> = emptyList(),
    val currentStep: Int = 0,
    val progress: Float = 0f,
    val isPlaying: Boolean = true,
    val panel: Panel? = null,
    val isFinished: Boolean = false  // To check if the panel is finished
) {
    /**
     * Null for an empty list or an out-of-range step, such as -1 or stories.size.
     */
    val currentStory: Story? get() = stories.getOrNull(currentStep)
}
