package fenrara

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.appointment.model.ApiResult2
import app.config4.ProviderRegistry
import app.link.wps.ActionType
import app.link.wps.LoadState
import app.link.wps.PrerequisiteError
import app.fenrara.Screen
import app.fenrara.ViewState
import app.ui2.ExtenderStatus
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.equipment.manager.AddRoomDeviceCall
import com.orange.care.equipment.manager.DeviceTypeLambda
import com.orange.care.equipment.manager.DiscoverManager
import com.orange.care.equipment.manager.HomeLanManager
import com.orange.care.equipment.manager.GetDeviceListAction
import com.orange.care.equipment.manager.ProductIdsUpdateLambda
import com.orange.care.equipment.manager.RoomDeviceLambda
import com.orange.care.mlb.model.Controls
import com.orange.care.mlb.model.Device
import com.orange.care.mlb.model.DiscoverResponse
import com.orange.care.mlb.model.Room
import com.orange.care.mlb.model.ServicesStatus
import com.orange.care.mlb.model.FenraRa
import com.orange.care.mlb.model.FenraRaPositionTest
import java.net.NetworkInterface
import java.util.Collections
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Drives the extender setup flow: polls the extender's connection status, maps server failures to
 * setup steps, checks Wi-Fi prerequisites and assigns the extender to a room.
 */
class ExtenderSetupViewModel : ViewModel() {

    var configurationAttempt = 0
    var connectionAttempt = 0
    @JvmField
    var isPollingActive = false
    @JvmField
    var isCancelled = false
    var equipmentApi: DiscoverManager? = null
    var equipmentRepository: HomeLanManager? = null
    @JvmField
    var deviceSerial: String? = null
    var controls: Controls? = null

    var sswMacAddress: String? = null
    /** Message of the last failed box action of the status popins ("" when none). */
    var extenderStatusError: String = ""
    /** Box model key ("LB4".."LB7") of the WPS and 5 GHz help link tables; nothing sets it yet. */
    @JvmField
    var linkKey: String? = null
    /** Set once the user chose the tested position. */
    private var positionValidated: Boolean = false
    var ipAddress: String? = null

    var isSsidChecked: Boolean = false
    var isSetupFinished: Boolean = false


    companion object {
        /**
         * Returns the first non-loopback IPv4 address of "wlan0", or "" when there is none or the
         * interface lookup throws.
         */
        fun getLocalWifiAddress(): String {
            try {
                for (intf in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (intf.name != "wlan0") continue
                    for (addr in Collections.list(intf.inetAddresses)) {
                        if (!addr.isLoopbackAddress) {
                            val sAddr = addr.hostAddress ?: continue
                            // IPv6 literals always contain ':', so an address without one is taken as
                            // IPv4.
                            val isIPv4 = sAddr.indexOf(':') < 0
                            if (isIPv4) return sAddr
                        }
                    }
                }
            } catch (_: Exception) {}
            return ""
        }
    }

    // states
    val screen = mutableStateOf(Screen.HOME)
    val connectionStep = mutableStateOf(SetupStep.CONNECTION_INIT)

    private val hasError = mutableStateOf(false)
    val connectionState = mutableStateOf(ExtenderStatus.PENDING)
    val configurationState = mutableStateOf(ExtenderStatus.PENDING)
    val wifiState = mutableStateOf(ExtenderStatus.PENDING)
    val shouldPoll = mutableStateOf(false)

    private val prerequisite = mutableStateOf(ActionType.NONE)

    val dataLoadState = mutableStateOf(LoadState.IDLE)
    /** The load of the box's controls ([ControlsLoader]). */
    val controlsLoadState = mutableStateOf(LoadState.IDLE)
    val loadState = mutableStateOf(LoadState.LOADING)
    val extenders = SnapshotStateList<FenraRa>()
    val serialNumbers = ArrayList<String>()
    val selectedExtender = mutableStateOf<FenraRa?>(null)
    val pairingState = mutableStateOf<LoadState>(LoadState.LOADING)
    val pendingDevice = mutableStateOf<FenraRaPositionTest?>(null)
    val connectionStatus = mutableStateOf<LoadState>(LoadState.IDLE)

    val rooms = SnapshotStateList<Room>()
    @JvmField
    val selectedRoom = mutableStateOf<Room?>(null)

    val pageState = mutableStateOf(LoadState.IDLE)
    val errorMessage = mutableStateOf("")
    val isDiscovering = mutableStateOf(false)

