/*
 * Wraps the dashboard API calls for the box of one contract. Each suspend method sends one
 * Retrofit call through getGenericNetworkResponse. On Success it stores the returned model in a
 * matching field, so the last completed call's data stays readable, and write calls also run
 * mustReload to mark the data stale. getServicesStatus hands out a cached Flow of the box status
 * and decides from servicesKey, fullUpdate and the last status class whether to call the network
 * again; it also moves the reboot state while the box is not connected. The install-status methods
 * convert retry-after and max-duration headers into milliseconds and poll through retryAfterDelay
 * until a matched status, a spent budget or a failure.
 */
package com.orange.care.equipment.manager

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import app.billing.ApiClientFactory
import com.orange.care.equipment.model.EnergyConsumption
import com.orange.care.equipment.model.ElbeDexInstallationStatus
import com.orange.care.equipment.model.ElbeDexInstallationStatusResponse
import com.orange.care.equipment.model.exception.ElbedexInstallException
import com.orange.care.mlb.model.CapabilitiesValue
import com.orange.care.mlb.model.InternetRestrictionDevices
import com.orange.care.mlb.model.InternetRestrictions
import com.orange.care.mlb.model.ScheduleSlot
import com.orange.care.mlb.model.ScheduleValue
import com.orange.care.mlb.model.ServicesStatus
import com.orange.care.mlb.model.ServicesStatusError
import com.orange.care.mlb.model.StandbyValue
import com.orange.care.mlb.model.WifiParameters
import com.orange.care.mlb.model.WifiState
import app.navigation.links.AppConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import app.net2.ApiUtils
import app.net2.ContractCache
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody
import app.appointment.model.ApiResult2 as ApiResult
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import api.DashboardApi

/**
 * Passes the cfsid on to ContractCache with an ApiClientFactory built for AppConfig.API_URL. The
 * public mutable fields below are shared state that callers read and each successful call
 * overwrites, so the last call to finish wins.
 */
