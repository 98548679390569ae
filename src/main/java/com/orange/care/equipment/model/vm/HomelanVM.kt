/*
 * Exposes the home-LAN box operations of the current contract to the UI. Each public method
 * launches a coroutine in viewModelScope, calls the HomeLanManager resolved for the contract, and
 * posts the ApiResult2 to the LiveData or StateFlow named after that operation. The manager is
 * looked up again on every access, from cid or from the session's default contract when cid is
 * null, so cid must be set before the calls meant for that contract. Toggling Wi-Fi can end in a
 * polling loop that waits for the box to answer again when the change cuts the phone's own link.
 */
package com.orange.care.equipment.model.vm

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orange.care.equipment.manager.HomeLanManager
import com.orange.care.equipment.manager.ElbedexRebootState
import com.orange.care.equipment.model.EnergyConsumption
import com.orange.care.mlb.model.CapabilitiesValue
import com.orange.care.mlb.model.ScheduleValue
import com.orange.care.mlb.model.ServicesStatus
import com.orange.care.mlb.model.StandbyValue
import com.orange.care.mlb.model.WifiParameters
import com.orange.care.mlb.model.WifiState
import app.equipment.HomeLanEquipmentCache
import app.billing.OfflineException
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.util5.NetworkState
import app.config4.ProviderRegistry
import app.appointment.model.ApiResult2
import session.AppSession

import session.getContractsViewModel
class HomelanVM : ViewModel() {

    /**
     * Each operation has its own holder, and observers receive whatever ApiResult2 the matching
     * method last posted, failures included.
     */
    val toggleSchedule = MutableLiveData<ApiResult2<ScheduleValue>>()
    val getSchedule = MutableLiveData<ApiResult2<ScheduleValue>>()
    val getCapabilities = MutableLiveData<ApiResult2<CapabilitiesValue>>()
    val getWifi = MutableLiveData<ApiResult2<WifiState>>()
    val toggleWifi = MutableLiveData<ApiResult2<WifiState>>()

    val getStandby = MutableLiveData<ApiResult2<StandbyValue>>()
    val setStandby = MutableLiveData<ApiResult2<StandbyValue>>()
    val getEnergyConsumption = MutableLiveData<ApiResult2<EnergyConsumption>>()
    val getEnergyConsumptionHistory = MutableLiveData<ApiResult2<EnergyConsumption>>()
    /**
     * These StateFlows start as Empty or IDLE, so collectors get a value before any request
     * finishes.
     */
    var servicesStatus = MutableStateFlow<ApiResult2<ServicesStatus>>(ApiResult2.Empty)
    var elbedexRebootState = MutableStateFlow<ElbedexRebootState>(ElbedexRebootState.IDLE)
    var wifiParameters = MutableStateFlow<ApiResult2<WifiParameters>>(ApiResult2.Empty)

    var initialMode: String = ""
    var cid: String? = null
    var fromOnboard: Boolean? = false

    val homelanManager: HomeLanManager
        get() {
            val contractsVm = AppSession.getContractsViewModel()
            // Falls back to the default contract when cid is null. A contract without an external
            // id gives null, which is replaced by an empty string before the cache lookup.
            val mlbExternalId = contractsVm.findMlbExternalId(cid ?: AppSession.getContractsViewModel().getDefaultCid())
            return HomeLanEquipmentCache.getManager(mlbExternalId ?: "")
        }

    val scheduleValue: ScheduleValue?
        get() = homelanManager.scheduleValue

    /**
     * This runs while cid is still null, so reboot state is followed on the default contract's
     * manager, whatever cid is set to later.
     */
    init {
        observeRebootState()
    }

    /** Polls the Wi-Fi status, up to five more times two seconds apart, until the box answers again. */
    private suspend fun loopForReconnect() {
        // Starts as a failure so that, when there is no connection, the retry loop below still
        // runs.
        var wifiResult: ApiResult2<WifiState> = ApiResult2.Failure(OfflineException())
        var count = 0
        if (NetworkState.isConnected()) {
            wifiResult = homelanManager.loadWifiStatus()
        }
        if (wifiResult is ApiResult2.Success) {
            getWifi.value = wifiResult
        } else if (wifiResult is ApiResult2.Failure) {
            // Counting the first attempt, this makes at most six status calls with five pauses,
            // about ten seconds of waiting in total, before giving up.
            while ((wifiResult is ApiResult2.Failure) && (count < 5)) {
                count++
                delay(2000)
                if (NetworkState.isConnected()) {
                    wifiResult = homelanManager.loadWifiStatus()
                }
                if (wifiResult is ApiResult2.Success) {
                    getWifi.value = wifiResult
                    break
                }
            }
        }
        // The failure is reported through toggleWifi rather than getWifi, so the observer of the
        // toggle sees that it ended offline.
        if (wifiResult is ApiResult2.Failure) {
            toggleWifi.value = ApiResult2.Failure(OfflineException())
        }
    }

