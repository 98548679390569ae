/*
 * Holds the state of a help screen. It rebuilds one HelpUIState snapshot from private fields each
 * time a load step changes: the active-discussion flag, the filtered general actions, the TV
 * actions and their error flags. getParcousLineItems, getTvLineItems and getStatus each write a
 * full snapshot that reuses the other steps' last values, so they can finish in any order. The two
 * action loaders share and overwrite equipmntManager. Survey preference, list scrolling, an index,
 * contracts and identification LiveData are also kept here.
 */
package com.orange.care.help

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.model.ApiResult2
import app.billing.ApiClientFactory
import app.config4.RemoteConfig
import app.config4.ProviderRegistry
import app.equipment.EquipmentCache
import app.identification2.IdentificationApiController
import app.navigation.links.AppConfig
import app.portfolio.ContractsViewModel
import app.util5.getBoolean2
import app.util5.putBoolean2
import com.orange.care.djingo.BotInfo
import com.orange.care.djingo.models.HelpContractItem
import com.orange.care.djingo.network.DjingoManager
import com.orange.care.djingo.resetBotmanInfo
import com.orange.care.equipment.manager.DeviceRepository
import com.orange.care.equipment.manager.ExtraInfo
import com.orange.care.equipment.model.Action
import com.orange.care.help.screens.state.HelpUIState
import com.orange.care.portfolio.model.Contracts
import com.orange.care.rdv.model.identification.IdentificationResponse
import androidx.compose.foundation.lazy.LazyListState
import equipment.tag.ActionIds
import identification.cache.IdentificationCache
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import session.AppSession

import session.getContractsViewModel
class HelpViewModel : ViewModel() {

    val helpUIState: StateFlow<HelpUIState<*>> get() = _helpUIState
    /**
     * The positional Success arguments, as the loaders use them: discussion flag, general actions,
     * general-loading flag, general error, TV actions, TV-loading flag, TV error; all start empty
     * or false.
     */
    private val _helpUIState =
        MutableStateFlow<HelpUIState<*>>(
            HelpUIState.Success(
                false,
                null,
                false,
                false,
                null,
                false,
                false
            )
        )
    /**
     * The UI sets this; while it is null, scrollUp does nothing.
     */
    var screenListState: LazyListState? = null

    /**
     * getIdentification replaces this reference with the cache's LiveData rather than posting into
     * it; getContracts does the same for contracts.
     */
    var identification: MutableLiveData<ApiResult2<IdentificationResponse>> =
        MutableLiveData()
    var contracts: MutableLiveData<ApiResult2<Contracts>> = MutableLiveData()
    /**
     * Assigned by getTvLineItems, and by getParcousLineItems only when its usage code is non-null;
     * the last call wins.
     */
    private lateinit var equipmntManager: DeviceRepository
    val helpContractsList = mutableListOf<HelpContractItem>()
    /**
     * Its cid is passed to EquipmentCache.getManager and may be null.
     */
    var currentContract: HelpContractItem? = null
    /**
     * Compose state that only setSurveyClicked turns to false.
     */
    var isSurveyVisible = mutableStateOf(true)
    var initialUsageCode: String? = null
    var initialUsageCodeTv: String? = null
    var initialActionId: String? = null
    var djingoManager: DjingoManager? = null
    /**
     * Assigned in init from the session, then passed to ContractsViewModel.fetchCarrousel.
     */
    private var contractsManager: ContractsViewModel
    /**
     * Written only by getStatus but copied into every snapshot, so loaders keep the last known
     * session result.
     */
    private var hasActiveDiscussion = false
    var fragment: HelpFragment? = null
    /**
     * Empty while loading, filtered on success, null after a failed load.
     */
    private var actionsList: List<Action>? = null
    private var _isActionError = false
    var currentIndex = MutableStateFlow(0)
    private var tvActionsList: List<Action>? = null
    private var _isTvActionError = false

