package coroutines.futures

import androidx.concurrent.futures.c_2
import s70.o0_2

/**
 * @param T Data type of element.
 * @return A future of [T] completed from this deferred value.
 */
public fun <T> o0_2<T>.asListenableFuture(): c_2.d_2<T> {
    // The returned future follows the deferred's success, failure or cancellation.
    return c_2.a(DeferredResolver(this))
}
