package coroutines.futures

import androidx.concurrent.futures.c_2
import java.util.concurrent.CancellationException
import s70.o0_2

/**
 * Resolver that completes a future with the outcome of a deferred value.
 */
internal class DeferredResolver<T>(
    private val deferred: o0_2<T>,
) : c_2.c_3<T> {
    override fun a(completer: c_2.a_2<T>): Any {
        // Runs once the deferred completes. Cancellation cancels the future, other failures fail
        // it, and success passes the value on.
        deferred.b0 { throwable ->
            if (throwable != null) {
                if (throwable is CancellationException) {
                    // Cancel the pending future and release the completer's references.
                    completer.d = true
                    val future = completer.b
                    // The completer's references are cleared only when cancelling the future
                    // succeeds.
                    if (future != null && future.b.cancel(true)) {
                        completer.a = null
                        completer.b = null
                        completer.c = null
                    }
                } else {
                    completer.b(throwable)
                }
            } else {
                completer.a(deferred.B())
            }
        }
        return "Deferred.asListenableFuture"
    }
}
