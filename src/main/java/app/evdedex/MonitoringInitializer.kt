/*
 * Wraps a ChatCallback so that a successful SDK start sets up monitoring before the caller hears
 * back. On success it ends the trace span. It reports success at once when there is no monitoring
 * listener or sessionState is already initialized. Otherwise it fills the shared sessionState with
 * a main-thread handler, the context, a params cache and an engine, then reports. Each path logs
 * the start time through EvdeDexSdk.core.logInit and then calls exactly one of onSuccess or
 * onFailure on the wrapped callback.
 */
package app.evdedex

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.monitoring.MonitoringParamsCache
import com.evdedex.infra.InitEvdeDexProperties
import listeners.ChatCallback
import logging.Logger
import monitoring.MonitoringInternalInitParams
import monitoring2.sessionState
import app.brand.BrandParams
import app.brand.EventHolder
import storage.PreferenceStore
import app.tracing.TraceSpan

// Callback wrapper that initializes monitoring once the SDK initialization succeeded
class MonitoringInitializer(
    val initListener: TraceSpan?,
    val properties: InitEvdeDexProperties,
    val startTimeMs: Long,
    initializer: CallbackAdapter,
    val callback: ChatCallback,
    val context: Context
) : ChatCallback {

    val pendingCallbacks: List<Any> = emptyList()

    /**
     * logInit gets null on success and a message on failure, and it always runs before the wrapped
     * callback.
     */
    override fun onSuccess() {
        val monitoringParams = properties.listener

        Logger.debug("EvdeDex", "onInitSucceed: lp_messaging_sdk module version = 5.26.0")

        initListener?.end()

        if (monitoringParams != null && !TextUtils.isEmpty("YOUR_APP_INSTALL_ID")) {
            val state = sessionState
            // A repeated success leaves the stored handler, identity and engine as they are and
            // only reports success again.
            if (state.initialized) {
                Logger.debug("EvdeDex", "initialize: Monitoring already initialized. Return success")
                EvdeDexSdk.core.logInit(startTimeMs, null)
                callback.onSuccess()
                return
            }

            Logger.debug("EvdeDex", "initialize: initializing monitoring")

            val brandId = EvdeDexSdk.brandId

            val monitoringInitParams = MonitoringInternalInitParams(context, brandId)
            Logger.debug("Monitoring", "init: Monitoring module version = 5.26.0")
            Logger.debug("Monitoring", "Initializing Monitoring SDK. MonitoringInternalInitParams: $monitoringInitParams")
            // The handler and context are stored before the brand check, so they stay set even if
            // initialization then fails.
            state.handler = Handler(Looper.getMainLooper())
            state.appContext = context

            if (TextUtils.isEmpty(brandId)) {
                Logger.warn("Monitoring", "BrandId is empty. Aborting")
            } else {
                state.identity = MonitoringParamsCache(brandId)
                state.welcomeMessageMap = LinkedHashMap()
                val paramsCache = state.identity
                if (paramsCache != null) {
                    // Store the app install id for this brand
                    paramsCache.appInstallId = "YOUR_APP_INSTALL_ID"
                    PreferenceStore.getInstance().setStringValue("appInstallIdKey", paramsCache.brandId, "YOUR_APP_INSTALL_ID")
                    val controller = EventHolder()
                    // The !! operator relies on the context being assigned to the state just above.
                    controller.handler = BrandParams(brandId, state.appContext!!, paramsCache)
                    state.monitoringEngine = controller
                    // The flag is set only after the engine is stored, so the already-initialized
                    // branch above is taken only once an engine exists.
                    state.initialized = true
                    EvdeDexSdk.core.logInit(startTimeMs, null)
                    callback.onSuccess()
                    return
                }
            }

            // Reached when the brand id is empty or no cache was stored; initialized stays false,
            // so a later onSuccess tries again.
            EvdeDexSdk.core.logInit(startTimeMs, "Monitoring initialization failed")
            callback.onFailure(Exception("Monitoring initialization failed"))
            return
        }

        // Monitoring is not requested: report initialization success
        EvdeDexSdk.core.logInit(startTimeMs, null)
        callback.onSuccess()
    }

    /**
     * A failure skips monitoring but still ends the span and logs the error text before passing
     * the same exception on.
     */
    override fun onFailure(e: Exception) {
        initListener?.end()

        EvdeDexSdk.core.logInit(startTimeMs, e.toString())
        callback.onFailure(e)
    }

}
