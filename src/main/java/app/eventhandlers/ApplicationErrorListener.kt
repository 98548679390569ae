/*
 * Forwards application error and reload events to a screen held through a weak reference,
 * converting an error payload into the two-part message that showError expects.
 */
package app.eventhandlers

import app.annotation.RuntimeMethodAnnotation
import applications.ApplicationSynthesisFragment
import app.contract2.ApplicationEvent
import app.contract2.ErrorResponse
import com.orange.care.core.ui.DeviceRepository
import java.lang.ref.WeakReference

internal class ApplicationErrorListener(eventListenerUiModel: ApplicationSynthesisFragment) {
    /**
     * The weak reference does not keep the fragment alive; both handlers use !!, so they throw
     * NullPointerException if called after the fragment was collected.
     */
    @JvmField
    val listenerRef: WeakReference<DeviceRepository> = WeakReference(eventListenerUiModel)

    @RuntimeMethodAnnotation
    fun onApplicationErrorEvent(event: ErrorResponse) {
        val listener = listenerRef.get()
        // apply returns its non-null receiver, so the elvis branch runs only when event.error is
        // null and then calls showError(null, null).
        event.error?.apply {
            val message = this.extractMessageFromError()
            // extractMessageFromError must return a non-null pair; its first and second parts
            // become the two showError arguments.
            listener!!.showError(message!!.first, message.second)
        } ?: listener!!.showError(null, null)
    }

    @RuntimeMethodAnnotation
    fun onApplicationEvent(event: ApplicationEvent?) = listenerRef.get()!!.reload()
}
