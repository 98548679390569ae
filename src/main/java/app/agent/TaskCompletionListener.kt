package app.agent

import app.auth.AuthError
import app.common.FlowType
import app.common.Log2
import app.conversation2.AmsTimings
import app.messaging.callbacks.ErrorCategory
import app.messaging.callbacks.ErrorType
import app.messaging.callbacks.TaskState

/**
 * Listener to track the completion of individual tasks in the ConcurrentTaskManager.
 */
class TaskCompletionListener(val task: BaseTask, val manager: ConcurrentTaskManager) : TaskListener {

    /**
     * Marks this task SUCCESS, then notifies the manager's listener only if every task in the
     * shared map is SUCCESS. Whichever task finishes last triggers the notification.
     */
    override fun onSuccess() {
        synchronized(this) {
            Log2.logger.info("ConcurrentTasks", "Finished executing task: ${task.name}")
            BaseTask.concurrentTasks[task] = TaskState.SUCCESS

            // Any other state (CREATED, STARTED or FAILURE) stops here. A failed task keeps the
            // manager's listener silent until it is rerun and succeeds.
            for (state in BaseTask.concurrentTasks.values) {
                // Return early and do not call listener's onSuccess if other tasks have not succeeded
                if (state.compareTo(TaskState.SUCCESS) != 0) {
                    return
                }
            }

            // checkpointU is set in ConcurrentTaskManager.execute. For example, U = 1000 and V =
            // 1450 logs 450 millis.
            AmsTimings.checkpointV = System.currentTimeMillis()
            Log2.logger.flow("AmsConnectionAnalytics", FlowType.LOGIN, "ConcurrentTasks: task time = ${AmsTimings.checkpointV - AmsTimings.checkpointU} millis")
            manager.listener?.onSuccess()
        }
    }

    override fun onStateChanged(isConnected: Boolean) {
        // Forward the state change to the manager's listener
        manager.listener?.onStateChanged(isConnected)
    }

    /**
     * Reports before this task is marked FAILURE, so isRecoverable sees only other tasks'
     * failures. The first failure is reported, and later ones are dropped unless fatal.
     */
    override fun onError(errorType: ErrorType?, errorCategory: ErrorCategory?, exception: Exception?) {
        Log2.logger.warning("ConcurrentTasks", "Failed to execute task: ${task.name}")
        if (isRecoverable(errorCategory, null)) {
            manager.listener?.onError(errorType, errorCategory, exception)
        }

        // Must stay after the check above; otherwise this task's own FAILURE would suppress its
        // report.
        BaseTask.concurrentTasks[task] = TaskState.FAILURE
    }

    /**
     * Report an auth error to the manager's listener.
     */
    override fun onAuthFailed(authError: AuthError?, reason: Exception?) {
        Log2.logger.warning("ConcurrentTasks", "Failed to execute task: ${task.name}")
        // Passes category IDP, so only the auth error values can take the fatal path.
        if (isRecoverable(ErrorCategory.IDP, authError)) {
            manager.listener?.onAuthFailed(authError, reason)
        }

        BaseTask.concurrentTasks[task] = TaskState.FAILURE
    }

    companion object {
        /**
         * Check whether a failure should be reported to the manager's listener.
         * Fatal errors (expired user or token, certificate errors and SDK
         * incompatibility) are always reported.
         *
         * Otherwise this method returns false if another task already failed.
         */
        fun isRecoverable(errorCategory: ErrorCategory?, authError: AuthError?): Boolean {
            if (authError == AuthError.USER_EXPIRED || authError == AuthError.TOKEN_EXPIRED || authError == AuthError.INVALID_CERTIFICATE || errorCategory == ErrorCategory.INVALID_SDK_VERSION ||
                    errorCategory == ErrorCategory.INVALID_CERTIFICATE) {
                return true
            }

            // Do not report again if another task already failed
            for (state in BaseTask.concurrentTasks.values) {
                // The map is shared by all tasks, so one earlier FAILURE from any task suppresses
                // this report.
                if (state.compareTo(TaskState.FAILURE) == 0) {
                    return false
                }
            }
            return true
        }
    }
}
