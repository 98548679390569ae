/*
 * Turns each one-second tick into a progress value and a message on RestartViewModel. At three
 * seconds around the expected duration it launches InternetCheckJob, which cancels this timer once
 * internet is available. If the timer is never cancelled, onFinish sets full progress and starts
 * InstallationStatusLambda.
 */
package app.restart

import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Minuteur du redémarrage : chaque seconde, met à jour la progression et le message affiché,
 * et vérifie l'accès internet 30 s avant, à, et 30 s après la durée prévue.
 */

class RestartCountdownTimer(
    private val totalSeconds: Long,
    private val viewModel: RestartViewModel,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1_000L) {

    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so with totalSeconds 359 and 270 000 ms left, elapsed is 89.
        val elapsedSeconds = (totalSeconds * 1_000L - millisUntilFinished) / 1_000L
        val remainingMinutes = ((totalSeconds - elapsedSeconds) / 60.0).toInt()

        // 80 % jusqu'à la durée prévue, puis deux paliers de 30 s jusqu'à 95 %, le reste jusqu'à la fin
        val expectedSeconds = viewModel.remainingSeconds
        // With an expected 300 s, elapsed 150 gives 150 / 300 * 0.8 = 0.4, and elapsed 315 gives
        // 15 / 30 * 0.1 + 0.8 = 0.85.
        val progress = if (elapsedSeconds <= expectedSeconds) {
            elapsedSeconds.toFloat() / expectedSeconds * 0.8f
        } else {
            val firstMargin = 30 + expectedSeconds
            if (elapsedSeconds <= firstMargin) {
                (elapsedSeconds - expectedSeconds) / 30.0f * 0.1f + 0.8f
            } else {
                val secondMargin = expectedSeconds + 60
                if (elapsedSeconds <= secondMargin) {
                    (elapsedSeconds - firstMargin) / 30.0f * 0.05f + 0.9f
                } else {
                    0.95f + (elapsedSeconds - secondMargin).toFloat() / (totalSeconds - secondMargin) * 0.05f
                }
            }
        }
        viewModel.progress.value = progress

        val remainingEstimate = viewModel.remainingSeconds - elapsedSeconds
        // The estimate counts from the expected duration, not totalSeconds, so it turns negative
        // during the padding; more than 60 s past, the message is blank.
        viewModel.message.value = when (remainingEstimate) {
            in 60..Int.MAX_VALUE -> "Temps restant : environ $remainingMinutes minutes"
            in 0..59 -> "Temps restant : moins d'une minute"
            in -30..-1 -> "On y est presque"
            in -60..-31 -> "Encore un instant"
            else -> ""
        }

        val stepDivisor = 30L
        // Uses equality on whole seconds: with remainingSeconds 300, checks launch on the ticks
        // where elapsed is 270, 300 and 330.
        if (elapsedSeconds == viewModel.remainingSeconds - stepDivisor ||
            elapsedSeconds == viewModel.remainingSeconds ||
            elapsedSeconds == viewModel.remainingSeconds + stepDivisor
        ) {
            viewModel.viewModelScope.launch { InternetCheckJob(viewModel).run() }
        }
    }

    override fun onFinish() {
        viewModel.progress.value = 1.0f
        viewModel.viewModelScope.launch { InstallationStatusLambda(viewModel)() }
    }
}
