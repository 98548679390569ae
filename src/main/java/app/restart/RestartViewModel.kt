/*
 * Holds the restart screen state: the step, progress, message and running countdown timer.
 * restartRouter or loadNetworkInfo sets IN_PROGRESS and launches RestartRequestJob, which may
 * start RestartCountdownTimer. The timer and InternetCheckJob then update progress, message and
 * timer through this object. Every job resolves its equipment manager through getEquipmentManager.
 */
package app.restart

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import app.equipment.HomeLanEquipmentCache
import session.AppSession
import session.getContractsViewModel
import analytics4.AnalyticsTracker.EventAction
import analytics4.AnalyticsTracker.EventCategory
import analytics4.AnalyticsTracker.EventStatus
import com.orange.care.equipment.manager.HomeLanManager
import com.orange.care.stat.model.Param
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.UUID

class RestartViewModel : ViewModel() {

    // cid de l'équipement ; null → cid par défaut de la session
    var deviceId: String? = null

    // Durée prévue du redémarrage, en secondes
    var remainingSeconds: Long = 0L

    // Timer actif (CountDownTimer Android) — null = pas de redémarrage en cours
    var countdownTimer: RestartCountdownTimer? = null

    // Progression de 0.0 à 1.0
    val progress = MutableStateFlow(0f)

    // Message affiché, mis à jour par RestartCountdownTimer.onTick
    val message: MutableState<String> = mutableStateOf("")

    // Étape courante de l'écran
    private val _step: MutableState<RestartStep> = mutableStateOf(RestartStep.WELCOME)
    /**
     * Read-only view of the Compose state, so only setStep changes the step, and Compose readers
     * recompose on each change.
     */
    val step: RestartStep get() = _step.value

    fun getEquipmentManager(): HomeLanManager {
        val contractManager = AppSession.getContractsViewModel()
        // deviceId takes precedence; when it is null the session's default cid is used, and either
        // is mapped through findMlbExternalId before the cache lookup.
        val cid = contractManager.findMlbExternalId(deviceId ?: AppSession.getContractsViewModel().getDefaultCid())
        // A null lookup result becomes an empty string, so the cache always gets a non-null key.
        return HomeLanEquipmentCache.getManager(cid ?: "")
    }

    fun setStep(newStep: RestartStep) {
        this._step.value = newStep
    }

    override fun onCleared() {
        // A CountDownTimer keeps ticking after the ViewModel is cleared unless it is cancelled, so
        // the timer is stopped before super.onCleared.
        countdownTimer?.cancel()
        countdownTimer = null
        super.onCleared()
    }

    /** The welcome button: tracked, then the restart request as in loadNetworkInfo. */
    fun restartRouter() {
        AnalyticsTracker.trackEvent(496, "redemarrer", "redemarrer", "accueil_redemarrer", "redemarrer", null, null, null)
        loadNetworkInfo()
    }

    /** The step is IN_PROGRESS before the request job starts. */
    fun loadNetworkInfo() {
        // Set before the launch so the screen leaves WELCOME at once; RestartRequestJob may later
        // switch it to RETRY.
        setStep(RestartStep.IN_PROGRESS)
        viewModelScope.launch { RestartRequestJob(this@RestartViewModel).run() }
    }

    companion object {
        fun trackEvent(vm: RestartViewModel, status: EventStatus, action: EventAction) {
            AppSession.analyticsTracker.sendEvent(
                category = EventCategory.GENERIC,
                contractId = vm.deviceId,
                status = status,
                params = mutableListOf<Param>().apply {
                    add(Param("rubrique", "M"))
                    add(Param("fonctionnalite", action.name))
                    add(Param("codeCanal", "8"))
                    add(Param("parc", "*****"))
                    add(Param("duree", "0"))
                    // The session id is created once, on the first event that finds none, and
                    // later events reuse it.
                    if (AppSession.sessionId == null) AppSession.sessionId = UUID.randomUUID().toString()
                    add(Param("numeroSession", AppSession.sessionId))
                    add(Param("applicationEmettrice", if (UrlResolver.useSoshTheme) "MYSOSH" else "OMOI"))
                    add(Param("codeIdor", if (UrlResolver.useSoshTheme) "MANDROID" else "OANDROID"))
                },
                extra = null
            )
        }
    }
}