    /**
     * Runs on each ViewModel creation and copies three remote-config values into the global
     * BotInfo.
     */
    init {
        BotInfo.messageTempo=RemoteConfig.getLong("djingoGetMessageTempo")
        BotInfo.assistanceUrl=RemoteConfig.getString("djingoAssistanceURL")
        BotInfo.messageBase= RemoteConfig.getString("djingoForcedUserMessage")
        contractsManager = AppSession.getContractsViewModel()
    }
    /**
     * Keeps at most eight actions, in the fixed order of the find calls below, taking the first
     * match for each id. Unknown ids and repeats are dropped, and a null input gives an empty
     * list. For example, [SETUP_GUIDE, other, MOBILE_BREAKAGE] becomes [MOBILE_BREAKAGE,
     * SETUP_GUIDE].
     */
    private fun filterActions(actions: List<Action>?): List<Action> {
        val filteredActions = mutableListOf<Action>()
        actions?.find { action -> action.id == ActionIds.ID_MOBILE_BREAKAGE.id }?.let { AdstextValue ->
                filteredActions.add(AdstextValue) }
        actions?.find { action -> action.id == ActionIds.ID_SECOND_PRIORITY.id }?.let { dataValue -> filteredActions.add(dataValue) }
        actions?.find { action -> action.id == ActionIds.ID_MLB_NETWORK_QUALITY.id }?.let { smsValue -> filteredActions.add(smsValue) }
        actions?.find { action -> action.id == ActionIds.ID_FOURTH_PRIORITY.id }?.let { minuteValue -> filteredActions.add(minuteValue) }
        actions?.find { action -> action.id == ActionIds.ID_SETUP_GUIDE.id }?.let { minuteValue -> filteredActions.add(minuteValue) }
        actions?.find { action -> action.id == ActionIds.ID_SIXTH_PRIORITY.id }?.let { minuteValue -> filteredActions.add(minuteValue) }
        actions?.find { action -> action.id == ActionIds.ID_MLB_DEVICES.id }?.let { minuteValue -> filteredActions.add(minuteValue) }
        actions?.find { action -> action.id == "movingHouse" }?.let { minuteValue -> filteredActions.add(minuteValue) }
        return filteredActions
    }

    /**
     * Creates the shared identification cache on the first call and reuses it afterwards.
     * initManagerCache runs inside apply, before the field is assigned.
     */
    private fun getIdentificationManager() : IdentificationCache {

        if (IdentificationApiController.api == null) {
            val context = ProviderRegistry.getContextProvider().getContext()
            IdentificationApiController.api = IdentificationCache(
                context,
                ApiClientFactory(
                    context,
                    AppConfig.baseUrl,
                    true
                )
            ).apply {
                initManagerCache()
            }
        }

        return IdentificationApiController.api!!
    }


    /**
     * Clears both action lists and error flags, then emits a snapshot with the general-loading
     * flag set. With a null usageCode no request runs, and that loading snapshot is the last one
     * emitted.
     */
    fun getParcousLineItems(usageCode: String?) {
        viewModelScope.launch {
            actionsList = listOf()
            tvActionsList = listOf()
            _isActionError = false
            _isTvActionError = false
            // The TV list here is the empty list just set, so TV actions also show as empty during
            // this load.
            _helpUIState.value = HelpUIState.Success(hasActiveDiscussion,
                null,
                true,
                false,
                tvActionsList,
                false,
                false)
            usageCode?.let {
                equipmntManager = EquipmentCache.getManager(currentContract?.cid, usageCode)
                val response = equipmntManager.getGenericNetworkResponse(false,ExtraInfo(equipmntManager, usageCode)::invoke)

                // Failure and any other result type are handled the same way: the general list
                // becomes null and the error flag is set.
                when (response) {
                    is ApiResult2.Success -> {
                        // Only the ids known to filterActions reach the UI; see the example there.
                        actionsList  = filterActions(response.data.actions)
                        _helpUIState.value = HelpUIState.Success(hasActiveDiscussion,
                            actionsList,
                            false,
                            false,
                            tvActionsList,
                            false,
                            _isTvActionError)
                    }
                    is ApiResult2.Failure -> {
                        actionsList  = null
                        _isActionError = true
                        _helpUIState.value = HelpUIState.Success(hasActiveDiscussion,
                            null,
                            false,
                            _isActionError,
                            tvActionsList,
                            false,
                            _isTvActionError)
                    }
                    else -> {
                        actionsList  = null
                        _isActionError = true
                        _helpUIState.value = HelpUIState.Success(hasActiveDiscussion,
                            null,
                            false,
                            _isActionError,
                            tvActionsList,
                            false,
                            _isTvActionError)
                    }
                }
            }
        }
    }
    /**
     * Replaces whatever was shown with Loading first. If djingoManager is null, the response is
     * null, the else branch does nothing, and the state stays Loading.
     */
    fun getStatus() {
        viewModelScope.launch {
            _helpUIState.value = HelpUIState.Loading
            val response = djingoManager?.getStatus()
            when (response) {
                is ApiResult2.Success -> {
                    val statusResponse = response.data
                    // An invalid session clears the bot information both locally and through the
                    // manager before the flag is recorded.
                    if(!statusResponse.sessionIsValid){
                        resetBotmanInfo()
                        djingoManager?.deleteBotInfo()
                    }
                    hasActiveDiscussion = statusResponse.sessionIsValid
                   // Both error slots are passed as false here, whatever _isActionError and
                   // _isTvActionError currently hold.
                   _helpUIState.value = HelpUIState.Success(hasActiveDiscussion,
                        actionsList,
                        false,
                        false,
                        tvActionsList,
                        false,
                        false)
                }
                is ApiResult2.Failure -> {
                    _helpUIState.value = HelpUIState.Error
                }
                else -> {}
            }
        }
    }

