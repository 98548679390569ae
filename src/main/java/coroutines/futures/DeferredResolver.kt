package coroutines.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Resolver that completes a future with the outcome of a deferred value.
 */
internal class DeferredResolver<T>(
    private val deferred: Deferred<T>,
) : CallbackToFutureAdapter.Resolver<T> {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<T>): Any {
        // Runs once the deferred completes. Cancellation cancels the future, other failures fail
        // it, and success passes the value on.
        deferred.invokeOnCompletion { throwable ->
            if (throwable != null) {
                if (throwable is CancellationException) {
                    // Cancel the pending future and release the completer's references.
                    completer.setCancelled()
                } else {
                    completer.setException(throwable)
                }
            } else {
                completer.set(deferred.getCompleted())
            }
        }
        return "Deferred.asListenableFuture"
    }
}
