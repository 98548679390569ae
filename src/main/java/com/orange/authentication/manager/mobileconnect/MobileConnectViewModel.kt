/*
 * Holds the Mobile Connect state of one screen, read from the SavedStateHandle keys "identityId",
 * "login", "mcLogin", "mcStart" and "mcPollingData". The identity and login details are resolved
 * lazily from those keys. The polling start time and polling data are written back to the saved
 * state whenever they are published, so they come back after the process is recreated. The result
 * is published only through LiveData and is not saved. Subclasses supply starting, restarting and
 * the polling flag.
 */
package com.orange.authentication.manager.mobileconnect

import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiConfiguration

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.orange.authentication.manager.AuthAnalyticsTracker
import com.orange.authentication.manager.EitherValue
import com.orange.authentication.manager.IdentityRepository
import com.orange.authentication.manager.SessionIdentityAdapter
import com.orange.authentication.manager.login.Login

/**
 * State management for working with Mobile Connect.
 *
 */
internal abstract class MobileConnectViewModel(
    private val savedStateHandle: SavedStateHandle,
    identityRepository: IdentityRepository,
    private val uiConfiguration: ClientAuthenticationApiConfiguration,
    val analytics: AuthAnalyticsTracker,
) : ViewModel() {
    abstract fun restartMobileConnect()

    abstract fun startMobileConnect()

    abstract val isPolling: Boolean

    internal data class MobileConnectPooling(
        val pollingStartTime: Long,
        val pollingPeriod: Int,
        val pollingLocation: String,
    )

    internal data class MobileConnectResult(
        val delay: Int,
    )

    companion object

    private val identityId =
        savedStateHandle.get<String>("identityId")
    /**
     * An identityId takes priority over login, and the value is null when neither key is present.
     * The lookup runs lazily on first access, after every field below has been initialised.
     */
    val identity: SessionIdentityAdapter? by
        lazy {
            when {
                identityId != null ->
                    identityRepository.getIdentity(
                        identityId,
                    )

                login != null ->
                    identityRepository.getIdentity(
                        login,
                    )

                else ->
                    null
            }
        }
    private val login =
        savedStateHandle.get<String>("login")
    val loginDetails: Login by
        lazy {
            // Uses the resolved identity's login when there is one, otherwise the raw "login"
            // value. The `!!` throws if neither key resolves to anything.
            identity?.getLogin() ?: Login.fromGivenLogin(login!!)
        }
    private val mcLoginHint =
        savedStateHandle.get<String>("mcLogin")
    val resultLiveData = MutableLiveData<EitherValue<*, *>?>(null)
    /**
     * Rebuilds the polling state from the bundle that publishPollingData writes, so the key names
     * must match in both places. A saved bundle without "mcPollingLocation" throws here.
     */
    val pollingDataLiveData =
        MutableLiveData(
            savedStateHandle.get<Bundle>("mcPollingData")?.let {
                val startedTime = it.getLong("mcPollingStartTime")
                val pollingPeriod = it.getInt("mcPollingPeriod")
                val pollingDelay = it.getString("mcPollingLocation")!!
                MobileConnectPooling(
                    pollingStartTime = startedTime,
                    pollingPeriod = pollingPeriod,
                    pollingLocation = pollingDelay,
                )
            },
        )

    /**
     * For polling authentication methods, records the time
     */
    var pollingStart: Long? =
        savedStateHandle["mcStart"]

    /**
     * A mobile login always wins. Otherwise the mcLogin hint is used when present. For example, a
     * non-mobile login with the hint "x" returns "x".
     */
    fun getEffectiveLogin(): String =
        when {
            loginDetails.isMobile ->
                loginDetails.displayLogin

            mcLoginHint != null ->
                mcLoginHint

            else ->
                loginDetails.displayLogin
        }

    val pollingStartValue: Long?
        get() = pollingStart
    val pollingData: LiveData<MobileConnectPooling?>
        get() = pollingDataLiveData
    val result: LiveData<EitherValue<*, *>?>
        get() = resultLiveData

    val pollingDataValue: MobileConnectPooling?
        get() = pollingDataLiveData.value

    fun getResultValue(): EitherValue<*, *>? = resultLiveData.value

    /**
     * LiveData.setValue must run on the main thread. The value is kept only in memory.
     */
    fun publishResult(value: EitherValue<*, *>?) {
        resultLiveData.value = value
    }

    fun publishPollingStart(value: Long?) {
        pollingStart = value
        // Saved so that the pollingStart initializer restores it.
        savedStateHandle["mcStart"] = pollingStart
    }

    fun publishPollingData(value: MobileConnectPooling?) {
        value?.let {
            savedStateHandle["mcPollingData"] =
                bundleOf(
                    "mcPollingStartTime" to it.pollingStartTime,
                    "mcPollingPeriod" to it.pollingPeriod,
                    "mcPollingLocation" to it.pollingLocation,
                )
        } ?: run {
            // Removing the bundle makes a recreated ViewModel start with null polling data instead
            // of stale values.
            savedStateHandle.remove<Any?>("mcPollingData")
        }

        pollingDataLiveData.value = value
    }
}