    /**
     * Loads the TV actions without filtering them and keeps the general actions and their error
     * flag from the last general load.
     */
    fun getTvLineItems() {
        viewModelScope.launch {
            tvActionsList = listOf()
            _isTvActionError = false
            // Sets the TV-loading slot and leaves the general slots as they were.
            _helpUIState.value = HelpUIState.Success(hasActiveDiscussion,
                actionsList,
                false,
                false,
                null,
                true,
                false)

            // Overwrites the equipmntManager shared with getParcousLineItems.
            equipmntManager = EquipmentCache.getManager(currentContract?.cid, "21001") //("21001" is the code for the tv service)
            val response = equipmntManager.getGenericNetworkResponse(false,ExtraInfo(equipmntManager, "21001")::invoke)
            when (response) {
                is ApiResult2.Success -> {
                    // On success the unfiltered action list is stored and also passed directly
                    // into the snapshot.
                    val equipement = response.data
                    tvActionsList = equipement.actions
                    _helpUIState.value = HelpUIState.Success(hasActiveDiscussion,
                        actionsList,
                        false,
                        _isActionError,
                        equipement.actions,
                        false,
                        false)
                }
                is ApiResult2.Failure -> {
                    // Both the failure branch and the catch-all branch null the TV list and set
                    // its error flag.
                    tvActionsList = null
                    _isTvActionError= true
                    _helpUIState.value = HelpUIState.Success(hasActiveDiscussion,
                        actionsList,
                        false,
                        _isActionError,
                        null,
                        false,
                        _isTvActionError)
                }
                else -> {
                    tvActionsList = null
                    _isTvActionError = true
                    _helpUIState.value = HelpUIState.Success(hasActiveDiscussion,
                        actionsList,
                        false,
                        _isActionError,
                        null,
                        false,
                        _isTvActionError)
                }
            }
        }
    }

    /**
     * Reads the same preference key that setSurveyClicked writes, defaulting to false when it has
     * never been set.
     */
    fun hasSurveyBeenClicked(context: Context): Boolean {
        return context.getBoolean2("pref_has_help_survey_been_seen", false)
    }


    /**
     * scrollToItem suspends, so it runs inside viewModelScope.
     */
    fun scrollUp() {
        viewModelScope.launch {
            screenListState?.scrollToItem(0)
        }
    }

    /**
     * Hides the survey whatever isClicked is, then stores isClicked under the shared key.
     */
    fun setSurveyClicked(context: Context, isClicked: Boolean) {
        isSurveyVisible.value = false
        context.putBoolean2("pref_has_help_survey_been_seen", isClicked)
    }
    fun updateCurrentIndex(newIndex: Int) {
        currentIndex.value = newIndex
    }
    /**
     * The result of fetchCarrousel is cast to MutableLiveData; any other LiveData type would throw
     * ClassCastException here.
     */
    fun getContracts() {
        viewModelScope.launch {
            contracts = ContractsViewModel.fetchCarrousel(contractsManager) as MutableLiveData<ApiResult2<Contracts>>
        }
    }
    /**
     * getIdentificationManager builds the cache on the first call; the cast has the same
     * ClassCastException risk as in getContracts.
     */
    fun getIdentification() {
        viewModelScope.launch {
            identification = getIdentificationManager().getIdentificationLiveData() as MutableLiveData<ApiResult2<IdentificationResponse>>
        }
    }

}
