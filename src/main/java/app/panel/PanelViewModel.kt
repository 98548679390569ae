/*
 * Picks one panel from a remote JSON config, applies its impression limits, and then plays its
 * stories as timed slides. Construction decodes the config and filters panels against the session
 * portfolio. It then updates the seen counters stored through the context, fills the state flow
 * and preloads images. After that, scheduleProgress and showNextStory call each other: one ticks
 * progress in a coroutine, and the other either advances the step or marks the run finished.
 */
package app.panel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config4.ProviderRegistry
import app.config4.RemoteConfig
import app.net2.ApiUtils
import session.AppSession
import session.getContractsViewModel
import app.util5.getInt2
import app.util5.getLong2
import app.util5.putInt3
import app.util5.putLong2
import coil.ImageLoader
import coil.request.ImageRequest
import kotlinx.coroutines.Dispatchers
import com.orange.care.panel.ui.model.Panel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlin.time.Duration.Companion.hours

class PanelViewModel(remoteConfigKey: String) : ViewModel() {
    private val _uiState = MutableStateFlow(PanelUiState())
    val uiState: StateFlow<PanelUiState> = _uiState.asStateFlow()
    /**
     * Hands out the mutable flow itself, so unlike uiState, callers can write state directly.
     */
    val stateFlow get() = _uiState
    var progressJob: Job? = null
    var advanceJob: Job? = null

    /**
     * startTimeMillis is the virtual start of the current story's timer and is 0 when no timer is
     * counting; elapsedMillis holds the time spent when the last story is cut short.
     */
    var elapsedMillis: Long = 0L
    var startTimeMillis: Long = 0L

    init {
        val context = ProviderRegistry.contextProvider.getContext()

        // Load Remote Config + load first panel
        val panelsJson = RemoteConfig.getString(remoteConfigKey)
        // Any decode failure leaves panels null, so no panel is shown and no counters change.
        val panels = try {
            ApiUtils.json.decodeFromString(ListSerializer(Panel.serializer()), panelsJson)
        } catch (e: Exception) {
            null
        }

        // first panel whose validation rules all match the portfolio identity
        val portfolio = AppSession.getContractsViewModel().contracts?.identity
        // A panel with null or empty rules matches anyone; with no portfolio, a rule matches only
        // when its value is null.
        val panel = panels?.firstOrNull { panel ->
            panel.portfolioValidationRules?.all { rule ->
                portfolio?.getProperty(rule.field) == rule.value
            } ?: true
        }
        if (panel != null) run {
            val lastSeenDate = context.getLong2("last_panel_been_seen_date_${remoteConfigKey}_${panel.id}")
            val count = context.getInt2(0, "panel_been_seen_count_${remoteConfigKey}_${panel.id}")
            val now = System.currentTimeMillis()
            // only proceed if display rules are respected
            val maxCount = panel.displayLimit
            // Without a displayLimit the panel is always shown and neither counter is touched.
            // With a limit of 3 and a count of 3 it is skipped. With a count of 1 and a last
            // sighting 2 hours ago it is also skipped. Otherwise the count becomes 2 and now is
            // stored before showing.
            when {
                maxCount == null -> Unit
                // impression limit reached
                count >= maxCount -> return@run
                // already shown less than a day ago
                now - lastSeenDate < 24.hours.inWholeMilliseconds -> return@run
                else -> {
                    context.putInt3(count + 1, "panel_been_seen_count_${remoteConfigKey}_${panel.id}")
                    putLong2(now, context, "last_panel_been_seen_date_${remoteConfigKey}_${panel.id}")
                }
            }


            // Reached only when the limit checks passed; a null story list becomes empty, which
            // isDisplayable rejects.
            _uiState.update {
                it.copy(stories = panel.stories ?: emptyList(), panel = panel)
            }
            // pre-load all images
            viewModelScope.launch(Dispatchers.IO) {
                val context = ProviderRegistry.contextProvider.getContext()
                val imageLoader = ImageLoader.Builder(context).build()
                // Runs on the IO dispatcher and enqueues one request for each non-null portrait
                // and landscape image of every story.
                panel.stories.orEmpty().forEach { story ->
                    listOfNotNull(story.images?.portrait, story.images?.landscape).forEach {
                        val request = ImageRequest.Builder(context)
                            .data(it)
                            .build()
                        imageLoader.enqueue(request)
                    }
                }
            }
            // The timer starts only for a showable state, from step 0 with nothing elapsed.
            if (isDisplayable(_uiState.value)) scheduleProgress(0L)
        }
    }

    fun showNextStory() {
        val next = _uiState.value.currentStep + 1
        // Past the last story the timer stops and the state is marked finished with full progress.
        // elapsedMillis changes only if a timer was still counting, because a timer that completes
        // resets startTimeMillis to 0 first.
        if (next >= _uiState.value.stories.size) {
            progressJob?.cancel()
            if (startTimeMillis > 0) {
                elapsedMillis = System.currentTimeMillis() - startTimeMillis
            }
            _uiState.update { it.copy(progress = 1f, isPlaying = true, isFinished = true) }
        } else {
            // Otherwise the state moves one step, clears progress and restarts the timer from
            // zero.
            _uiState.update { it.copy(currentStep = next, progress = 0f) }
            elapsedMillis = 0L // reset
            scheduleProgress(0L)
        }
    }

    /**
     * startFrom shifts the virtual start back, so progress resumes as if that many milliseconds
     * had already passed.
     */
    fun scheduleProgress(startFrom: Long) {
        // Cancelling both jobs first leaves a single timer writing progress.
        advanceJob?.cancel()
        progressJob?.cancel()
        // Story time is displayTime minus one second, or 5 seconds if it is missing. A displayTime
        // of 6 gives a total of 5000 ms, so progress is 0.5 after 2500 ms. A displayTime of 1
        // gives 0, so the loop is skipped and the story advances at once.
        val displayTime = _uiState.value.stories.getOrNull(_uiState.value.currentStep)?.displayTime?.let { it - 1L } ?: 5L
        val total = displayTime * 1000
        progressJob = viewModelScope.launch {
            startTimeMillis = System.currentTimeMillis() - startFrom
            var now = System.currentTimeMillis()
            // Progress is refreshed about every 50 ms as the elapsed fraction of total.
            while (now - startTimeMillis < total) {
                val progress = (now - startTimeMillis).toFloat() / total
                _uiState.update { it.copy(progress = progress, isPlaying = true) }
                delay(50)
                now = System.currentTimeMillis()
            }
            // Reset before advancing so that showNextStory does not treat this as an interrupted
            // timer.
            startTimeMillis = 0L
            showNextStory()
        }
    }
}