    val resultChannel = MutableStateFlow<ViewState>(ViewState.LoadingState)
    var resultFlow = resultChannel

    fun getHasError(): Boolean = hasError.value

    /** Turns the box's Wi-Fi back on (status popin "standby weak", closed). */
    fun fixWifiState(onSuccess: () -> Unit, onFailure: (String) -> Unit) =
        runBoxAction(onSuccess, onFailure) { it.loadWifiStateByFlag(true) }

    /** Takes the box out of standby (status popin "standby weak", action). */
    fun powerUpAndConnect(onSuccess: () -> Unit, onFailure: (String) -> Unit) =
        runBoxAction(onSuccess, onFailure) { it.loadStandbyForContract(false, null) }

    /** Turns the box's eco mode off (status popin "eco mode weak", closed). */
    fun fixEcoMode(onSuccess: () -> Unit, onFailure: (String) -> Unit) =
        runBoxAction(onSuccess, onFailure) { it.loadStandbyForContract(false, null) }

    /** Asks the box to reboot. */
    fun rebootRequest(onSuccess: () -> Unit, onFailure: (String) -> Unit) =
        runBoxAction(onSuccess, onFailure) { it.getGenericNetworkResponse(call = DeviceTypeLambda(it)::invoke) }

    /** Checks that the box's internet line is back: success once the internet service is available. */
    fun checkDSL(onSuccess: () -> Unit, onFailure: (String) -> Unit) =
        runBoxAction(onSuccess, onFailure) { repo ->
            when (val status = repo.getServicesStatus("internet", true).first()) {
                is ApiResult2.Success ->
                    if (status.data.internet == ServicesStatus.ServiceStatusEnum.AVAILABLE) status
                    else ApiResult2.Failure(Exception(status.data.internet?.toString() ?: ""))
                else -> status
            }
        }

    /**
     * Opens the box's network map (the app's "mlb/map" link) for this contract, from the
     * application context since the view model holds none (status popin "eco mode weak", action).
     */
    fun openMap(onSuccess: () -> Unit, onFailure: (String) -> Unit) {
        try {
            LinkOpener(LinkCatalog.createLink("mlb/map", deviceSerial)).open(ProviderRegistry.getContextProvider().getContext())
            onSuccess()
        } catch (e: Exception) {
            onFailure(e.message ?: "")
        }
    }

    /** Opens the user's default mail app with a new mail (status popin "no internet", action). */
    fun sendDefaultMail(context: Context, onSuccess: () -> Unit, onFailure: (String) -> Unit) {
        try {
            context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")))
            onSuccess()
        } catch (e: ActivityNotFoundException) {
            onFailure(e.message ?: "")
        }
    }

    /**
     * First step of the status popin "no Wi-Fi": turns the box's Wi-Fi on (a guess: the same
     * request as fixWifiState).
     */
    fun wifiRssiMarker(onSuccess: () -> Unit, onFailure: (String) -> Unit) =
        runBoxAction(onSuccess, onFailure) { it.loadWifiStateByFlag(true) }

    /**
     * Second step of the status popin "no Wi-Fi": success when the box's controls, seen from the
     * phone's Wi-Fi address, report WPS available on the 5 GHz Wi-Fi.
     */
    fun switchWps(onSuccess: () -> Unit, onFailure: (String) -> Unit) {
        viewModelScope.launch {
            val boxControls = getControlsList(getLocalWifiAddress())
            if (boxControls?.isWpsAvailableOnWifi5GHz == true) onSuccess() else onFailure("")
        }
    }

    /**
     * Runs one box request of the status popins on [equipmentRepository]: [onSuccess] on success,
     * [onFailure] with the failure's message otherwise.
     */
    private fun runBoxAction(onSuccess: () -> Unit, onFailure: (String) -> Unit, request: suspend (HomeLanManager) -> ApiResult2<*>) {
        val repo = equipmentRepository ?: return onFailure("")
        viewModelScope.launch {
            when (val result = request(repo)) {
                is ApiResult2.Success<*> -> onSuccess()
                is ApiResult2.Failure -> onFailure(result.cause.message ?: "")
                is ApiResult2.Error -> onFailure(result.error ?: "")
                else -> Unit
            }
        }
    }

    /** Closes the error popin. */
    fun dismissError() { setHasError(false) }

    fun setPositionValidated(validated: Boolean) { positionValidated = validated }

    // Buttons of the set-up error popins (app.ui2.ErrorPopin), worked out from their labels.

