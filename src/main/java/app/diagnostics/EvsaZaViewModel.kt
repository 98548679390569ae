package app.diagnostics

import analytics4.AnalyticsTracker
import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.model.ApiResult2
import app.equipment.MlbCommEquipmentCache
import com.orange.care.equipment.manager.CommandApiClient
import com.orange.care.equipment.manager.FetchByInputCall
import com.orange.care.mlb.model.MlbCommResponseAdMessage
import com.orange.care.mlb.model.MlbCommResponseAdReport
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * State of the guided self-diagnosis of the box (WAN KO flow): the screens read it, the flow steps in
 * this package (checkProductClass, loadStatus, checkDiagnosticsErrors, pollDiagnosticsState,
 * ChannelIdLoadLambda, handleAdMessages, AccessPollLambda, pollingStatus) drive it through the box's
 * diagnostics channel (the CommandApiClient of the contract).
 */
class EvsaZaViewModel : ViewModel() {

    /** Outcome of the box model check; the root screen waits while NOT_INITIALIZED. */
    enum class ProductState { NOT_INITIALIZED, LB_3, NOT_LB_3, ERROR }

    /** Report shown by the report screen; the order is the one its ordinal branches use (2 to 4). */
    enum class ElbedexStatus { NOT_INITIALIZED, NOTHING, NO_ACCESS, NO_PROBLEMO, CORRECTED }

    /** WARNING until a test off Wi-Fi has failed once, then ERROR. */
    enum class WifiWanStatus { WARNING, ERROR }

    enum class UserInputEvent { DISABLE_USER_INPUT }

    /** Step of the diagnosis; the order is the one WanAutodiagStateAction dispatches on (0 to 12). */
    enum class DiagnosticResult {
        NOT_INITIALIZED,
        CHECK_LB3,
        LIST_DIAGNOSTICS,
        AD_MESSAGE_TYPE_1_INFO,
        AD_MESSAGE_TYPE_2_INTERRACT,
        AD_MESSAGE_TYPE_4_INTERRACT,
        AD_MESSAGE_TYPE_5_INTERRACT,
        AD_REPORT_REBOOTING,
        AD_REPORT_REBOOTING_DIFFERENT_SSID,
        RESULT_NO_ACCESS,
        RESULT_CORRECTED,
        RESULT_NO_PROBLEMO,
        FINISH_AND_LAUNCH_ATOL_IF_POSSIBLE,
        LIST_MESSAGES,
    }

    var contractId: String? = null
    var screenId: String? = null
    var diagExitCode: String = ""
    var elbedexStatus = ElbedexStatus.NOT_INITIALIZED
    var status = WifiWanStatus.WARNING

    val productState = MutableLiveData(ProductState.NOT_INITIALIZED)
    @JvmField val diagnosticState = MutableLiveData(DiagnosticResult.NOT_INITIALIZED)
    @JvmField val userInputEvent = MutableLiveData<UserInputEvent>()

    /** Elapsed milliseconds of the answer countdown, which lasts durationSeconds. */
    @JvmField val countdownProgress = MutableLiveData(0)
    @JvmField var durationSeconds = 60
    @JvmField var firstAccessExpired = false
    @JvmField var secondAccessExpired = false
    var countdownTimer: CountDownTimer? = null

    var adMessage: MlbCommResponseAdMessage? = null
    var adReport: MlbCommResponseAdReport? = null
    var channelId = 0
    var wifiSsid = ""
    var startTime = -1L

    // end flags of the three polling loops
    var noAccess = false
    var pollingFinished = false
    var adMessageDone = false

    /** Label of the answer last given, tracked with the answer. */
    var answerLabel: String? = null
    private var accessJob: Job? = null

    /** The diagnostics channel of the box of the contract. */
    fun getCommandApiClient(): CommandApiClient? = contractId?.let { MlbCommEquipmentCache.getManager(it) }

    /** HOME or ANYWHERE; sent as CUSTOMERLOCATION with the internet KO page. */
    fun setLocation(location: String) {
        getCommandApiClient()?.apiBaseUrl = location
    }

    /** Checks the box model of the contract for the root screen. */
    fun check() {
        viewModelScope.launch { checkProductClass() }
    }

    /** Starts the answer countdown over durationSeconds. */
    fun startCountdown() {
        countdownTimer?.cancel()
        countdownProgress.value = 0
        countdownTimer = ProgressCountdownTimer(this, durationSeconds * 1000L).start()
    }

    /** Keeps the label of the answer (a button label, or par_defaut when the countdown ran out). */
    fun setDisplayText(text: String) {
        answerLabel = text
        track(text)
    }

    /** Sends the answer to the box; the event loop then goes on with the box's next message. */
    fun applyInputText(text: String) {
        countdownTimer?.cancel()
        userInputEvent.value = UserInputEvent.DISABLE_USER_INPUT
        viewModelScope.launch {
            val manager = getCommandApiClient() ?: return@launch
            val result = manager.getGenericNetworkResponse(false) { FetchByInputCall(manager, text)() }
            if (result !is ApiResult2.Success) diagnosticState.value = DiagnosticResult.RESULT_NO_ACCESS
        }
    }

    /**
     * Back on the screen during a reboot: on another Wi-Fi network than the one of the diagnosis the
     * user is asked to reconnect, else the box access is polled until it answers again.
     */
    fun checkConnection() {
        val state = diagnosticState.value
        if (state != DiagnosticResult.AD_REPORT_REBOOTING && state != DiagnosticResult.AD_REPORT_REBOOTING_DIFFERENT_SSID) return
        if (wifiSsid.isNotEmpty() && DiagnosticsHelper.currentWifiSsid() != wifiSsid) {
            diagnosticState.value = DiagnosticResult.AD_REPORT_REBOOTING_DIFFERENT_SSID
        } else {
            diagnosticState.value = DiagnosticResult.AD_REPORT_REBOOTING
            if (accessJob?.isActive != true) accessJob = viewModelScope.launch { AccessPollLambda(this@EvsaZaViewModel).poll() }
        }
    }

    /** The user chose not to change networks: check again. */
    fun reload() = checkConnection()

    /** Tracks a step of the diagnosis with its return code (__ok, KOSI, KORG, or the answer given). */
    fun track(code: String) {
        AnalyticsTracker.trackEvent(
            48, "digital_home", "lancement_test_wan_ko_elbedex", "lancement_test_wan_ko_elbedex", code,
            contractId = contractId, extras = hashMapOf("knbCodeRetour" to code),
        )
    }

    fun reportError(code: String) = track(code)

    /** Tracks the box model found, and whether it is an Elbedex 3. */
    fun reportProductClass(isLb3: Boolean, productLabel: String) {
        AnalyticsTracker.trackEvent(
            48, "digital_home", "intro_wan_ko_elbedex", productLabel, null,
            contractId = contractId, extras = hashMapOf("isLb3" to isLb3.toString(), "knbCodeRetour" to if (productLabel.isEmpty()) "KOSI" else "__ok"),
        )
    }

    override fun onCleared() {
        countdownTimer?.cancel()
    }
}
