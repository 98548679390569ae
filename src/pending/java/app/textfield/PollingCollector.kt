package app.textfield

import j2.a0_2
import j2.c_2
import j2.t_2
import animation.f3_2

class PollingCollector(
    val viewModel: ComposerUtils,
) {

    /** Waits for the first press, then reads events until that pointer is no longer pressed. */
    suspend fun c_2.collect() {
        val down = f3_2.c(this, 2)
        val uptime = down.c
        viewModel.onDown()
        var event = p1(t_2.Main)

        // Keeps reading while some entry matches the down pointer with its d flag set. The first
        // event without such an entry calls onUp once and ends.
        while (true) {
            var foundMatch = false
            for (item in event.a) {
                if (a0_2.a(item.a, down.a) && item.d) {
                    foundMatch = true
                    break
                }
            }
            if (foundMatch) {
                event = p1(t_2.Main)
                continue
            }
            viewModel.onUp()
            return
        }
    }
}
