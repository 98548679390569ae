/*
 * Drives the SDK infrastructure through idle, initializing, initialized and logout states, and
 * each state reacts to init and logout events. An init from idle moves to initializing, where the
 * request's initialize call either leads to initialized or reports failure and drops back to idle.
 * A logout from idle or initialized enters the logout state, which stores the event and runs a
 * pre-logout task. Later it wipes stored accounts, caches, preferences, the database, monitoring
 * and tracing data, then returns to idle. Init events that arrive during logout are held and
 * handed to idle when logout ends.
 */
package app.infra

import app.broadcast2.AnalyticsConfig
import core.BroadcastRegistry

import utils.CacheHelper
import app.audio.LocaleInfo

import sessions.SessionStore

import app.evdedex.LogoutRequest
import app.evdedex.NoOpTask
import logout.SdkComponents

import app.prefs.ContentValuesEditor

import app.push.PushMessagePreferences

import database.DatabaseManager

import events.InitEvent
import events.LogoutEvent

import messaging.MessagingController

import app.errors.ErrorCode

import statemachine.StateMachine

import monitoring2.sessionState

import app.common.Log2

import storage.PreferenceStore

import app.tracing.TraceRegistry

import requests.JsonUtil

import kotlin.concurrent.write

/**
 * Each state is an inner class so it can call the machine's transition methods and reach the other
 * state instances. The four instances are created once per machine and reused for every
 * transition.
 */
class InfraStateMachine : StateMachine("InfraStateMachine") {

    val idleState = IdleState()
    val initializedState = InitializedState()
    val initializingState = InitializingState()
    val logoutState = LogoutState()

    init {
        // Idle is the starting state; nothing runs until an init or logout event arrives.
        state = idleState
    }

    inner class IdleState : BaseState("IdleState", "InfraStateMachine_Idle") {
        override fun onInitEvent(initEvent: InitEvent) {
            transitionWith(initializingState, initEvent)
        }

        override fun onLogoutEvent(event: LogoutEvent) {
            transitionWith(logoutState, event)
        }
    }

    inner class InitializedState : BaseState("Initialized", "InfraStateMachine") {
        override fun onInitEvent(event: InitEvent) {
            Log2.debug(logTag, "Initialized! calling onInitSucceed callback")
            // When already initialized, a repeated init request is answered at once with success,
            // without initializing again.
            event.request.params.initCallback().onInitSucceed()
        }

        override fun onLogoutEvent(logoutEvent: LogoutEvent) {
            // Marks that the components already exist, so the logout state skips its initForLogout
            // step. A logout from idle keeps whatever flag the event already had.
            logoutEvent.initialized = true
            transitionWith(logoutState, logoutEvent)
        }
    }

    /**
     * Extends PendingLogoutState, so a logout event arriving while initializing is only logged and
     * not acted on.
     */
    inner class InitializingState : PendingLogoutState("Initializing", "InfraStateMachine") {
        override fun onInitEvent(event: InitEvent) {
            val tag = logTag
            val ctx = event.request
            try {
                ctx.initialize()
                Log2.debug(tag, "Init finished Successfully! :) ")
                // On success, the init event is passed along with the transition into initialized.
                this@InfraStateMachine.transitionWith(initializedState, event)
            } catch (e: Exception) {
                Log2.error(tag, ErrorCode.ERR_0000000C, "Exception while visiting InitEvent: $event", e)
                ctx.params.initCallback().onInitFailed(e)
                // On failure, onInitFailed receives the exception and the machine returns to idle
                // without the event, so a later init starts over.
                transitionTo(idleState)
            }
        }
    }

