/*
 * Runs one of two deferred actions chosen by kind, casting target and argument to the types that
 * kind needs; a wrong pairing throws ClassCastException inside run.
 */
package app.messages.list

import app.broadcast2.Callback2
import app.conversation2.FullMessageRow
import app.messaging.callbacks.ErrorCategory
import app.agent.RequestTask
import javax.net.ssl.SSLPeerUnverifiedException

// Kind 0 merges a page of messages into the loader; any other kind reports a request failure.
class DispatchRunnable(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (target as MessagesAsListLoader).mergeHistory(argument as ArrayList<FullMessageRow>, false)
            }
            else -> {
                val err = target as Exception
                val task = argument as RequestTask
                // A certificate failure is first reported to the session listener as
                // INVALID_CERTIFICATE, then, like every other failure, passed to the task's
                // callback.
                if (err is SSLPeerUnverifiedException) {
                    val category = ErrorCategory.INVALID_CERTIFICATE
                    val secMsg = err.message
                    task.session.listener.onError(category, secMsg)
                }
                val cbObj = task.callback
                (cbObj as Callback2<*, Exception>).onError(err)
            }
        }
    }
}
