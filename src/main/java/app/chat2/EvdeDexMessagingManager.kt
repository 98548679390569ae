/*
 * Runs the chat SDK session: setup behind a preference flag, reconnection and push and profile
 * registration when a token event arrives, and passing the unread count on to a badge screen.
 * initializeSdk only logs out until the logout callback has set HAS_LOGOUT_AFTER_UPDATE. After
 * that it fills the analytics user properties, sets the telemetry resource and collector, installs
 * a crash handler, wraps the settings callback for monitoring and starts MessagingUi.
 * onMessagingGetTokenEvent needs that setup done first. Each of its three steps checks
 * EvdeDexSdk.isInitialized on its own and, when the check fails, logs an error and skips that
 * step. The class also supplies the Retrofit MessagingTokenService that its base class uses.
 */
package app.chat2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.chat.InitConfig
import app.chat.MessagingUi
import app.chat.SdkManager
import app.config4.UrlResolver
import app.billing.ApiClientFactory
import app.navigation.links.AppConfig
import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import account.api.RetrofitFactory
import app.annotation.Events
import app.annotation.RuntimeMethodAnnotation
import app.audio.AndroidVersion
import app.audio.CrashReportHandler
import app.audio.DeviceOsUtils
import app.broadcast2.AnalyticsConfig
import app.broadcast2.AnalyticsScope
import app.broadcast2.ListProcessor
import app.chat.command.SetUserProfileCommand
import app.conversation2.UserProfile
import app.contract2.StringPair
import app.accounts.DeviceInfo
import app.errors.ErrorCode
import app.messaging.MessagingTokenService
import app.messaging.callbacks.SdkInstanceHolder
import app.profile.ConsumerProfile
import app.push.commands.RegisterPusherCommand
import app.tracing.RequestType
import app.tracing.SpanCollector
import app.tracing.TelemetryAttribute
import app.tracing.TraceRegistry
import app.util5.getString2
import app.evdedex.MonitoringInitializer
import app.evdedex.EvdeDexSdk
import app.evdedex.CallbackAdapter
import analytics2.ProtocolVersion
import app.common.Log2
import session.AppSession
import logout.LogoutCallback
import com.evdedex.infra.InitEvdeDexProperties
import com.evdedex.infra.auth.LPAuthenticationParams
import com.evdedex.infra.otel.models.OtlpAttribute
import com.evdedex.infra.otel.models.OtlpResource
import com.evdedex.infra.otel.models.OtlpValueData
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.messaging.ui.AppPreferences
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.MediaType
import retrofit2.Retrofit

