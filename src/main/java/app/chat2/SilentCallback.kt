package app.chat2

import app.broadcast2.Callback2
import app.common.Log2

/**
 * Outcome of a chat command started by the messaging manager, which does not act on it: a failure
 * is only logged.
 */
class SilentCallback : Callback2<Void?, Exception?> {
    override fun onError(e: Exception?) {
        Log2.warn("EvdeDex", "Command failed: $e")
    }

    override fun onSuccess(t: Void?) {
    }
}