    /** "Close" after the second failed Wi-Fi connection: the popin goes and the set-up ends. */
    fun close(activity: Activity) {
        dismissError()
        activity.finish()
    }

    /**
     * "Follow" after the second failed Ethernet connection: the Wi-Fi path starts, as for the
     * second failed Ethernet configuration (a guess: the label names no target).
     */
    fun close2(navController: NavController) {
        dismissError()
        navController.navigate("wifi_prerequisite")
    }

    /** "Help" after the second failed Wi-Fi configuration: the help screen of the contract opens. */
    fun close4(context: Context) {
        context.startActivity(ProviderRegistry.getNavigationProvider().help(context, deviceSerial ?: ""))
    }

    /**
     * "Reset the extender" after the second failed Ethernet configuration: the help screen of the
     * contract opens (a guess: the tree has no extender reset request or link).
     */
    fun close6(context: Context) {
        context.startActivity(ProviderRegistry.getNavigationProvider().help(context, deviceSerial ?: ""))
    }

    /**
     * "Follow" after the first failed configuration: the configuration is tried again from the
     * pairing step of the path (a guess: configurationAttempt is counted nowhere else).
     */
    fun close3(isWifi: Boolean, navController: NavController) {
        dismissError()
        configurationAttempt++
        navController.navigate(if (isWifi) "wifi_pairing" else "eth_pairing")
    }

    /** "Connect as Wi-Fi extender" after the second failed Ethernet configuration: the Wi-Fi path starts. */
    fun close5(navController: NavController) {
        dismissError()
        navController.navigate("wifi_prerequisite")
    }

    /** "Close" on the extender-too-close popin. */
    fun close7() { dismissError() }

    /** "Relocate" on the extender-too-close popin: the repositioning steps start. */
    fun close8(navController: NavController) {
        dismissError()
        navController.navigate("wifi_repositioning_onboarding")
    }

    /** "Close" on the extender-too-far popin. */
    fun close9() { dismissError() }

    /** "Relocate" on the extender-too-far popin: the repositioning steps start. */
    fun close10(navController: NavController) {
        dismissError()
        navController.navigate("wifi_repositioning_onboarding")
    }

    /** Loads the rooms of the contract into [rooms]; [connectionStatus] follows the load. */
    suspend fun loadRooms() { RoomsLoader(this)(viewModelScope) }

    /** Runs the position test from the phone's Wi-Fi address; [pairingState] follows it. */
    suspend fun getWifiScanList() { WifiPositionFetcher(this)(viewModelScope) }

    /** The box's prerequisite controls seen from [deviceIpAddress]; null when the request fails. */
    suspend fun getControlsList(deviceIpAddress: String): Controls? {
        val api = equipmentApi ?: return null
        return when (val result = api.getGenericNetworkResponse { api.api.getControls(api.contractId, deviceIpAddress)!! }) {
            is ApiResult2.Success -> result.data
            else -> null
        }
    }

    fun getPrerequisite(): ActionType = prerequisite.value

    fun getSelectedRoom(): Room? = selectedRoom.value

    fun setPageState(newState: LoadState) { pageState.value = newState }

    fun setErrorState() {
        // Clears the room choice and the message so the error page starts from an empty selection.
        selectedRoom.value = null
        setErrorMessage("")
        setPageState(LoadState.ERROR)
    }

    fun setConfigurationState(status: ExtenderStatus) {
        configurationState.value = status
    }

    fun setConnectionState(status: ExtenderStatus) {
        connectionState.value = status
    }

    fun setShouldPoll(poll: Boolean) {
        shouldPoll.value = poll
    }

    fun setErrorMessage(message: String) {
        errorMessage.value = message
    }

    fun setConnectionStep(status: SetupStep) {
        connectionStep.value = status
    }

    fun setWifiState(status: ExtenderStatus) {
        wifiState.value = status
    }

    fun setPairingState(status: LoadState) {
        pairingState.value = status
    }

    fun setDataLoadState(status: LoadState) {
        dataLoadState.value = status
    }

    fun setControlsLoadState(status: LoadState) {
        controlsLoadState.value = status
    }

    fun setConnectionStatus(status: LoadState) {
        connectionStatus.value = status
    }

    fun setPrerequisite(status: ActionType) {
        prerequisite.value = status
    }

    fun setHasError(error: Boolean) {
        hasError.value = error
    }

    fun setLoadState(state: LoadState) { loadState.value = state }