    inner class LogoutState : BaseState("Logout", "InfraStateMachine") {
        /**
         * Set by the first logout event, and it blocks any further logout event while set.
         * performLogout and shutDownForLogout read it through !!, so they throw if no logout is in
         * progress.
         */
        var pendingLogoutEvent: LogoutEvent? = null
        /**
         * Holds the most recent init received during logout; finishLogout replays it.
         */
        var pendingInitEvent: InitEvent? = null

        // An init request arriving during logout is kept and replayed once logout ends.
        override fun onInitEvent(event: InitEvent) {
            // Only the latest init is kept; an earlier pending one is overwritten.
            pendingInitEvent = event
        }

        /**
         * Clears both pending events. While pendingLogoutEvent stays set, onLogoutEvent ignores
         * new logout events, so it must be cleared before another logout can start.
         */
        override fun reset() {
            pendingInitEvent = null
            pendingLogoutEvent = null
        }

        override fun onLogoutEvent(event: LogoutEvent) {
            val tag = logTag
            if (pendingLogoutEvent == null) {
                pendingLogoutEvent = event
                // Init events held before this logout started are discarded; only those arriving
                // while it runs are replayed.
                pendingInitEvent = null
                Log2.debug(tag, "Stating logout process...")
                val ctx = event.request
                try {
                    // Without prior initialization, the analytics and messaging parts are first
                    // set up for logout before the pre-logout task uses them.
                    if (!event.initialized) {
                        Log2.debug(tag, "initForLogout...")
                        AnalyticsConfig.initForLogout(ctx.analytics, ctx.scope, ctx.extras)
                        val messaging = ctx.task
                        MessagingController.initForLogout(messaging.controller, messaging.context, messaging.initParams)
                        Log2.debug("MessagingUi", "initForLogout...")
                    }
                    Log2.debug(tag, "preLogout...")
                    val preLogoutCallback = PreLogoutCallback(this, ctx)
                    val task = ctx.task
                    val preLogoutListener = AnalyticsConfig.LogoutFlow.PreLogoutListener(preLogoutCallback)
                    // The pre-logout task gets a callback bound to this state; the data wipe
                    // itself happens in performLogout, not here.
                    task.PreLogoutRunnable(preLogoutListener).execute()
                } catch (e: Exception) {
                    Log2.warnException(tag, "error while logout: ", e)
                    // An exception while starting logout reports failure and still leaves the
                    // logout state through finishLogout.
                    handleLogoutError(e, ctx)
                }
            } else {
                Log2.debug(tag, "got logout event while processing logout.. ignoring event")
            }
        }

        override fun performLogout() {
            val tag = logTag
            Log2.debug(tag, "logout...")
            // Requires a logout in progress; this throws if pendingLogoutEvent is null.
            val ctx = pendingLogoutEvent!!.request

            val task = ctx.task
            val accountController = SessionStore.instance

            val logTag1 = SessionStore.TAG
            Log2.debug(logTag1, "Clearing all data")

            // In-memory account and session data and the controller caches are cleared first, then
            // the app-level preference keys and the files directory.
            accountController.accountData.clear()
            accountController.sessionData.clear()

            val account = task.controller
            account.conversations.reset()
            account.dialogs.reset()
            account.messages.cache.clear()
            account.users.profiles.clear()
            val dataCache = account.dataCache
            dataCache.index.clear()
            dataCache.items.clear()
            PreferenceStore.getInstance().remove2("APP_ID_PREFERENCE_KEY", "appLevelPreferences")
            PreferenceStore.getInstance().remove2("SDK_VERSION_PREFERENCE_KEY", "appLevelPreferences")
            PreferenceStore.getInstance().remove2("SDK_VERSION_CHANGED_CLEAR_DATABASE_KEY", "appLevelPreferences")

            val analyticsConfig = AnalyticsConfig.instance
            val context = analyticsConfig.context
            val cacheDir = context.filesDir
            CacheHelper.deleteDirectory(cacheDir)

            val welcomeRepository = account.welcomeRepository
            if (welcomeRepository != null) {
                // The welcome repository's executor is shut down and its uncommitted edits are
                // discarded before the reference is dropped.
                welcomeRepository.executor.shutdown()
                val editor = welcomeRepository.preferences.edit() as ContentValuesEditor
                editor.pendingValues.clear()
                editor.commit()
                account.welcomeRepository = null
            }
            account.session = null

            val cacheManager = CacheHelper.getCacheManager(context)
            Log2.debug("CacheManager", "clearAllCache")
            // Files are deleted under the cache manager's write lock, so holders of its read lock
            // cannot run during the deletion. A failed delete is logged and the loop goes on.
            cacheManager.lock.write {
                val files = cacheManager.directory.listFiles()
                if (files != null) {
                    for (file in files) {
                        Log2.debug("CacheManager", "Deleting cache file: " + file.name + " and path: " + file.path)
                        if (!file.delete()) {
                            Log2.debug("CacheManager", "Failed to delete cache file: " + file.name)
                        } else {
                            Log2.debug("CacheManager", "Deleted cache file: " + file.name)
                        }
                    }
                }
            }

            val accountSession = ctx.analytics
            // Everything in this block depends on the analytics context. When it is null, these
            // preference stores, the database, the broadcast registrations and the encryption keys
            // are left untouched.
            if (accountSession.context != null) {
                PreferenceStore.getInstance()
                Log2.debug("PreferenceManager", "Clearing all data")
                val sp = PreferenceStore.prefs
                val ed = sp.edit()
                ed!!.clear().apply()
                Log2.debug("PushMessagePreferences", "clearAll: Clearing all data of PushMessage preferences")
                val sharedPreferences2 = PushMessagePreferences.preferences
                val ed2 = if (sharedPreferences2 != null) sharedPreferences2.edit() else null
                val ed3 = ed2?.clear()
                ed3?.apply()

                val logPreferences = accountSession.components().logPreferences
                Log2.debug("LogPreferences", "Clear all logs from preferences")
                logPreferences.prefs?.edit()?.clear()?.apply()

                val runtimeConfig = AnalyticsConfig.instance
                runtimeConfig.context.getSharedPreferences("lp_runtime_config", 0).edit().clear().apply()

                val authStore = accountSession.authStore
                // The auth preferences are cleared and the store is reset while holding the
                // store's monitor, so other code synchronizing on authStore sees both steps
                // together.
                synchronized(authStore) {
                    val authPreferences = authStore.preferences
                    Log2.debug("AuthPreferences", "clearAll: Clearing all data of Auth preferences")
                    authPreferences.prefs?.edit()?.clear()?.apply()
                    authStore.resetState()
                }

                DatabaseManager.getInstance()
                Log2.debug("DatabaseManager", "removing db")
                runtimeConfig.context.deleteDatabase("lp_infra_tables.db")
                DatabaseManager.instance = null

                val registrations = BroadcastRegistry.registrations
                synchronized(registrations) {
                    // Each registration is unregistered from its owner and then removed through
                    // the iterator, which avoids concurrent modification. Null entries are removed
                    // without unregistering.
                    val iterator = registrations.iterator()
                    while (iterator.hasNext()) {
                        val registration = iterator.next() as BroadcastRegistry.Registration?
                        if (registration != null) {
                            registration.owner.unregister(registration)
                        }
                        iterator.remove()
                    }
                }

                // The encryption service must be non-null here; its keys are cleared before the
                // reference is dropped.
                val encryptionService = accountSession.encryptionService!!
                Log2.debug("DBEncryptionService", "clear()")
                encryptionService.androidInterface.clearKeys()
                accountSession.encryptionService = null
            }

            val localeInfo = LocaleInfo.getInstance()
            localeInfo.languageTag = null

            val logoutRequest = ctx.getPayload()
            val logoutRequest2 = logoutRequest as LogoutRequest

            val monitoring = sessionState
            Log2.debug("Monitoring", "Logging out...")
            // Monitoring state is reset only if it was initialized; otherwise only a warning is
            // logged.
            if (!monitoring.initialized) {
                Log2.warn("Monitoring", "Not initialized")
            } else {
                val paramsCache = monitoring.paramsCache
                if (paramsCache != null) {
                    // Every monitoring key is stored per brand, so each removal and rewrite uses
                    // the cached brand id.
                    val brandId = paramsCache.brandId
                    PreferenceStore.getInstance().remove2("smt", brandId)
                    PreferenceStore.getInstance().remove2("idp", brandId)
                    PreferenceStore.getInstance().remove2("acCdnDomain", brandId)
                    PreferenceStore.getInstance().remove2("lastCsdsUpdateTimestampKey", brandId)
                    PreferenceStore.getInstance().remove2("sessionIdKey", brandId)
                    PreferenceStore.getInstance().remove2("visitorIdKey", brandId)
                    PreferenceStore.getInstance().remove2("appInstallIdKey", brandId)
                    PreferenceStore.getInstance().remove2("sdkInfoSendKey", brandId)
                    PreferenceStore.getInstance().remove2("monitoringIdentitiesKey", brandId)
                    PreferenceStore.getInstance().remove2("MONITORING_ENTRY_POINTS", brandId)
                    paramsCache.csdsDomains = null
                    paramsCache.lastCsdsUpdate = null
                    // After removal, the CSDS timestamp is written back as 0 and some ids as null
                    // or false; for example, sdkInfoSendKey ends as false for that brand.
                    PreferenceStore.getInstance().putLong(0L, "lastCsdsUpdateTimestampKey", brandId)
                    paramsCache.updateSessionId(null)
                    paramsCache.updateVisitorId(null)
                    paramsCache.connectorId = null
                    PreferenceStore.getInstance().putString("connectorIdKey", brandId, null)
                    paramsCache.appInstallId = null
                    PreferenceStore.getInstance().putString("appInstallIdKey", brandId, null)
                    PreferenceStore.getInstance().putBoolean("sdkInfoSendKey", brandId, false)
                    paramsCache.identities.clear()
                    paramsCache.entryPoints = null
                }
                monitoring.paramsCache = null
                monitoring.client = null
                monitoring.listener = null
                monitoring.initialized = false
            }

            val handler = logoutRequest2.handler
            val callback = logoutRequest2.storage
            // Success is reported by posting the callback to the request's handler, so it runs on
            // that handler rather than inline here.
            handler.post { callback.onSuccess() }

            val traceSpan = logoutRequest2.policy
            // Tracing is finalized only when both the trace object and a domain are present. The
            // secondary collector's open span is closed, and both collectors are flushed before
            // their pending span and log lists are emptied.
            if (traceSpan != null) {
                traceSpan.close()
                val endpoint = logoutRequest2.domain
                if (endpoint != null) {
                    TraceRegistry.configure(endpoint)
                    if (TraceRegistry.initialized) {
                        TraceRegistry.primaryCollector?.flush()
                        val secondaryCollector = TraceRegistry.secondaryCollector
                        if (secondaryCollector != null) {
                            secondaryCollector.span?.close()
                            secondaryCollector.span = null
                        }
                        TraceRegistry.secondaryCollector?.flush()
                        val primary = TraceRegistry.primaryCollector
                        if (primary != null) {
                            primary.pendingSpans.clear()
                            primary.pendingLogs.clear()
                        }
                        val secondary = TraceRegistry.secondaryCollector
                        if (secondary != null) {
                            secondary.pendingSpans.clear()
                            secondary.pendingLogs.clear()
                        }
                    }
                }
            }

            // The brand flag is true only for a non-empty brand id; for example, "" and null both
            // give false. A null error marks success.
            SdkComponents.resultLogger.logLogoutResult(
                logoutRequest2.resultCallback,
                logoutRequest2.startTime,
                logoutRequest2.brandId.isNullOrEmpty().not(),
                logoutRequest2.retainData,
                logoutRequest2.listener,
                null,
            )
            // Finishing last means all clearing is done before any init replayed by finishLogout
            // can start.
            finishLogout()
        }

        override fun shutDownForLogout() {
            val tag = logTag
            Log2.debug(tag, "shutDownForLogout...")
            val ctx = pendingLogoutEvent!!.request
            val shutdownCallback = ShutdownCallback(this)
            val task = ctx.task
            val shutdownListener = AnalyticsConfig.LogoutFlow.ShutdownListener(ctx, shutdownCallback)
            // Runs the shutdown task with a callback bound to this state; like performLogout, it
            // requires a pending logout event.
            task.ShutdownRunnable(shutdownListener).execute()
        }

        fun finishLogout() {
            val initEvent = pendingInitEvent
            if (initEvent != null) {
                // A held init is passed with the transition to idle, whose init handler moves on
                // to initializing when it receives it.
                this@InfraStateMachine.transitionWith(idleState, initEvent)
            } else {
                transitionTo(idleState)
            }
        }

        fun handleLogoutError(e: Exception, logoutFlow: JsonUtil) {
            val logoutRequest = logoutFlow.getPayload()
            val logoutRequest2 = logoutRequest as LogoutRequest

            val logoutPerformer = logoutRequest2.handler
            val callback = logoutRequest2.storage
            // On failure, a NoOpTask is posted in place of the success callback, the trace object
            // is unregistered, and the error message is logged as the result.
            logoutPerformer.post(NoOpTask())
            logoutRequest2.policy?.unregister()
            SdkComponents.resultLogger.logLogoutResult(
                logoutRequest2.resultCallback,
                logoutRequest2.startTime,
                logoutRequest2.brandId.isNullOrEmpty().not(),
                logoutRequest2.retainData,
                logoutRequest2.listener,
                e.message,
            )
            finishLogout()
        }
    }

    abstract inner class PendingLogoutState(name: String, tag: String) : BaseState(name, tag) {
        // No per-state data to clear.
        override fun reset() {
        }

        override fun onLogoutEvent(logoutEvent: LogoutEvent) {
            // A logout during initializing is dropped, not queued, so it has to be sent again
            // after initialization ends.
            Log2.debug(logTag, "Logout event waiting, init after logout is null ")
        }
    }
}
