package app.tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/** Resumes the awaiting coroutine with the task's result, failure or cancellation. */
internal class ContinuationListener<T>(
    private val cont: CancellableContinuation<T>,
) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        val e = task.exception
        if (e == null) {
            @Suppress("UNCHECKED_CAST")
            if (task.isCanceled) cont.cancel() else cont.resume(task.result as T)
        } else {
            cont.resumeWithException(e)
        }
    }
}

/** Cancels the task's token when the awaiting coroutine is cancelled. */
internal class CancellationHandler(
    private val cancellationTokenSource: com.google.android.gms.tasks.CancellationTokenSource,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        cancellationTokenSource.cancel()
    }
}
