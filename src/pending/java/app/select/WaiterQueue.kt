package app.select

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

import segments.Segment
import waiting.CancelHandler
import waiting.PendingUpdate
import waiting.SelectInstance

/**
 * Collects clause objects in a list until the queue is cancelled or has reached [WaiterStates.RESUMED].
 */
@PublishedApi
internal class WaiterQueue<R> : CancelHandler, SelectTarget, SelectInstance {
    /**
     * Possible states:
     * - Initial state: [WaiterStates.INITIAL].
     * - List of the registered clause objects.
     * - [WaiterStates.RESUMED]: [cancel] leaves it unchanged.
     * - [WaiterStates.CANCELLED]: set by [cancel].
     */
    @Volatile
    private var `state$volatile`: Any? = WaiterStates.INITIAL

    inner class CancelledMarker

    override fun trySelect(clauseObject: Any, result: Any?): Boolean =
        addWaiter(clauseObject) == 1

    override fun registerHandle(segment: Segment<*>, index: Int) {}

    /**
     * RESUMED is final here. Any other state, including a pending clause list, is replaced by
     * CANCELLED and its clauses are dropped.
     */
    override fun cancel(cause: Throwable?) {
        while (true) { // CAS loop
            val state = _state.get(this)
            if (state === WaiterStates.RESUMED) {
                return
            }
            if (_state.compareAndSet(this, state, WaiterStates.CANCELLED)) {
                return
            }
        }
    }

    /**
     * Returns 1 when the clause was stored, 2 when cancelled, and 3 when resumed or holding a
     * CancelledMarker. Any other unknown state throws.
     */
    fun addWaiter(clauseObject: Any?): Int {
        // The list is never mutated in place. Each add builds a new list and swaps it in, so a
        // failed compareAndSet just retries against the newer state.
        while (true) { // lock-free loop
            val curState = _state.get(this)
            when {
                // another update is in progress -- retry
                curState is PendingUpdate -> continue
                curState == WaiterStates.RESUMED || curState is WaiterQueue<*>.CancelledMarker ->
                    return 3
                curState == WaiterStates.CANCELLED ->
                    return 2
                // first adding
                curState == WaiterStates.INITIAL ->
                    if (_state.compareAndSet(this, curState, listOf(clauseObject))) {
                        return 1
                    }
                // repeated adding
                curState is List<*> ->
                    if (_state.compareAndSet(this, curState, curState + clauseObject)) {
                        return 1
                    }
                else ->
                    error("Unexpected state: $curState")
            }
        }
    }

    companion object {
        @JvmField
        val _state: AtomicReferenceFieldUpdater<WaiterQueue<*>, Any> =
            AtomicReferenceFieldUpdater.newUpdater(WaiterQueue::class.java, Any::class.java, "state\$volatile")
    }
}
