package coroutines.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Deferred

/**
 * @param T Data type of element.
 * @return A future of [T] completed from this deferred value.
 */
public fun <T> Deferred<T>.asListenableFuture(): ListenableFuture<T> {
    // The returned future follows the deferred's success, failure or cancellation.
    return CallbackToFutureAdapter.getFuture(DeferredResolver(this))
}
