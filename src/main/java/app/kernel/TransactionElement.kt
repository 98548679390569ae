/*
 * A coroutine context element holding a transaction's dispatcher; every instance reports the one
 * companion KEY, so lookups by KEY find it.
 */
package app.kernel

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

class TransactionElement(
    val transactionDispatcher: ContinuationInterceptor,
) : CoroutineContext.Element {
    class TransactionElementKey : CoroutineContext.Key<TransactionElement>

    override val key: CoroutineContext.Key<TransactionElement>
        get() = KEY
    companion object {
        val KEY: CoroutineContext.Key<TransactionElement> = TransactionElementKey()
    }
}
