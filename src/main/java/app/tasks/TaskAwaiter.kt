package app.tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspend until [Task] completes and return its result.
 *
 * If a [CancellationTokenSource] is given, a cancellation handler for it is registered on the
 * waiting coroutine.
 *
 * @return the task's result if the task has completed successfully.
 *
 * @throws CancellationException if the task is cancelled.
 * @throws Exception the original failure exception if the task has failed.
 */
internal suspend fun <T> Task<T>.await(
    cancellationTokenSource: CancellationTokenSource?
): T = when {
    // A task that is already complete is answered without suspending.
    isComplete -> {
        val e = exception
        if (e == null) {
            // Cancellation is checked only after the exception is found to be null, and it is
            // reported as CancellationException.
            if (isCanceled) throw CancellationException("Task $this was cancelled normally.")
            else @Suppress("UNCHECKED_CAST") (result as T)
        } else {
            throw e
        }
    }

    else -> suspendCancellableCoroutine { cont ->
        addOnCompleteListener(Runnable::run, ContinuationListener(cont))
        cancellationTokenSource?.let {
            // Cancelling the waiting coroutine invokes this handler, which is built from the token
            // source.
            cont.invokeOnCancellation(CancellationHandler(it))
        }
    }
}
