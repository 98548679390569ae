/*
 * Keeps the account screen's network results as LiveData, StateFlow and Compose state, filled by
 * coroutines launched in viewModelScope. Each load method gets the shared repository through
 * getRepository, runs one repository operation and writes the result into its field. The account
 * load forwards the repository's LiveData through a forever-observer, which onCleared must detach.
 * The companion builds the repository once and stores it in AccountModule.manager, so every
 * instance and the top-level loader functions use the same repository and cache.
 */
package app.account2

import account.api.AccountFetchLambda
import account.api.AccountRepository
import account.api.ApiFetchSuspend
import account.api.RequestBodySender
import app.account.AccountModule
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.model.ApiResult2
import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.navigation.links.AppConfig
import com.ob1.core.file.FilesUploadManager
import com.orange.care.account.model.AccountResponse
import com.orange.care.account.model.AuthenticationResponse
import com.orange.care.account.model.ChangeCivilityResponse
import com.orange.care.account.model.ContactResponse
import com.orange.care.account.model.PostCivilityAttachmentsResponse
import com.orange.care.rdv.model.account.ContactInformations
import com.orange.care.rdv.model.identification.IdentificationResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AccountViewModel : ViewModel() {
    /**
     * A var because loadIdentification replaces the whole object with the identification cache's
     * LiveData, so callers should read it after that call.
     */
    var identificationLiveData = MutableLiveData<ApiResult2<IdentificationResponse>>()
    /**
     * Starts as Empty so an observer gets a value before updateContactInformations writes the
     * first response.
     */
    val contactLiveData = MutableLiveData<ApiResult2<ContactResponse>>(ApiResult2.Empty)
    /**
     * Written only by postCivilityChange with the multipart upload's response.
     */
    val contactState = MutableStateFlow<ApiResult2<PostCivilityAttachmentsResponse>>(ApiResult2.Empty)
    /**
     * Never reassigned here; loadAccount only sets its value, so observers attached early keep
     * receiving results.
     */
    var accountLiveData = MutableLiveData<ApiResult2<AccountResponse>>()
    /**
     * The repository LiveData being forwarded now, kept so it can be unhooked before a new one is
     * attached or when the view model is cleared.
     */
    private var accountSource: LiveData<ApiResult2<AccountResponse>>? = null
    /**
     * Observer callbacks run on the main thread, so setting value directly here is allowed.
     */
    private val accountObserver = Observer<ApiResult2<AccountResponse>> { accountLiveData.value = it }

    fun loadAccount() {
        viewModelScope.launch {
            val manager = getRepository(this@AccountViewModel)
            val result = manager.performGetOperation(
                cacheBeforeNetwork = true,
                networkCall = { AccountFetchLambda(manager)() }
            )
            // Forwards the result's values into the existing field, so an observer attached before
            // this coroutine runs still sees this result.
            accountSource?.removeObserver(accountObserver)
            // Assumes the repository hands back a MutableLiveData; any other LiveData type throws
            // ClassCastException here.
            val source = result as MutableLiveData<ApiResult2<AccountResponse>>
            accountSource = source
            // observeForever is not tied to a lifecycle, so this observer stays attached until
            // removeObserver is called.
            source.observeForever(accountObserver)
        }
    }

    override fun onCleared() {
        // Without this, the repository's LiveData would keep a reference to this view model after
        // it is cleared.
        accountSource?.removeObserver(accountObserver)
        super.onCleared()
    }

    @JvmField
    val civilityChangeState = MutableStateFlow<ApiResult2<Boolean>>(ApiResult2.Success(false))
    @JvmField
    val authenticationState = MutableStateFlow<ApiResult2<AuthenticationResponse>>(ApiResult2.Empty)
    val civilityState = MutableStateFlow<ApiResult2<ChangeCivilityResponse>>(ApiResult2.Empty)

    /**
     * Gives the flow as a read-only StateFlow, although the field itself stays public and mutable.
     */
    fun getAuthenticationState(): StateFlow<ApiResult2<AuthenticationResponse>> {
        return authenticationState
    }

    /**
     * Unlike getAuthenticationState, this returns the mutable type, so callers can write to it.
     */
    fun getCivilityChangeState(): MutableStateFlow<ApiResult2<Boolean>> {
        return civilityChangeState
    }

    fun loadAuthentication() {
        viewModelScope.launch {
            val manager = getRepository(this@AccountViewModel)
            val flow = manager.performFlowOperation(networkCall = ApiFetchSuspend(manager))
            // collect suspends for as long as the flow emits, and each emission replaces the
            // state. The coroutine ends only when the flow completes or viewModelScope is
            // cancelled.
            flow.collect { value ->
                authenticationState.value = value
            }
        }
    }

    /**
     * Reports the isFirstLoad flag and does not inspect identificationLiveData.
     */
    fun isIdentificationLoaded(): Boolean {
        return isFirstLoad.value
    }

    /**
     * Reports the isCivilityLoading flag, which is true while loading is in progress.
     */
    fun isCivilityLoaded(): Boolean {
        return isCivilityLoading.value
    }

    fun updateContactInformations(ci: ContactInformations) {
        // Each call launches its own coroutine, so overlapping calls each overwrite
        // contactLiveData when they finish.
        viewModelScope.launch {
            val liveData = contactLiveData
            val manager = getRepository(this@AccountViewModel)
            // The contact data is serialised to a JSON body before the call, so later changes to
            // ci do not affect it.
            val payload = AccountRepository.toJsonRequestBody(ci)
            liveData.value = manager.getGenericNetworkResponse(
                call = { RequestBodySender(manager, payload)() }
            )
        }
    }

    companion object {
        // Lazily creates the shared repository on first use.
        @JvmStatic
        fun getRepository(viewModel: AccountViewModel): AccountRepository {
            // The repository is built only while AccountModule.manager is null; later calls return
            // the stored instance whichever view model is passed.
            if (AccountModule.manager == null) {
                val context = ProviderRegistry.getContextProvider().getContext()
                val factory = ApiClientFactory(context, AppConfig.baseUrl, true)
                val repository = AccountRepository(context, factory)
                repository.filesUploadManager = FilesUploadManager()
                // The cache is set up before the repository is stored, so the instance returned
                // always has it initialised.
                repository.initManagerCache()
                AccountModule.manager = repository
            }
            // Not null here because it either existed already or was just assigned above.
            return AccountModule.manager!!
        }
    }

    /**
     * The Compose state fields below are plain flags for the UI; this class only reads isFirstLoad
     * and isCivilityLoading.
     */
    val isNavigating: MutableState<Boolean> = mutableStateOf(false)

    val messageState = mutableStateOf<String?>(null)
    val isCivilityLoading = mutableStateOf(false)

    val isPostInProgress = mutableStateOf(false)
    val isFirstLoad = mutableStateOf(false)
    val isRefreshing = mutableStateOf(false)
}