class EvdeDexMessagingManager(context: Context) :
    AbstractCacheManager<Any?>(context, ApiClientFactory(context, AppConfig.messagingBaseUrl, true)) {

    /**
     * Called with the event key first and currentToken second, and only when both are non-null.
     */
    interface TokenListener {
        fun onNewToken(s: String, token: String)
    }

    var isHydrating = false

    /**
     * Set to true only in initializeSdk once it gets past the logout step, and never reset in this
     * class.
     */
    var isInitiatingSdk = false

    var isHydrated = false

    var isSdkStopping = false

    /**
     * Set to the event value on every token event, even when the SDK is not initialized, and
     * passed as the second argument to token listeners.
     */
    var currentToken: String? = null

    var retryCount = 0

    var lastRequestTime = 0L

    /**
     * logout removes everything pending on this handler and sets it to null, so later calls
     * through it are skipped.
     */
    var handler: Handler? = null

    /**
     * Gets counts from the unread broadcast and 0 on logout; while it is null, counts are dropped.
     */
    var unreadMessagesListener: BottomNavigationActivity? = null

    var accountId: String = ""

    /**
     * Uses the application context and the package name plus "_preferences", the file name that
     * default shared preferences use, so this flag lives in that file.
     */
    val spUtil: SharedPreferences = context.applicationContext.let {
        it.getSharedPreferences(it.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    val tokenListeners = ArrayList<TokenListener>()

    init {
        Events.postSafely(this)
        // the chat's unread count (EvdeDexSdk.handlePushMessage's broadcast) goes to the screen showing the badge
        ContextCompat.registerReceiver(context.applicationContext, object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                // A broadcast without the extra reports 0. RECEIVER_NOT_EXPORTED keeps other apps
                // from sending to this receiver.
                unreadMessagesListener?.onUnreadMessages(intent.getIntExtra("ACTION_LP_UPDATE_NUM_UNREAD_MESSAGES_EXTRA", 0))
            }
        }, IntentFilter("ACTION_LP_UPDATE_NUM_UNREAD_MESSAGES_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Initializes the EvdeDex SDK once a logout after the update has been recorded;
     * otherwise logs out first.
     */
    fun initializeSdk() {
        // The flag is false after a fresh install, so the first call only logs out. Once onLogout
        // has committed true, a later call goes on to initialize.
        val shouldLogout = spUtil.getBoolean("HAS_LOGOUT_AFTER_UPDATE", false)
        if (!shouldLogout) {
            logout()
            return
        }
        isInitiatingSdk = true
        val context = this.context
        val urlResolver = UrlResolver.cachedBaseUrl
        val packageName = context.packageName
        val listProcessor = ListProcessor()
        val chatStarter = ChatStarter(this)
        // The brandId, appId and settings read below all come from these properties.
        val initEvdeDexProperties = InitEvdeDexProperties(packageName, chatStarter)
        initEvdeDexProperties.listener = listProcessor
        val applicationContext = context.applicationContext
        // onMessagingGetTokenEvent later reads the state of this holder for connect, pusher and
        // profile commands.
        SdkInstanceHolder.getInstance().init()
        val analyticsConfig = AnalyticsConfig.instance
        analyticsConfig.context = applicationContext
        val service = analyticsConfig.getAnalyticsService()
        service.context = applicationContext
        service.setBrandId(initEvdeDexProperties.brandId)
        service.appId = packageName
        val userProperties = service.userProperties
        // Any exception here is logged, and the properties set before it stay in place.
        // Initialization goes on either way.
        try {
            userProperties["hostAppName"] = service.getHostAppName()
            userProperties["hostAppVersion"] = DeviceOsUtils.getHostAppVersion(service.context)
            userProperties["sdkVersion"] = "5.26.0"
            userProperties["accountID"] = service.brandId
            val sdkInt = Build.VERSION.SDK_INT
            userProperties["deviceApi"] = sdkInt
            userProperties["language"] = Locale.getDefault().toString()
            userProperties["region"] = Locale.getDefault().country
            userProperties["geoip.timezone"] = TimeZone.getDefault().id
            userProperties["deviceFamily"] = Build.MANUFACTURER
            userProperties["deviceModel"] = Build.MODEL
            val osName: String = try {
                // API levels missing from the map fall back to UNSUPPORTED's version name. If the
                // lookup throws, deviceOS is set to the empty string.
                AndroidVersion.verCodeMap.get(sdkInt, AndroidVersion.UNSUPPORTED).versionName
            } catch (e: Exception) {
                Log2.error("DeviceUtils", "getOsName: Failed to obtain device OS name: ", e)
                ""
            }
            userProperties["deviceOS"] = osName
            userProperties["deviceOSVersion"] = Build.VERSION.RELEASE
            // A session id is generated only when none exists, so later calls reuse the same one.
            if (service.sessionId.isEmpty()) service.sessionId = UUID.randomUUID().toString()
            userProperties["sessionId"] = service.sessionId
        } catch (e: Exception) {
            Log2.error("AnalyticsService", "setUserProperties: Exception while mapping user properties.", e)
        }
        val lpAccountId = initEvdeDexProperties.brandId
        // Set before the init span is created below, so it describes the device and account for
        // tracing.
        TraceRegistry.resource = OtlpResource(
            listOf(
                OtlpAttribute("service.name", OtlpValueData.StringValue("android.com.evdedex.lpmessagingsdk")),
                OtlpAttribute("telemetry.sdk.language", OtlpValueData.StringValue("Kotlin")),
                OtlpAttribute("telemetry.sdk.name", OtlpValueData.StringValue("android.mobile.traces")),
                OtlpAttribute("os.type", OtlpValueData.StringValue("Android")),
                OtlpAttribute("os.version", OtlpValueData.StringValue(Build.VERSION.RELEASE)),
                OtlpAttribute("telemetry.sdk.version", OtlpValueData.StringValue("5.26.0")),
                OtlpAttribute(
                    "device.model.identifier",
                    OtlpValueData.StringValue(Build.MANUFACTURER + "," + Build.MODEL)
                ),
                OtlpAttribute("lp.account.id", OtlpValueData.StringValue(lpAccountId))
            )
        )
        // Each call replaces any previous primary collector with a new one.
        TraceRegistry.primaryCollector = SpanCollector()
        // The start time is passed to logInit and to MonitoringInitializer for the init duration.
        val systemCurrentTimeMillis = System.currentTimeMillis()
        val applicationContext2 = context.applicationContext
        Log2.info("EvdeDex", "=== Initializing EvdeDex SDK ===")
        Log2.info(
            "EvdeDex",
            DeviceInfo.getDeviceInfo(applicationContext2, "EvdeDex Environment Details", initEvdeDexProperties.appId)
        )
        val currentThread = Thread.currentThread()
        val uncaughtExceptionHandler = Thread.currentThread().uncaughtExceptionHandler
        // The null check means only the first call builds the handler. That handler wraps the
        // uncaught handler the current thread had at that time. Later calls reuse it.
        synchronized("SDKUncaughtExceptionHandler") {
            if (CrashReportHandler.installedInstance == null) {
                CrashReportHandler.installedInstance = CrashReportHandler(uncaughtExceptionHandler)
            }
        }
        currentThread.uncaughtExceptionHandler = CrashReportHandler.installedInstance
        // The original callback is kept so that the wrapper and both fallback branches below can
        // still report to it.
        val chatCallback = initEvdeDexProperties.settings
        val createSpan = TraceRegistry.createSpan(RequestType.INIT_SDK)
        // The wrapper gets the INIT_SDK span and the start time so it can report how long
        // initialization took.
        initEvdeDexProperties.settings = MonitoringInitializer(
            createSpan,
            initEvdeDexProperties,
            systemCurrentTimeMillis,
            CallbackAdapter(chatCallback),
            chatCallback,
            applicationContext2
        )
        // Both brandId and appId must be non-empty. Otherwise the caller's callback gets a failure
        // and the span is dropped.
        if (!TextUtils.isEmpty(initEvdeDexProperties.brandId) && !TextUtils.isEmpty(
                initEvdeDexProperties.appId
            )
        ) {
            // On the first run the brand id is set before MessagingUi starts. If the SDK is
            // already running, the original callback's onSuccess is called directly and the
            // monitoring wrapper is skipped.
            if (!EvdeDexSdk.isInitialized()) {
                EvdeDexSdk.brandId = initEvdeDexProperties.brandId
                EvdeDexSdk.getSdkVersion()
                val initConfig = InitConfig(initEvdeDexProperties)

                // Let's init the sdk
                val sdkManager = SdkManager.getInstance()
                // Locking the SdkManager singleton means concurrent calls create only one
                // MessagingUi. init still runs on every pass through this branch.
                synchronized(sdkManager) {
                    if (sdkManager.messagingUi == null) {
                        sdkManager.messagingUi = MessagingUi()
                    }
                    sdkManager.messagingUi!!.init(applicationContext2, initConfig)
                }
            } else {
                // SDK already initialized
                EvdeDexSdk.core.logInit(systemCurrentTimeMillis, null)
                createSpan?.end()
                chatCallback.onSuccess()
            }
        } else {
            // Invalid properties passed in
            chatCallback?.onFailure(Exception("InitEvdeDexProperties not valid or missing parameters."))
            Log2.warn("EvdeDex", "Invalid InitEvdeDexProperties!")
            EvdeDexSdk.core.logInit(systemCurrentTimeMillis, "InitEvdeDexProperties not valid or missing parameters.")
            // A failed init unregisters the span instead of ending it.
            createSpan?.unregister()
        }
    }

    /**
     * The badge count and handler callbacks are cleared right away, without waiting for the logout
     * callback. AppSession.context must not be null.
     */
    fun logout() {
        // The flag is written only when onLogout runs. commit() writes synchronously, so a later
        // initializeSdk sees it.
        EvdeDexSdk.logout(
            AppSession.context!!,
            context.packageName,
            true,
            AnalyticsScope.ALL,
            object : LogoutCallback {
                override fun onLogout() {
                    spUtil.edit().putBoolean("HAS_LOGOUT_AFTER_UPDATE", true).commit()
                }
            },
            ProtocolVersion.VERSION_2
        )
        // The badge and handler are cleared right away, without waiting for the logout callback.
        unreadMessagesListener?.onUnreadMessages(0)
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    /**
     * Builds MessagingTokenService with a JSON content type and the shared ApiUtils.json
     * serializer.
     */
    override fun createApi(builder: Retrofit.Builder): Any {
        val json = ApiUtils.json
        val service = RetrofitFactory.createService(
            MediaType.Companion,
            "application/json; charset=UTF8",
            json,
            builder,
            MessagingTokenService::class.java
        )
        return service as MessagingTokenService
    }

    /**
     * Returns null, so no interceptor is supplied from here.
     */
    override fun inject(): Interceptor? {
        return null
    }

    /**
     * Stores the new auth code, reconnects EvdeDex with it, registers for push
     * notifications, sets the user profile and then notifies the token listeners.
     */
    @RuntimeMethodAnnotation
    fun onMessagingGetTokenEvent(event: StringPair) {
        val appPreferences = AppPreferences.getInstance(context)
        // When AppPreferences is null, the auth code is not saved and the pusher parameters below
        // get a null token.
        if (appPreferences != null) {
            // The key is stored as the auth code and reused below for push registration.
            appPreferences.preferences.edit().putString("auth_code", event.key).apply()
        }
        val lpAuthParams = LPAuthenticationParams()
        lpAuthParams.setAuthToken(event.key)
        // The token's subject is the consumer the chat platform knows the user as.
        lpAuthParams.userId = event.value
        val core = EvdeDexSdk.core
        Log2.info("EvdeDex", "Reconnecting")
        // Event key: auth token. Event value: user id. If the SDK is not initialized, reconnection
        // is only logged and reported as an error.
        if (!EvdeDexSdk.isInitialized()) {
            core.logReconnect(
                EvdeDexSdk.brandId,
                lpAuthParams,
                "SDK is not initialized. Cancelling reconnect."
            )
            Log2.reportError(
                "EvdeDex", ErrorCode.ERR_0000011C,
                "SDK is not initialized. Cancelling reconnect."
            )
        } else {
            // Each reconnect gets a new collector on the registry's exporters, and it replaces any
            // earlier secondary collector.
            val reconnectCollector = SpanCollector(TraceRegistry.exporters)
            val reconnectSpan = reconnectCollector.startSpan(
                RequestType.RECONNECT_AFTER_TOKEN_EXPIRED,
                emptyList()
            )
            reconnectCollector.currentSpan = reconnectSpan
            TraceRegistry.secondaryCollector = reconnectCollector
            reconnectSpan.addAttribute(
                TelemetryAttribute.LP_ACCOUNT_ID,
                EvdeDexSdk.brandId
            )

            // Reconnect SDK with the new token
            core.logReconnect(EvdeDexSdk.brandId, lpAuthParams, null)
            val sdkInstance = SdkInstanceHolder.getInstance().state
            val brandId = EvdeDexSdk.brandId
            Log2.debug(
                "Messaging",
                "reconnect: set a new authentication key for brand with lpAuthenticationParams of type " + lpAuthParams.authType
            )
            // Connects the stored SDK state for the current brand using the new authentication
            // parameters.
            sdkInstance.connect(brandId, lpAuthParams, null, false)
        }
        currentToken = event.value
        val packageName = context.packageName
        // Only whether this id is empty is logged, as the second argument to logRegisterPusher.
        val registrationId = context.getString2("registrationId")
        val pusherAuthParams = LPAuthenticationParams()
        val storedPreferences = AppPreferences.getInstance(context)
        // The token is read back from preferences instead of taken from the event, so it is
        // whatever auth_code holds at this point.
        pusherAuthParams.setAuthToken(storedPreferences?.let { it.preferences.getString("auth_code", "") })
        val commandCallback = SilentCallback()
        Log2.info("EvdeDex", "Registering for Push Notifications")
        if (!EvdeDexSdk.isInitialized()) {
            Log2.reportError(
                "EvdeDex", ErrorCode.ERR_0000011F,
                "SDK is not initialized. Cancelling registration."
            )
            core.logRegisterPusher(
                pusherAuthParams,
                !TextUtils.isEmpty(registrationId),
                "SDK is not initialized. Cancelling registration."
            )
        } else {
            val sdkCore = SdkInstanceHolder.getInstance().state
            // Registration is logged with no error as soon as execute returns.
            RegisterPusherCommand(
                sdkCore,
                packageName,
                registrationId,
                pusherAuthParams,
                commandCallback
            ).execute()
            core.logRegisterPusher(
                pusherAuthParams,
                !TextUtils.isEmpty(registrationId),
                null
            )
        }

        // If there are no preferences, the names are null. A null or an empty name both log as
        // absent.
        val firstName =
            AppPreferences.getInstance(context)?.let { it.preferences.getString("first_name", "") }
        val lastName =
            AppPreferences.getInstance(context)?.let { it.preferences.getString("last_name", "") }

        ConsumerProfile(firstName, lastName)
        Log2.info("EvdeDex", "Setting the User's Profile")
        if (!EvdeDexSdk.isInitialized()) {
            Log2.reportError(
                "EvdeDex", ErrorCode.ERR_00000130,
                "SDK is not initialized. Rejecting User Profile."
            )
            core.logSetUserProfile(
                EvdeDexSdk.brandId,
                !TextUtils.isEmpty(firstName),
                !TextUtils.isEmpty(lastName),
                !TextUtils.isEmpty(null),
                "SDK is not initialized. Rejecting User Profile."
            )
        } else {
            val sdkCore = SdkInstanceHolder.getInstance().state
            val brandId = EvdeDexSdk.brandId
            val userProfile = UserProfile(firstName, lastName)
            // Sends the stored first and last names as the profile for the current brand.
            SetUserProfileCommand(sdkCore, brandId, userProfile).execute()
            core.logSetUserProfile(
                EvdeDexSdk.brandId,
                !TextUtils.isEmpty(firstName),
                !TextUtils.isEmpty(lastName),
                !TextUtils.isEmpty(null),
                null
            )
        }

        context.getString2("registrationId")
        // Listeners are told only when both the key and the token are non-null. Adding a listener
        // during this loop throws ConcurrentModificationException.
        for (listener in tokenListeners) {
            val token = event.key
            // The key is checked once per listener. With no listeners, nothing is notified.
            if (token != null) {
                val current = currentToken
                if (current != null) {
                    listener.onNewToken(token, current)
                }
            }
        }
    }

}