    fun getWifi() {
        viewModelScope.launch {
            val result = homelanManager.loadWifiStatus()
            getWifi.value = result
        }
    }

    fun toggleSchedule() {
        // Does nothing when no schedule is loaded or its enable flag is null. Otherwise it saves
        // the opposite flag: for example, enable true sends enable false.
        scheduleValue?.enable?.let { isEnabled ->
            viewModelScope.launch {
                val res = homelanManager.saveSchedule(ScheduleValue(enable = !isEnabled))
                toggleSchedule.value = res
            }
        }
    }

    fun toggleWifi() {
        viewModelScope.launch {
            // Switching off the Wi-Fi the phone is connected through cuts the request short
            var wifiWasOnline = false
            // Checked only when Wi-Fi is currently on, since only switching it off can drop a
            // phone link that runs over Wi-Fi.
            if (homelanManager.wifiState?.enable == true) {
                val cm = ProviderRegistry.getContextProvider()?.getContext()
                    ?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                wifiWasOnline = cm.getNetworkCapabilities(cm.activeNetwork)
                    ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
            }
            // Requests the opposite of the current state: true when Wi-Fi is off, and false when
            // it is on or unknown.
            val wifiState = homelanManager.wifiState?.enable == false
            val result = homelanManager.loadWifiStateByFlag(wifiState)
            // Posts the result directly unless the phone was on Wi-Fi and the call failed with an
            // IOException, which is what a dropped link produces. In that case it polls for the
            // box instead.
            if (!wifiWasOnline || result !is ApiResult2.Failure || result.cause !is IOException) {
                toggleWifi.value = result
            } else {
                loopForReconnect()
            }
        }
    }

    fun getCapabilities() {
        viewModelScope.launch {
            val result = homelanManager.getCapabilities()
            getCapabilities.value = result
        }
    }

    fun getStandby() {
        viewModelScope.launch {
            val result = homelanManager.loadStandby()
            getStandby.value = result
        }
    }

    fun setStandby(enable: Boolean? = null, level: String? = null) {
        viewModelScope.launch {
            val result = homelanManager.loadStandbyForContract(enable, level)
            setStandby.value = result
        }
    }

    fun getEnergyConsumption() {
        viewModelScope.launch {
            val result = homelanManager.loadEnergyConsumption()
            getEnergyConsumption.value = result
        }
    }

    fun getEnergyConsumptionHistory() {
        viewModelScope.launch {
            val result = homelanManager.loadEnergyConsumptionById(MAX_HISTORY_LENGTH)
            getEnergyConsumptionHistory.value = result
        }
    }

    fun getSchedule() {
        viewModelScope.launch {
            val result = homelanManager.loadCurrentSchedule()
            getSchedule.value = result
        }
    }

    private fun observeRebootState() {
        viewModelScope.launch {
            // Mirrors every state the manager emits into elbedexRebootState until the ViewModel is
            // cleared.
            homelanManager.state.collect {
                elbedexRebootState.value = it
            }
        }
    }

    fun resumeRebootStatus() {
        // Only notifies the manager. Any resulting state change reaches elbedexRebootState through
        // the collection started in observeRebootState.
        homelanManager.notifyRebootClicked()
    }

    fun finishReboot() {
        // Only resolves the manager of the current contract
        homelanManager
    }

    fun getServiceStatus(forceRefresh: Boolean? = false, services: String = "internet,wifi,tv,voip") {
        viewModelScope.launch {
            // Each call starts its own collection, which keeps updating servicesStatus until the
            // flow completes or the ViewModel is cleared. The services string is passed on
            // unchanged as a comma-separated list.
            homelanManager.getServicesStatus(services, forceRefresh).collect {
                servicesStatus.value = it
            }
        }
    }

    // For Java callers: the wifiParameters getter has the same JVM name
    @JvmName("getWifiParameters_2")
    fun getWifiParameters() {
        viewModelScope.launch {
            // As with getServiceStatus, every emitted state replaces wifiParameters, and each call
            // adds another collector.
            homelanManager.getWifiParametersFlow().collect { state ->
                wifiParameters.value = state
            }
        }
    }

    companion object {
        private const val TAG = "HomelanVM"
        /**
         * Passed to loadEnergyConsumptionById by getEnergyConsumptionHistory.
         */
        const val MAX_HISTORY_LENGTH = 13
    }
}