    fun removeSerialNumber(serialNumber: String?) {
        // The list is rebuilt from extenders rather than edited, so anything added to
        // serialNumbers by other means is dropped.
        serialNumbers.clear()
        val newList = extenders.filter { it.serialNumber != serialNumber }
        serialNumbers.addAll(newList.map { it.serialNumber })
    }
    /**
     * Polling loop: PENDING and CONNECTED call connectExtender, which fetches the next status and
     * calls back here. The loop ends on SYNCED, on an API failure, when shouldPoll is false, when
     * the timestamp is null, or when equipmentApi is null. Each round adds one level of suspend
     * calls.
     */
    suspend fun onDiscoverResponse(
        discoverResponse: DiscoverResponse,
        connectionType: DiscoverResponse.ConnectionTypeEnum
    ) {
        when (discoverResponse.connectedStatus) {
            DiscoverResponse.ConnectedStatusEnum.PENDING -> { // (1) connection state = IN_PROGRESS
                setConnectionState(ExtenderStatus.IN_PROGRESS)
                setConfigurationState(ExtenderStatus.PENDING)
                connectExtender(
                    connectionType = discoverResponse.connectionType,
                    timestamp = discoverResponse.timestamp,
                    retryAfter = discoverResponse.retryAfter
                )
            }

            DiscoverResponse.ConnectedStatusEnum.CONNECTED -> { // (2) connection state = OK / (3) configuration state = IN_PROGRESS
                setConnectionState(ExtenderStatus.OK)
                setConfigurationState(ExtenderStatus.IN_PROGRESS)
                connectExtender(
                    connectionType = discoverResponse.connectionType,
                    timestamp = discoverResponse.timestamp,
                    retryAfter = discoverResponse.retryAfter
                )
            }

            DiscoverResponse.ConnectedStatusEnum.SYNCED -> {
                sswMacAddress = discoverResponse.sswMACAddress
                discoverResponse.sswIPAddress
                setConnectionState(ExtenderStatus.OK) // (4) connection state = OK
                setConfigurationState(ExtenderStatus.OK) // (4) configuration state = OK
                setShouldPoll(false) // (4) stop polling

                // The connection type passed in by the caller decides this, not the one in the
                // SYNCED response. Only a wifi link gets the position check; other links finish
                // here.
                if (connectionType == DiscoverResponse.ConnectionTypeEnum.wifi) { // (4) Wifi position
                    setWifiState(ExtenderStatus.IN_PROGRESS)
                    delay(1000L)

                    viewModelScope.launch { WifiPositionCheckCoroutine(this@ExtenderSetupViewModel)(this) }
                } else {
                    Unit
                }
            }

            else -> Unit
        }
    }

    /**
     * shouldPoll is checked once, before the wait, so turning it off during the delay does not
     * stop the request that follows.
     */
    private suspend fun connectExtender(
        connectionType: DiscoverResponse.ConnectionTypeEnum,
        timestamp: String?,
        retryAfter: Long?
    ) {
        if (!shouldPoll.value) return

        if (retryAfter != null) {
            // retryAfter is in seconds, so 5 waits 5000 ms.
            delay(retryAfter * 1000L)
        }

        // A null timestamp ends polling, but only after the retryAfter wait has run.
        if (timestamp == null) {
            return
        }

        when (val connectionResponse = equipmentApi?.let {
            it.getGenericNetworkResponse {
                ProductIdsUpdateLambda(serialNumbers, it, connectionType.name, timestamp)()
            }
        }) {
            is ApiResult2.Success -> {
                onDiscoverResponse(connectionResponse.data, connectionType)
            }

            is ApiResult2.Failure -> {
                handleConnectionError(connectionResponse)
            }

            else -> Unit
        }
    }

