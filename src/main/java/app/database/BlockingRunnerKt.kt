package app.database

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.launch
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Runs [block] on a blocking event loop and waits for its result; thread interrupts
 * neither cancel [block] nor end the wait.
 */
@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
fun <T : Any?> runBlocking(block: suspend CoroutineScope.() -> T): T {
    // Clear a pending interrupt before blocking; it is restored on return.
    var wasInterrupted = Thread.interrupted()
    // The outer call creates its own event loop, which block then runs on.
    try { return kotlinx.coroutines.runBlocking(EmptyCoroutineContext) blocking@{
        // runBlocking always installs an event loop interceptor, so this is non-null.
        val interceptedBy = coroutineContext[ContinuationInterceptor]!!
        val startcontinuation = CompletableDeferred<T>()
        // GlobalScope keeps block out of the outer job, so an interrupted wait cannot cancel it.
        GlobalScope.launch(interceptedBy, CoroutineStart.UNDISPATCHED) {
            // A failure is stored, not thrown here, and is rethrown when the result is read.
            startcontinuation.completeWith(runCatching { block() })
        }
        while (!startcontinuation.isCompleted) {
            try {
                // Re-enters the same event loop; an interrupt aborts only this wait, and the loop
                // retries.
                return@blocking kotlinx.coroutines.runBlocking(interceptedBy) {
                    startcontinuation.await()
                }
            } catch (e: InterruptedException) {
                // Interrupted while waiting: keep waiting for the result.
                wasInterrupted = true
            }
        }
        // Reached when the result arrived during an interrupted wait; rethrows block's failure.
        startcontinuation.getCompleted()
    } } finally { if (wasInterrupted) Thread.currentThread().interrupt() }
}
