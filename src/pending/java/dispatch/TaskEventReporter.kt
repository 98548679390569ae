/*
 * Turns TaskListener callbacks into events tracked on eventBus, each tagged with mTaskName. The
 * type of a success event depends on the secondary flag, so setSecondary must be called before
 * reportSuccess to have any effect. Both failure callbacks produce a TaskFailureEvent through
 * different constructors. Each report uses eventBus!!, so a null bus throws on the first report.
 */
package dispatch

import app.agent.TaskListener
import app.messaging.callbacks.ErrorCategory
import app.messaging.callbacks.ErrorType
import events.SecondaryTaskSuccessEvent
import events.TaskFailureEvent
import events.TaskSuccessEvent
import errors.AuthError

class TaskEventReporter(
    val eventBus: Analytics2?,
    val mTaskName: String
) : TaskListener {

    /**
     * False by default, so success is reported as a TaskSuccessEvent until setSecondary(true) is
     * called.
     */
    private var secondary = false

    override fun reportSuccess() {
        val event = if (secondary) {
            SecondaryTaskSuccessEvent("SecondaryTaskSuccessEvent").apply { taskName = mTaskName }
        } else {
            TaskSuccessEvent("TaskSuccessEvent").apply { taskName = mTaskName }
        }
        eventBus!!.track(event)
    }

    override fun reportError(
        type: ErrorType,
        lpError: ErrorCategory,
        exception: Exception
    ) {
        val event = TaskFailureEvent(
            mTaskName,
            type,
            lpError,
            exception
        )
        eventBus!!.track(event)
    }

    override fun setSecondary(isSecondary: Boolean) {
        secondary = isSecondary
    }

    override fun reportFailure(reason: AuthError, exception: Exception) {
        val event = TaskFailureEvent(
            mTaskName,
            reason,
            exception
        )
        eventBus!!.track(event)
    }

}