    /**
     * Branch order matters. With code 424, an in-progress connection is matched first (attempt 1
     * or 2), then an in-progress configuration (attempt 0 or 1). Any other code or attempt count
     * ends in the generic KO step. shouldPoll is left unchanged here.
     */
    fun handleConnectionError(connectionResponse: ApiResult2.Failure) {
        isPollingActive = false
        when {
            connectionResponse.code == 424 &&
                    connectionState.value == ExtenderStatus.IN_PROGRESS && connectionAttempt == 1 -> {
                setConnectionStep(SetupStep.FIRST_CONNECTION_FAILED)
                setConnectionState(ExtenderStatus.KO)
                setHasError(true)
            }

            connectionResponse.code == 424 &&
                    connectionState.value == ExtenderStatus.IN_PROGRESS && connectionAttempt == 2 -> {
                setConnectionStep(SetupStep.SECOND_CONNECTION_FAILED)
                setConnectionState(ExtenderStatus.KO)
                setHasError(true)
            }

            connectionResponse.code == 424 &&
                    configurationState.value == ExtenderStatus.IN_PROGRESS && configurationAttempt == 0 -> {
                setConnectionStep(SetupStep.FIRST_CONFIGURATION_FAILED)
                setConfigurationState(ExtenderStatus.KO)
                setHasError(true)
            }

            connectionResponse.code == 424 &&
                    configurationState.value == ExtenderStatus.IN_PROGRESS && configurationAttempt == 1 -> {
                setConnectionStep(SetupStep.SECOND_CONFIGURATION_FAILED)
                setConfigurationState(ExtenderStatus.KO)
                setHasError(true)
            }

            else -> {
                setConnectionStep(SetupStep.KO)
                setHasError(true)
            }
        }
    }

    /**
     * The first flag that is explicitly false wins. A null flag does not count as false. When no
     * flag is false, or controls is null, the result is KO_CLOSE.
     */
    fun checkPrerequisites() {
        if(controls != null) {
            val state = when {
                controls!!.isWifiEnabled == false -> ViewState.WarningState(PrerequisiteError.PREREQUISITE_WIFI_WIFI_DISABLED)
                controls!!.isWifi5GHzActivated == false -> ViewState.WarningState(PrerequisiteError.PREREQUISITE_WIFI_WIFI_5G_DISABLED)
                controls!!.isWpsAvailableOnWifi5GHz == false -> ViewState.WarningState(PrerequisiteError.PREREQUISITE_WIFI_WPS_DISABLED)
                controls!!.isDeviceConnectedOnElbedex == false -> ViewState.WarningState(PrerequisiteError.PREREQUISITE_WIFI_DISCONNECT_ELBEDEX)
                else -> ViewState.ErrorState(PrerequisiteError.KO_CLOSE) // Default
            }
            resultChannel.value = state
        } else
            resultChannel.value = ViewState.ErrorState(PrerequisiteError.KO_CLOSE)
    }


    /*******************************************************************************************************************
     * Room management
     ******************************************************************************************************************/
    /**
     * Assign Room to extender
     *
     * @param room
     */
    suspend fun attachRoom(room: Room) {
        // A null equipmentApi falls through to the else branch and shows the error page.
        when (val loadRooms =
            equipmentApi?.let { it.getGenericNetworkResponse { GetDeviceListAction(it)() } }) {
            is ApiResult2.Success -> {
                // If a device with the extender's MAC already exists, it is moved to the room.
                // Otherwise a new room device is created. configureDevice returns Unit, so
                // assignRoom runs only when no device matches.
                loadRooms.data?.find { it?.macAddress == sswMacAddress }
                    ?.let { configureDevice(it.deviceId, room.roomId) }
                    ?: assignRoom(room.roomId)
            }

            is ApiResult2.Failure -> when (loadRooms.code) {
                // 404 is treated as having no device list yet, so the room is assigned directly.
                404 -> assignRoom(room.roomId)
                else -> setErrorState()
            }

            is ApiResult2.Empty -> setPageState(LoadState.LOADING)
            else -> setErrorState()
        }
    }

    /**
     * Configure device
     *
     * @param deviceId
     * @param roomId
     */
    private suspend fun configureDevice(deviceId: String?, roomId: String?) {
        when (val configureDevice = equipmentApi?.let {
            it.getGenericNetworkResponse(
                call = RoomDeviceLambda(it, deviceId, sswMacAddress, roomId)::invoke
            )
        }) {
            is ApiResult2.Success -> {
                setPageState(LoadState.SUCCESS)
            }

            is ApiResult2.Empty -> {
                setPageState(LoadState.LOADING)
            }

            else -> setErrorState()
        }
    }

    /**
     * Assign room
     *
     * @param roomId
     */
    private suspend fun assignRoom(roomId: String?) {
        when (val assignRoom = equipmentApi?.let {
            it.getGenericNetworkResponse(
                call = AddRoomDeviceCall(
                    it,
                    selectedExtender.value?.macAddress ?: sswMacAddress,
                    roomId
                )::invoke
            )
        }) {
            is ApiResult2.Success -> {
                setPageState(LoadState.SUCCESS)
            }

            is ApiResult2.Empty -> {
                setPageState(LoadState.LOADING)
            }

            else -> setErrorState()
        }
    }
}
