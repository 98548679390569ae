package app.restart

import kotlinx.coroutines.delay

class ProgressAnimationLambda(private val owner: RestartViewModel) {
    suspend operator fun invoke() {
        val start = owner.progress.value as Float

        val loops = 10
        val delayMillis = 50L

        // Moves the progress from its current value to 1 in equal steps
        (1..loops).forEach { i ->
            owner.progress.value = i.toFloat() / loops * (1F - start) + start
            delay(delayMillis)
        }

        // Set exactly to 1 so float rounding cannot leave it short.
        owner.progress.value = 1F
        owner.setStep(RestartStep.FINISH_OK)
    }
}
