package app.evdedex

import android.content.Context
import app.tracing.TraceSpan
import com.evdedex.infra.InitEvdeDexProperties
import listeners.ChatCallback

/**
 * Wraps the host's init callback while the SDK starts: logs how long the start took, closes the
 * INIT_SDK span (ended on success, unregistered on failure) and hands the outcome on through the
 * adapter of the host's callback.
 */
class TracingInitCallback(
    private val span: TraceSpan?,
    properties: InitEvdeDexProperties,
    private val startTimeMs: Long,
    private val adapter: CallbackAdapter,
    callback: ChatCallback?,
    context: Context,
) : ChatCallback {

    override fun onSuccess() {
        EvdeDexSdk.core.logInit(startTimeMs, null)
        span?.end()
        adapter.onSuccess(null)
    }

    override fun onFailure(e: Exception) {
        EvdeDexSdk.core.logInit(startTimeMs, e.message ?: e.toString())
        span?.unregister()
        adapter.onError(e)
    }
}
