/*
 * Collects sign-in analytics events and hands them to a client listener, queueing them until one
 * is set. The current screen is learned from navigation destination changes, through a screen
 * annotation on the fragment class, or from direct trackScreen calls. That screen is stamped on
 * later events and picks which back-tap event is sent. While at least one component is added, a
 * default-network callback keeps the latest capabilities so events can report a connection type.
 * Dispatching and flushing share the tracker's lock, as do listener and component changes.
 */
package com.orange.authentication.manager

import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiConfiguration

import android.app.Application
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import androidx.navigation.fragment.FragmentNavigator
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsListener
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiFilterRule
import com.orange.authentication.manager.login.Login
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import java.util.Locale

/**
 * The application supplies the ConnectivityManager. The configuration's filter rule is read again
 * on each common-bundle fill, so the reported filter follows whatever rule it holds at event time.
 */
class AuthAnalyticsTracker(
    private val application: Application,
    private val uiConfiguration: ClientAuthenticationApiConfiguration
) : NavController.OnDestinationChangedListener {
    /**
     * Written into every event, whether through fillCommonBundle, trackOrError or trackScreen.
     */
    private val sdkVersion = "14.2.1.2"

    /**
     * While null, dispatchEvent queues into pendingEvents instead of delivering;
     * setAnalyticsListener replaces it and replays the queue.
     */
    private var listener: ClientAuthenticationApiAnalyticsListener? = null
    /**
     * Reported as-is by fillCommonBundle, and 0 until setAccountCounts is first called.
     */
    private var numEmailAccounts: Int = 0
    private var numMobileAccounts: Int = 0
    /**
     * Only trackScreen assigns this, including through onDestinationChanged. While null, events
     * report "NA" and both back handlers send nothing.
     */
    private var currentScreen: AuthenticationScreen? = null
    /**
     * Seeded in addComponent, then replaced or cleared by the callback. It is left as is on
     * unregister, but getConnectionType checks networkRegistered first.
     */
    private var networkCapabilities: NetworkCapabilities? = null
    /**
     * Keeps addComponent from registering the same callback twice and removeComponent from
     * unregistering it when it is not registered.
     */
    private var networkRegistered: Boolean = false
    /**
     * Kept in arrival order; a null bundle is stored as null and becomes an empty Bundle when
     * flushed.
     */
    private val pendingEvents = mutableListOf<Pair<String, Bundle?>>()

    private val connectivityManager = application.getSystemService(ConnectivityManager::class.java)
    /**
     * Registered as the default-network callback, so it follows whichever network the system
     * currently uses by default.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
        }

        override fun onLost(network: Network) {
            // With capabilities cleared and the callback still registered, getConnectionType
            // reports "none".
            networkCapabilities = null
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            // The qualifier targets the tracker's field, because the parameter has the same name.
            this@AuthAnalyticsTracker.networkCapabilities = networkCapabilities
        }

        override fun onLinkPropertiesChanged(
            network: Network,
            linkProperties: LinkProperties
        ) {
        }
    }

    /**
     * Compares the configured filter types with each known rule's array by content, and the first
     * match wins. For example, an array equal to BUSINESS's yields "business"; Locale.ROOT keeps
     * lowercasing independent of the device locale. NO_RULE and any unmatched array both yield
     * "all".
     */
    private fun getFilterName(): String {
        val types = uiConfiguration.filterRule.filterTypes
        return when {
            ClientAuthenticationApiFilterRule.BUSINESS.filterTypes.contentEquals(types) -> "BUSINESS".lowercase(
                Locale.ROOT
            )

            ClientAuthenticationApiFilterRule.INTERNET_OR_MERGED.filterTypes.contentEquals(types) -> "INTERNET_OR_MERGED".lowercase(
                Locale.ROOT
            )

            ClientAuthenticationApiFilterRule.INTERNET_OR_MERGED_NSRU.filterTypes.contentEquals(
                types
            ) -> "INTERNET_OR_MERGED_NSRU".lowercase(
                Locale.ROOT
            )

            ClientAuthenticationApiFilterRule.MOBILE_OR_INTERNET_OR_MERGED.filterTypes.contentEquals(
                types
            ) -> "MOBILE_OR_INTERNET_OR_MERGED".lowercase(
                Locale.ROOT
            )

            ClientAuthenticationApiFilterRule.MOBILE_OR_INTERNET_OR_MERGED_NSRU.filterTypes.contentEquals(
                types
            ) -> "MOBILE_OR_INTERNET_OR_MERGED_NSRU".lowercase(
                Locale.ROOT
            )

            ClientAuthenticationApiFilterRule.MOBILE_OR_MERGED.filterTypes.contentEquals(
                types
            ) -> "MOBILE_OR_MERGED".lowercase(
                Locale.ROOT
            )

            ClientAuthenticationApiFilterRule.NO_RULE.filterTypes.contentEquals(types) -> "all"

            ClientAuthenticationApiFilterRule.NSRU.filterTypes.contentEquals(types) -> "NSRU".lowercase(
                Locale.ROOT
            )

            ClientAuthenticationApiFilterRule.NONE.filterTypes.contentEquals(types) -> "NONE".lowercase(
                Locale.ROOT
            )

            else -> "all"
        }
    }

    // The network callback stays registered while at least one component is tracked
    private val components = mutableListOf<Any>()
    /**
     * Components are counted as list entries, so duplicates count separately. Add A, add A, remove
     * A leaves the callback registered until A is removed again.
     */
    @Synchronized
    fun addComponent(component: Any) {
        AuthenticationTracer.traceDebug(this@AuthAnalyticsTracker, "startAnalytics")

        components.add(component)
        if (!networkRegistered) {
            // Reads the active network's capabilities now, so events sent before the first
            // callback already have a connection type. A null active network leaves them null.
            networkCapabilities = connectivityManager.activeNetwork?.let {
                connectivityManager.getNetworkCapabilities(it)
            }
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
            networkRegistered = true
        }
    }

    /**
     * For the system back key: on the login and password screens it sends the OS-back events,
     * while the other screens send the same events as handleNavBackPressed. Unlisted or null
     * screens send nothing.
     */
    fun handleBackPressed() {
        AuthenticationTracer.traceDebug(this@AuthAnalyticsTracker, "onBackPressed $currentScreen")
        when (currentScreen) {
            AuthenticationScreen.SSO_ACCOUNTS -> {
                trackSelectContent(AuthenticationUiEvent.SSO_BACK_TAP)
            }

            AuthenticationScreen.AUTH_LOGIN -> {
                trackSelectContent(AuthenticationUiEvent.LOGIN_OS_BACK_TAP)
            }

            AuthenticationScreen.AUTH_PASSWORD -> {
                trackSelectContent(AuthenticationUiEvent.PASSWORD_OS_BACK_TAP)
            }

            AuthenticationScreen.SSO_MANAGE_ACCOUNTS -> {
                trackSelectContent(AuthenticationUiEvent.MANAGE_SSO_BACK)
            }

            AuthenticationScreen.AUTH_PASSKEY -> {
                trackSelectContent(AuthenticationUiEvent.AUTH_PASSKEY_BACK)
            }

            else -> {

            }
        }
    }

    /**
     * For the in-app navigation back; it differs from handleBackPressed only on the login and
     * password screens.
     */
    fun handleNavBackPressed() {
        AuthenticationTracer.traceDebug(this@AuthAnalyticsTracker, "onNavBackPressed $currentScreen")
        when (currentScreen) {
            AuthenticationScreen.SSO_ACCOUNTS -> {
                trackSelectContent(AuthenticationUiEvent.SSO_BACK_TAP)
            }

            AuthenticationScreen.AUTH_LOGIN -> {
                trackSelectContent(AuthenticationUiEvent.LOGIN_BACK_TAP)
            }

            AuthenticationScreen.AUTH_PASSWORD -> {
                trackSelectContent(AuthenticationUiEvent.PASSWORD_BACK_TAP)
            }

            AuthenticationScreen.SSO_MANAGE_ACCOUNTS -> {
                trackSelectContent(AuthenticationUiEvent.MANAGE_SSO_BACK)
            }

            AuthenticationScreen.AUTH_PASSKEY -> {
                trackSelectContent(AuthenticationUiEvent.AUTH_PASSKEY_BACK)
            }

            else -> {

            }
        }
    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        AuthenticationTracer.traceDebug(this@AuthAnalyticsTracker, "onDestinationChanged $destination $arguments")

        // Only fragment destinations are tracked; other destination kinds are ignored, and
        // currentScreen keeps its previous value.
        if (destination is FragmentNavigator.Destination) {
            // Extras the caller put under "analytics_extras" in the navigation arguments are
            // forwarded as the screen event's bundle, and trackScreen then writes into it.
            val extras = arguments?.getBundle("analytics_extras")

            // A fragment destination without a class name throws IllegalStateException here.
            val fragmentClassName = checkNotNull(destination.className) { "Fragment class was not set" }
            // The screen comes from a ScreenAnnotation on the fragment class found by reflection.
            // Unannotated fragments produce no event and leave currentScreen unchanged.
            val annotation = Class.forName(fragmentClassName)
                .getAnnotation(ScreenAnnotation::class.java)
            annotation?.let {
                trackScreen(it.screen, extras)
            }
        }
    }

    @Synchronized
    fun removeComponent(component: Any) {
        AuthenticationTracer.traceDebug(this@AuthAnalyticsTracker, "endAnalytics")

        components.remove(component)

        // Unregisters only when the last entry is gone. Removing a component that was never added
        // removes nothing, and it still unregisters if the list is already empty.
        if (components.isEmpty() && networkRegistered) {
            connectivityManager.unregisterNetworkCallback(networkCallback)
            networkRegistered = false
        }
    }

    @Synchronized
    fun setAnalyticsListener(analyticsListener: ClientAuthenticationApiAnalyticsListener?) {
        listener = analyticsListener
        // Replays queued events to the new listener in order; passing null leaves the queue intact
        // and later events keep queuing.
        this.flushPendingEvents()
    }

    /**
     * The counts only affect events built after this call; events already queued keep the values
     * they were built with.
     */
    fun setAccountCounts(numEmail: Int, numMobile: Int) {
        this.numEmailAccounts = numEmail
        this.numMobileAccounts = numMobile
    }

    fun sendLeaveApplication(login: Login? = null) {
        // Falls back to "unknown" here, unlike the "NA" fallback used by fillCommonBundle and
        // trackOrError.
        val screenName = this.currentScreen?.trackingName ?: "unknown"
        val bundle = bundleOf("screen_name" to screenName)
        fillCommonBundle(bundle, login)
        dispatchEvent("leave_application", bundle)
    }

    /** The user left the sign-in without signing in. */
    fun trackCancellation() = sendLeaveApplication()

    fun sendAuthenticationByOrigin(
        success: Boolean, remember: Boolean?,
        delay: Int,
        method: SignInMethod,
        login: Login?
    ) {
        // Maps each sign-in method to the authent_type text; the when is exhaustive over the
        // methods listed, so a new method must get a mapping here.
        val origin = when (method) {
            SignInMethod.MOBILE_CONNECT -> "mobile_connect"
            SignInMethod.PASSWORD -> "login_mdp"
            SignInMethod.AOM -> "aom"
            SignInMethod.SSO -> "sso"
            SignInMethod.FINGERPRINT -> "fingerPrint"
            SignInMethod.JWT -> "jwt"
        }
        // The remember flag becomes "on", "off" or "NA" when null, under the "empreinte" key.
        val fText = when (remember) {
            true -> "on"
            false -> "off"
            null -> "NA"
        }
        val bundle = bundleOf(
            "status" to if (success) "ok" else "error",
            "empreinte" to fText,
            "authent_type" to origin,
            "delai_mc" to delay
        )
        fillCommonBundle(bundle, login)
        dispatchEvent("authentification", bundle)
    }

    fun sendAuthenticationByStep(
        success: Boolean, fingerprint: Boolean?,
        delay: Int,
        step: AuthConfirmStep,
        login: Login?
    ) {
        // Uses the step's credential type instead of a sign-in method, but sends the same
        // "authentification" event name and key layout as sendAuthenticationByOrigin.
        val origin = when (step.method) {
            CredentialType.MOBILE_CONNECT -> AuthMethod.CONFIRM_MOBILE_CONNECT.label
            CredentialType.PASSWORD -> AuthMethod.CONFIRM_PASSWORD.label
            CredentialType.CODE -> AuthMethod.CONFIRM_OTP.label
        }
        val fText = when (fingerprint) {
            true -> "on"
            false -> "off"
            null -> "NA"
        }
        val bundle = bundleOf(
            "status" to if (success) "ok" else "error",
            "empreinte" to fText,
            "authent_type" to origin,
            "delai_mc" to delay
        )
        fillCommonBundle(bundle, login)
        dispatchEvent("authentification", bundle)
    }

    /**
     * Unlike the events built by fillCommonBundle, this adds only SDK tags and the screen name,
     * with no connection, login, filter or account data. A passed bundle is written into directly
     * rather than copied.
     */
    fun trackOrError(tag: ErrorMessageKey, message: String, bundle: Bundle? = null) {
        var extras = bundle
        if (extras == null) {
            extras = Bundle(0)
        }
        extras.putString("item_id", tag.key)
        extras.putString("item_name", message)
        // The entry's value property is the bundle key, and its key property is the stored text.
        extras.putString(AnalyticsParam.SDK.value, AnalyticsParam.SDK.key)

        extras.putString(AnalyticsParam.SDK_VERSION.value, sdkVersion)
        extras.putString(
            AnalyticsParam.SCREEN_NAME.value,
            this.currentScreen?.trackingName ?: "NA"
        )

        dispatchEvent("or_error", extras)
    }

    fun trackSelectContent(tag: AuthenticationUiEvent, login: Login? = null, params: Bundle?=null) {
        var extras = params
        if (extras == null) {
            extras= Bundle(0)
        }

        // The UI event's tracking name goes under item_id. A caller's params bundle is filled in
        // place and then sent.
        extras.putString("item_id", tag.trackingName)
        fillCommonBundle(extras, login)

        dispatchEvent("select_content", extras)
    }


    /**
     * Shared by the leave, authentication and select-content events. Later puts overwrite any
     * caller entry with the same key, so common values take precedence.
     */
    private fun fillCommonBundle(bundle: Bundle, login: Login?) {
        bundle.putString(AnalyticsParam.SDK.value, AnalyticsParam.SDK.key)
        bundle.putString(AnalyticsParam.SDK_VERSION.value, sdkVersion)

        bundle.putString(
            AnalyticsParam.CONNECTION_TYPE.value,
            this.getConnectionType()
        )

        bundle.putString(AnalyticsParam.LOGIN_TYPE.value, this.getLoginType(login))

        bundle.putString(AnalyticsParam.FILTER.value, this.getFilterName())

        bundle.putString(
            AnalyticsParam.SCREEN_NAME.value,
            this.currentScreen?.trackingName ?: "NA"
        )

        bundle.putInt(AnalyticsParam.NB_EMAIL_ACCOUNTS.value, this.numEmailAccounts)

        bundle.putInt(AnalyticsParam.NB_MOBILE_ACCOUNTS.value, this.numMobileAccounts)
    }


    /**
     * A null login gives "vide". When a login is both email and mobile, isEmail is checked first,
     * so it gives "mail".
     */
    private fun getLoginType(login: Login?): String {
        if (login == null) {
            return "vide"
        }
        when {
            login.isEmail -> {
                return "mail"
            }

            login.isMobile -> {
                return "msisdn"
            }

            else -> {
                return "autre"
            }
        }
    }

    fun registerNavController(controller: NavController) {
        AuthenticationTracer.traceDebug(this@AuthAnalyticsTracker, "registerNavController $controller")

        // The tracker adds itself as a listener, so every destination change on this controller
        // goes through onDestinationChanged until unregisterNavController is called.
        controller.addOnDestinationChangedListener(this)
    }

    fun unregisterNavController(controller: NavController) {
        AuthenticationTracer.traceDebug(this@AuthAnalyticsTracker, "unregisterNavController $controller")

        controller.removeOnDestinationChangedListener(this)
    }

    fun trackScreen(screen: AuthenticationScreen, bundle:Bundle?= null) {
        // Set before dispatching, so later events and back handling see this screen even while the
        // event waits in the queue.
        this.currentScreen = screen

        var extras = bundle
        if (extras == null) {
            extras = Bundle(0)
        }
        extras.putString("item_id", screen.trackingName)
        extras.putString(AnalyticsParam.SDK.value, AnalyticsParam.SDK.key)
        extras.putString(AnalyticsParam.SDK_VERSION.value, sdkVersion)

        extras.putString(
            AnalyticsParam.CONNECTION_TYPE.value,
            this.getConnectionType()
        )

        dispatchEvent("view_item", extras)
    }

    /**
     * Precedence: not registered gives the unregistered fallback. No capabilities or no internet
     * capability gives "none". Then WiFi is checked before cellular, so capabilities with both
     * transports give "wifi". Any exception yields "unkwown_error".
     */
    private fun getConnectionType(): String {
        try {
            val networkCapabilities = this.networkCapabilities
            return if (!networkRegistered) {
                "unkwown"
            } else if (networkCapabilities != null) {
                if (!networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    "none"
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    "wifi"
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    "mobile"
                } else {
                    "other"
                }
            } else {
                "none"
            }
        } catch (_: Exception) {
            return "unkwown_error"
        }
    }

    // Events are queued until a listener is set
    @Synchronized
    private fun dispatchEvent(eventName: String, bundle: Bundle?) {
        // Delivery happens under the tracker's lock, so the listener is called while that lock is
        // held.
        if (this.listener != null) {
            AuthenticationTracer.traceDebug(this@AuthAnalyticsTracker, "$eventName extras:$bundle")
            this.listener?.authenticationEventDidOccur(
                eventName,
                bundle ?: Bundle(0)
            )
        } else {
            AuthenticationTracer.traceDebug(this@AuthAnalyticsTracker, "add pending event $eventName extras:$bundle")
            this.pendingEvents.add(Pair(eventName, bundle))
        }
    }

    @Synchronized
    private fun flushPendingEvents() {
        if (this.listener != null) {
            for (event in this.pendingEvents) {
                AuthenticationTracer.traceDebug(
                    this@AuthAnalyticsTracker,
                    "flush pending event ${event.first} extras:${event.second}"
                )
                // A null stored bundle is replaced by an empty one, matching what live dispatch
                // sends.
                this.listener!!.authenticationEventDidOccur(event.first, event.second ?: Bundle(0))
            }
            // Cleared only after every queued event has been delivered, so each event is replayed
            // once per flush.
            this.pendingEvents.clear()
        }
    }
}