class HomeLanManager(
    context: Context,
    cfsid: String
) : ContractCache<DashboardApi>(context, cfsid, ApiClientFactory(context, AppConfig.API_URL, true)) {
    /**
     * Last known box status. servicesStatusMap and the error branches of getServicesStatus write
     * it; isEcoMode and the cached path of getServicesStatus read it.
     */
    var servicesStatusCache: ServicesStatus? = null
    /**
     * Stale flags that mustReload sets to true. In this class restrictionsReload is cleared only
     * by updateRestrictionsNoReload, and scheduleReload and wifiReload are only ever set to true.
     */
    var restrictionsReload = true
    var scheduleReload = true
    var wifiReload = true

    /**
     * Last successful results of the matching load and update calls; each is null until the first
     * Success, and a Failure leaves the previous value in place.
     */
    var scheduleValue: ScheduleValue? = null
    var standbyValue: StandbyValue? = null
    var energyConsumption: EnergyConsumption? = null
    var wifiState: WifiState? = null
    var restrictionDevicesFlow: LiveData<ApiResult<List<InternetRestrictionDevices>>>? = null
    var restrictionDevices: List<InternetRestrictionDevices>? = null
    var internetRestrictions: InternetRestrictions? = null
    /**
     * Comma-separated service list of the last network request made by getServicesStatus; a later
     * request that names a service not contained in it forces a reload.
     */
    var servicesKey: String? = null
    /** The box's model, as its install names it (none known: the standby screen's error is the generic one). */
    var elbedexModel: com.orange.care.equipment.model.LBModel? = null
    var wifiParameters: WifiParameters? = null
    private var wifiParametersFlow: Flow<ApiResult<WifiParameters>>? = null
    /**
     * Last flow handed out by getServicesStatus; the first call always assigns it, which the final
     * non-null assertion relies on.
     */
    var servicesStatusFlow: Flow<ApiResult<ServicesStatus>>? = null
    /**
     * Reboot state; it starts IDLE and only notifyRebootClicked changes it in this class, to
     * REBOOT_IN_PROGRESS, and nothing here sets it back to IDLE.
     */
    val mutableState: MutableStateFlow<ElbedexRebootState> = MutableStateFlow(ElbedexRebootState.IDLE)
    /**
     * Read-only view for observers; getServicesStatus reads its value to decide whether to
     * re-assert the reboot state.
     */
    val state: StateFlow<ElbedexRebootState> = mutableState.asStateFlow()
    val isInitialized = true

    /** The box reports an eco mode (the newer boxes) instead of the older standby mode. */
    val isEcoMode: Boolean
        get() = servicesStatusCache?.ecoMode != null

    /**
     * Called after every successful write below so that the next load fetches again;
     * super.mustReload runs first, then the three local flags are set.
     */
    override fun mustReload() {
        super.mustReload()
        scheduleReload = true
        restrictionsReload = true
        wifiReload = true
    }

    override fun inject(): Interceptor? = null

    /**
     * Builds the API with the shared ApiUtils.json serializer as its JSON converter.
     */
    override fun createApi(builder: Retrofit.Builder): DashboardApi =
        builder
            .addConverterFactory(ApiUtils.json.asConverterFactory("application/json; charset=UTF8".toMediaType()))
            .build()
            .also { r -> r.baseUrl().toString() }
            .create(DashboardApi::class.java)

    /**
     * Sends the new parameters. On Success it marks every cache stale through mustReload and keeps
     * the server's reply in wifiParameters; a Failure changes nothing.
     */
    suspend fun fetchWifiParameters(params: WifiParameters): ApiResult<WifiParameters> =
        getGenericNetworkResponse {
            (api as DashboardApi).updateWifiParameters(contractId, null, params)
        }.also { api -> if (api is ApiResult.Success) {
            mustReload(); this@HomeLanManager.wifiParameters = api.data } }

    suspend fun loadWifiParameters(): ApiResult<WifiParameters> =
        getGenericNetworkResponse {
            (api as DashboardApi).getWifiParameters(contractId, null)
        }.also { api -> if (api is ApiResult.Success) { this@HomeLanManager.wifiParameters = api.data } }

    /** Reads the parameters again on each collection. */
    fun getWifiParametersFlow(): Flow<ApiResult<WifiParameters>> = flow { emit(loadWifiParameters()) }

    suspend fun getCapabilities(): ApiResult<CapabilitiesValue> =
        getGenericNetworkResponse {
            (api as DashboardApi).getCapabilities(contractId, false)
        }

    /**
     * flag == true maps both null and false to a disabled request, so only an explicit true
     * enables the mode; the result goes into standbyValue, the same field loadStandby fills.
     */
    suspend fun loadStandbyForContract(flag: Boolean?, elbedexId: String?): ApiResult<StandbyValue> =
        getGenericNetworkResponse {
            (api as DashboardApi).updateEcoMode(contractId, StandbyValue(enable = flag == true))
        }.also { api -> if (api is ApiResult.Success) { this.standbyValue = api.data } }

    suspend fun loadStandby(): ApiResult<StandbyValue> =
        getGenericNetworkResponse {
            (api as DashboardApi).getStandby(contractId)
        }.also { api -> if (api is ApiResult.Success) { this.standbyValue = api.data } }

    /**
     * Uses a StandbyValue body for the Wi-Fi switch with the same rule that null means false, and
     * stores the returned WifiState.
     */
    suspend fun loadWifiStateByFlag(flag: Boolean?): ApiResult<WifiState> =
        getGenericNetworkResponse {
            (api as DashboardApi).updateWifiState(contractId, StandbyValue(enable = flag == true))
        }.also { api -> if (api is ApiResult.Success) { this.wifiState = api.data } }

    /**
     * A Success stores the restrictions and also marks both restrictions and schedule for reload;
     * updateRestrictionsNoReload is the variant that clears restrictionsReload instead.
     */
    suspend fun loadRestrictions(elbedexId: String): ApiResult<InternetRestrictions> =
        getGenericNetworkResponse {
            (api as DashboardApi).getInternetRestrictions(contractId, elbedexId)
        }.also { api -> if (api is ApiResult.Success) {
            restrictionsReload = true; scheduleReload = true; this.internetRestrictions = api.data } }

    /**
     * Same request as loadSchedule, but a Success also runs mustReload, which marks every cache
     * stale.
     */
    suspend fun loadCurrentSchedule(): ApiResult<ScheduleValue> =
        getGenericNetworkResponse {
            (api as DashboardApi).getSchedule(contractId)
        }.also { api -> if (api is ApiResult.Success) { mustReload(); this.scheduleValue = api.data } }

    /** Deletes the whole schedule. */
    suspend fun deleteSchedule(): ApiResult<ScheduleValue> =
        getGenericNetworkResponse { FetchStatusLambda(this)() }
            .also { api -> if (api is ApiResult.Success) { mustReload(); this.scheduleValue = api.data } }

    /** Deletes the schedule of [day]. */
    suspend fun loadScheduleForDevice(day: String): ApiResult<ScheduleValue> =
        getGenericNetworkResponse {
            (api as DashboardApi).deleteScheduleForDay(contractId, day)
        }.also { api -> if (api is ApiResult.Success) { mustReload(); this.scheduleValue = api.data } }

    /** Deletes the schedule slot [slotId]. */
    suspend fun loadScheduleOfMac(slotId: String): ApiResult<ScheduleValue> =
        getGenericNetworkResponse {
            (api as DashboardApi).deleteScheduleSlot(contractId, slotId)
        }.also { api -> if (api is ApiResult.Success) { mustReload(); this.scheduleValue = api.data } }

    /**
     * String.toBoolean is true only for "true" in any letter case: "TRUE" enables the schedule,
     * while "1" or "yes" disables it.
     */
    suspend fun updateScheduleState(value: String): ApiResult<ScheduleValue> =
        getGenericNetworkResponse {
            (api as DashboardApi).updateSchedule(contractId, ScheduleValue(enable = value.toBoolean()))
        }.also { api -> if (api is ApiResult.Success) { mustReload(); this.scheduleValue = api.data } }

    /** Deletes the restriction slot [slotId] of the device [deviceId]. */
    suspend fun loadRestrictionsForDevice(slotId: String, deviceId: String): ApiResult<InternetRestrictions> =
        getGenericNetworkResponse {
            (api as DashboardApi).deleteInternetRestrictionSlot(contractId, slotId, deviceId)
        }.also { api -> if (api is ApiResult.Success) { mustReload(); this.internetRestrictions = api.data } }

    /** Deletes every internet restriction slot of the device [deviceId]. */
    suspend fun deleteRestrictions(deviceId: String): ApiResult<InternetRestrictions> =
        getGenericNetworkResponse { DeviceFetchLambda(this, deviceId)() }
            .also { api -> if (api is ApiResult.Success) { mustReload(); this.internetRestrictions = api.data } }

    /**
     * A null id is passed to the API as it is; this shares energyConsumption with
     * loadEnergyConsumption, so whichever call finishes last is kept.
     */
    suspend fun loadEnergyConsumptionById(id: Int?): ApiResult<EnergyConsumption> =
        getGenericNetworkResponse {
            (api as DashboardApi).getEnergyConsumption(contractId, id)
        }.also { api -> if (api is ApiResult.Success) { this.energyConsumption = api.data } }

    suspend fun loadEnergyConsumption(): ApiResult<EnergyConsumption> =
        getGenericNetworkResponse {
            (api as DashboardApi).getCurrentEnergyConsumption(contractId)
        }.also { api -> if (api is ApiResult.Success) { this.energyConsumption = api.data } }

    /**
     * Same GET as loadRestrictions, but a Success clears restrictionsReload and leaves
     * scheduleReload as it was.
     */
    suspend fun updateRestrictionsNoReload(elbedexId: String): ApiResult<InternetRestrictions> =
        getGenericNetworkResponse {
            (api as DashboardApi).getInternetRestrictions(contractId, elbedexId)
        }.also { api -> if (api is ApiResult.Success) { restrictionsReload = false; this.internetRestrictions = api.data } }

    /**
     * Calls the health endpoint once and converts the headers to milliseconds: "retry-after: 10"
     * and a max-duration of "30" give 10000 and 30000, and a missing or non-numeric header gives
     * 0. An HTTP error becomes a Failure with the error body text and the status code; a thrown
     * exception becomes a Failure without a code.
     */
    suspend fun fetchElbeDexInstallStatus(contractPath: String, elbeDexId: String): ApiResult<ElbeDexInstallationStatus> {
        return try { with(
            (api as DashboardApi).getElbedexHealth(elbeDexId, contractPath)) {
            // Header values are in seconds; unparsable values count as 0.
            val retryAfter = runCatching { (this.headers().get("retry-after")?.toLong() ?: 0L) * 1000 }.getOrDefault(0L)
            val maxDuration = runCatching { (this.headers().get("x-orange-max-duration")?.toLong() ?: 0L) * 1000L }.getOrDefault(0L)
            val apiResult = parseInstallationStatus(this)
            if (this.isSuccessful)
                ApiResult.Success(ElbeDexInstallationStatus(apiResult.productClass, apiResult.status, apiResult.isMatched, retryAfter, maxDuration))
            else ApiResult.Failure(
                Exception(this.errorBody()?.string().toString()),
                this.code()
            )
        } } catch(e:Exception) { ApiResult.Failure(e) }
    }

    /**
     * Same header handling as fetchElbeDexInstallStatus, against the ready endpoint, plus the
     * timestamp taken from the Location header, which the result carries as timestamp.
     */
    suspend fun fetchInstallStatus(cfsid: String, productClass: String?, timestamp: Long? = null): ApiResult<ElbeDexInstallationStatus> =
        try { with(
            (api as DashboardApi).getElbedexReady(cfsid, productClass, timestamp)
        ) {
            val retryAfter = runCatching { (this.headers().get("retry-after")?.toLong() ?: 0L) * 1000 }.getOrDefault(0L)
            val maxDuration = runCatching { (this.headers().get("x-orange-max-duration")?.toLong() ?: 0L) * 1000L }.getOrDefault(0L)
            val retryAfterTimestamp = getRetryTimestamp(this)
            val apiResult = parseInstallationStatus(this)
            if (this.isSuccessful)
                ApiResult.Success(ElbeDexInstallationStatus(
                    productClass = apiResult.productClass,
                    status = apiResult.status,
                    isMatched = apiResult.isMatched,
                    retryAfter = retryAfter,
                    maxDelay = maxDuration,
                    timestamp = retryAfterTimestamp)
                )
            else ApiResult.Failure(
                Exception(this.errorBody()?.string().toString()),
                this.code()
            )
        } } catch(e: Exception) {
            ApiResult.Failure(e)
        }

    /**
     * Polls the ready status from the server's [timestamp]: the first request waits [retryAfterMs],
     * each later one the retryAfter of the previous response. Each unmatched status subtracts its
     * retryAfter from [maxDelayMs]; once that is spent, or with no retryAfter, the unmatched result
     * is returned as it is.
     * A Failure ends polling at once.
     */
    suspend fun fetchInstallStatusTimed(cfsid: String, productClass: String?, retryAfterMs: Long, maxDelayMs: Long, timestamp: Long): ApiResult<ElbeDexInstallationStatus> {
        // Budget in milliseconds, changed from inside the retry block through the closure. It can
        // go below zero: 25000 with a retryAfter of 10000 goes to 15000, 5000 and then -5000,
        // giving three waits before the fourth result is returned.
        var remainingMs = maxDelayMs
        return try {
            retryAfterDelay(retryAfterMs) {
                fetchInstallStatus(cfsid, productClass, timestamp).also { result ->
                    if (result is ApiResult.Success && result.data.isMatched != true && remainingMs > 0 && result.data.retryAfter > 0) {
                        remainingMs -= result.data.retryAfter
                        // Throwing hands the status to retryAfterDelay, which waits its retryAfter
                        // and calls again; matched results, Failures and unmatched results past
                        // the budget fall through and are returned.
                        throw ElbedexInstallException(result.data)
                    }
                }
            }
        } catch(e: CancellationException) {
            throw e
        } catch(e: Exception) {
            ApiResult.Failure(e)
        }
    }

    /**
     * Polls the health status; the budget shrinks by each response's own retryAfter. With
     * maxDurationMs 30000 and "retry-after: 10" there are 3 retries, then the 4th result is
     * returned.
     */
    suspend fun fetchInstallStatusWithRetry(
        contractPath: String,
        elbeDexId: String,
        maxDurationMs: Long,
        initialDelayMs: Long
    ): ApiResult<ElbeDexInstallationStatus> {
        // Same loop as fetchInstallStatusTimed, against the health endpoint; initialDelayMs is
        // waited before the first call.
        var remainingMs = maxDurationMs
        return try {
            retryAfterDelay(initialDelayMs) {
                fetchElbeDexInstallStatus(contractPath, elbeDexId).also { result ->
                    if (result is ApiResult.Success && result.data.isMatched != true && remainingMs > 0 && result.data.retryAfter > 0) {
                        remainingMs -= result.data.retryAfter
                        throw ElbedexInstallException(result.data)
                    }
                }
            }
        } catch(e: CancellationException) {
            throw e
        } catch(e: Exception) {
            ApiResult.Failure(e)
        }
    }

    /**
     * Waits [delayMs], then runs [block]; whenever it throws a [ElbedexInstallException],
     * waits the retry-after delay carried by the exception and runs it again.
     */
    suspend fun <T> retryAfterDelay(delayMs: Long, block: suspend () -> T): T {
        var currentDelayMs = delayMs
        while (true) {
            // delay returns at once for zero or a negative value, so an initial delay of 0 calls
            // block immediately.
            delay(currentDelayMs)
            try {
                return block()
            } catch (e: ElbedexInstallException) {
                // Only ElbedexInstallException restarts the loop, and anything else thrown by
                // block propagates. There is no count limit here, so the callers' budgets are what
                // end polling.
                currentDelayMs = e.response.retryAfter
                e.toString()
            }
        }
    }

    /**
     * Sets REBOOT_IN_PROGRESS whatever the current state is; getServicesStatus also calls it when
     * the state is not IDLE and the box is not connected.
     */
    fun notifyRebootClicked() = mutableState.update {
        ElbedexRebootState.REBOOT_IN_PROGRESS
    }

    fun getServicesStatus(services: String, fullUpdate: Boolean?): Flow<ApiResult<ServicesStatus>> {
        // "all" expands to the four services. The check below is a substring test on the whole
        // key: with servicesKey "internet,wifi", a request for "wifi" stays cached, while "tv"
        // forces a reload.
        val requestedServices = if (services == "all") ("internet,wifi,tv,voip") else services
        isShouldReload
        servicesKey?.let { key ->
            requestedServices.split(",").forEach {
                if (!key.contains(it)) {
                    isShouldReload = true
                    return@forEach
                }
            }
        }
        // fullUpdate true always takes the network path and selects the refreshed endpoint below.
        if (fullUpdate == true) {
            isShouldReload = true
        }
        // The cached path is taken only when a flow already exists and nothing above asked for a
        // reload; with a null cache the previous flow is returned unchanged.
        if (servicesStatusFlow != null && !isShouldReload) {
            // Serve the cached status without calling the network.
            servicesStatusCache?.let { cache ->
                cache.toString()
                servicesStatusFlow = flow {
                    emit(ApiResult.Success(cache))
                }
            }
        } else {
            isShouldReload
            // Stored before the request, so the next call compares against this list even if the
            // request fails.
            servicesKey = requestedServices
            @Suppress("UNCHECKED_CAST")
            servicesStatusFlow = performFlowOperation({ servicesStatusCache } as () -> ServicesStatus, { servicesStatusMap(it) }) {
                val response = if (fullUpdate == true) {
                    (api as DashboardApi).getServicesStatusRefreshed(contractId, requestedServices, true)
                } else {
                    (api as DashboardApi).getServicesStatus(contractId, requestedServices)
                }
                if (response.isSuccessful) {
                    response.body().toString()
                    val newStatusClass = response.body()?.statusClass
                    // While the box reports REBOOT, CONNECTING or OTHER, isShouldReload stays set,
                    // so the next call goes to the network again.
                    isShouldReload = newStatusClass == ServicesStatus.StatusClass.REBOOT ||
                        newStatusClass == ServicesStatus.StatusClass.CONNECTING ||
                        newStatusClass == ServicesStatus.StatusClass.OTHER
                    // Connected means internet AVAILABLE and class CONNECTED. Any other result
                    // while the state is not IDLE re-asserts REBOOT_IN_PROGRESS, and so does an
                    // unsuccessful response.
                    val connected = response.body()?.internet == ServicesStatus.ServiceStatusEnum.AVAILABLE &&
                        response.body()?.statusClass == ServicesStatus.StatusClass.CONNECTED
                    if (!connected && state.value != ElbedexRebootState.IDLE) {
                        notifyRebootClicked()
                    }
                } else if (state.value != ElbedexRebootState.IDLE) {
                    notifyRebootClicked()
                }
                if (!response.isSuccessful) {
                    val errorBody = response.errorBody()
                    // The error body is decoded as a ServicesStatus to recover its code; a body
                    // that does not decode gives null.
                    val error: ServicesStatus? = if (errorBody != null) {
                        try {
                            ApiUtils.json.decodeFromString(ServicesStatus.serializer(), errorBody.string())
                        } catch (e: Exception) {
                            errorBody.string()
                            null
                        }
                    } else {
                        null
                    }
                    when (response.code()) {
                        // 404 caches a not-found status and forces a reload; 421 caches internet
                        // DISCONNECTED without touching the reload flag.
                        404 -> {
                            isShouldReload = true
                            servicesStatusCache = ServicesStatus(isLoading = false, isNotFound = true, code = error?.code)
                        }
                        421 -> {
                            servicesStatusCache = ServicesStatus(internet = ServicesStatus.ServiceStatusEnum.DISCONNECTED, code = error?.code)
                        }
                        else -> {
                            // Retrofit's body() is null for an unsuccessful response, so this
                            // usually uses the decoded error: it is cached, a reload is forced and
                            // ServicesStatusError is thrown out of the block.
                            val body = response.body()
                            if (body != null) {
                                servicesStatusCache = body
                            } else if (error != null) {
                                error.toString()
                                servicesStatusCache = error
                                isShouldReload = true
                                throw ServicesStatusError(error)
                            }
                            // With neither a body nor a decodable error, a generic status that is
                            // neither loading nor not-found is cached and a reload is forced.
                            isShouldReload = true
                            servicesStatusCache = ServicesStatus(isLoading = false, isNotFound = false)
                        }
                    }
                }
                response
            }
            // Keep polling while the box is rebooting, connecting or in an unknown state.
            when(servicesStatusCache?.statusClass) {
                ServicesStatus.StatusClass.REBOOT -> isShouldReload = true
                ServicesStatus.StatusClass.CONNECTING -> isShouldReload = true
                ServicesStatus.StatusClass.OTHER -> isShouldReload = true
                else -> isShouldReload = false
            }
        }
        // Never null here, because the else branch always assigns the flow and the cached branch
        // is reached only when it was already set.
        return servicesStatusFlow!!
    }

    /**
     * Every status passing through the mapping step becomes the cache that isEcoMode and the
     * cached path of getServicesStatus read.
     */
    private fun servicesStatusMap(status: ServicesStatus): ServicesStatus {
        servicesStatusCache = status
        return status
    }

    /**
     * Plain read: it stores the schedule without changing any reload flag, unlike
     * loadCurrentSchedule.
     */
    suspend fun loadSchedule(): ApiResult<ScheduleValue> =
        getGenericNetworkResponse {
            (api as DashboardApi).getSchedule(contractId)
        }.also { api -> if (api is ApiResult.Success) { this.scheduleValue = api.data } }

    suspend fun loadWifiStatus(): ApiResult<WifiState> =
        getGenericNetworkResponse {
            (api as DashboardApi).getWifiState(contractId)
        }.also { api -> if (api is ApiResult.Success) { this.wifiState = api.data } }

    /**
     * Adding a slot marks every cache stale and keeps the schedule the server returns.
     */
    suspend fun saveScheduleSlot(slot: ScheduleSlot): ApiResult<ScheduleValue> =
        getGenericNetworkResponse {
            (api as DashboardApi).addScheduleSlot(contractId, slot)
        }.also { api -> if (api is ApiResult.Success) { mustReload(); this.scheduleValue = api.data } }

    suspend fun updateScheduleSlot(slot: ScheduleSlot): ApiResult<ScheduleValue> =
        getGenericNetworkResponse {
            (api as DashboardApi).updateScheduleSlot(contractId, slot.id, slot)
        }.also { api -> if (api is ApiResult.Success) { mustReload(); this.scheduleValue = api.data } }

    suspend fun updateRestrictions(restrictions: InternetRestrictions): ApiResult<InternetRestrictions> =
        getGenericNetworkResponse {
            ClearSlotRestrictionsCall(this, restrictions)()
        }.also { api -> if (api is ApiResult.Success) { mustReload(); this.internetRestrictions = api.data } }

    suspend fun saveRestrictions(restrictions: InternetRestrictions): ApiResult<InternetRestrictions> =
        getGenericNetworkResponse {
            (api as DashboardApi).addInternetRestrictionSlot(contractId, restrictions)
        }.also { api -> if (api is ApiResult.Success) { mustReload(); this.internetRestrictions = api.data } }

    /**
     * Both flags default to null, so one can change without sending the other. After a Success
     * only the non-null fields of the reply are copied into the cached internetRestrictions, and
     * nothing is copied while no restrictions are cached.
     */
    suspend fun updateRestrictionFlags(
        deviceId: String,
        isBlocked: Boolean? = null,
        scheduleEnable: Boolean? = null
    ): ApiResult<InternetRestrictions> =
        getGenericNetworkResponse {
            (api as DashboardApi).updateInternetRestrictions(contractId, InternetRestrictions(id = deviceId, scheduleEnable = scheduleEnable, isPermanentRestrictionsActive = isBlocked))
        }.also { api ->
            if (api is ApiResult.Success) {
                scheduleReload = true
                restrictionsReload = true
                api.data.isPermanentRestrictionsActive?.let { this.internetRestrictions?.isPermanentRestrictionsActive = it }
                api.data.scheduleEnable?.let { this.internetRestrictions?.scheduleEnable = it }
            }
        }

    /**
     * Sends a whole ScheduleValue, while updateScheduleState sends only its enable field.
     */
    suspend fun saveSchedule(value: ScheduleValue): ApiResult<ScheduleValue> =
        getGenericNetworkResponse {
            (api as DashboardApi).updateSchedule(contractId, value)
        }.also { api -> if (api is ApiResult.Success) { mustReload(); this.scheduleValue = api.data } }

    companion object {
        /** Reads the "timestamp" query parameter of the Location header, 0 when missing or invalid. */
        fun getRetryTimestamp(response: Response<*>): Long =
            try {
                val location = response.headers().get("Location")
                val uri = location?.let { Uri.parse(it) }
                // With no Location header, or no timestamp parameter, this gives null, whose
                // toString is "null", so toLong throws and the catch returns 0;
                // "...?timestamp=1700" gives 1700.
                uri?.getQueryParameter("timestamp").toString().toLong()
            } catch (e: Throwable) {
                0L
            }

        /**
         * Decodes the body only for a 2xx response. An empty body, a body that does not decode and
         * any error response all give a default ElbeDexInstallationStatusResponse, so no exception
         * leaves this method.
         */
        fun parseInstallationStatus(response: Response<ResponseBody>): ElbeDexInstallationStatusResponse {
            if (response.isSuccessful) {
                return try {
                    response.body()?.string()?.let {
                        ApiUtils.json.decodeFromString(ElbeDexInstallationStatusResponse.serializer(), it)
                    } ?: ElbeDexInstallationStatusResponse()
                } catch (e: Exception) {
                    ElbeDexInstallationStatusResponse()
                }
            }
            return ElbeDexInstallationStatusResponse()
        }
    }
}
