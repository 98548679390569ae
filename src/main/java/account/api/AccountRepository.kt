/*
 * Reads and updates account data over Retrofit and keeps the latest responses in memory, filled
 * back from the persistent cache of the base manager. `createApi` supplies the `AccountService`
 * that every request goes through via `api`. Authentication results pass through
 * `getAuthenticationFlow`, where `authenticationMap` records each fresh response in memory and in
 * the cache under "ID_AUTHENTICATION". `fillRamFromCache` reads that key and four others back into
 * the nullable fields. `updateContractConsent` builds a consent body from the
 * communication-preferences permission and reports the outcome through callbacks.
 */
package account.api

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ProcessLifecycleOwner
import app.appointment.model.ApiResult2
import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.config4.UrlResolver
import app.navigation.links.AppConfig
import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import app.net2.RetrofitProvider
import app.preferences.CommunicationPreferencesRepository
import com.ob1.core.file.FilesUploadManager
import com.orange.care.account.model.AccountResponse
import com.orange.care.account.model.AuthenticationResponse
import com.orange.care.account.model.AvatarResponse
import com.orange.care.account.model.ChangeCivilityPerson
import com.orange.care.account.model.ChangeCivilityResponse
import com.orange.care.account.model.CivilityChangePost
import com.orange.care.account.model.ConfidentialityResponse
import com.orange.care.account.model.PutConsentsBody
import com.orange.care.cache.model.AttributeCache
import com.orange.care.compref.model.Permission
import com.orange.care.rdv.model.account.ContactInformations
import communication.preferences.CommunicationPreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit

class AccountRepository(
    context: Context,
    provider: RetrofitProvider
) : AbstractCacheManager<AccountService>(context, provider) {
    /**
     * Builds the service through `RetrofitFactory` with the shared `ApiUtils.json` settings and a
     * JSON media type, so the request and response bodies of `AccountService` use that serializer.
     */
    override fun createApi(builder: Retrofit.Builder): AccountService {
        return RetrofitFactory.createService(
            MediaType.Companion, "application/json; charset=UTF8", ApiUtils.json, builder,
            AccountService::class.java
        ) as AccountService
    }

    fun updateContractConsent(
        onSuccess: () -> Unit,
        onError: () -> Unit,
        isAuthorized: Boolean
    ) {
        // Creates the shared preferences repository the first time it is needed; later calls reuse
        // the instance already stored in `CommunicationPreferencesManager.api`.
        if (CommunicationPreferencesManager.api == null) {
            val ctx: Context? =
                ProviderRegistry.contextProvider.getContext()
            // The registry must return a non-null context here, because `ctx!!` throws otherwise.
            CommunicationPreferencesManager.api = CommunicationPreferencesRepository(
                ctx!!,
                ApiClientFactory(ctx, AppConfig.preferencesBaseUrl, true)
            )
        }
        val repository: CommunicationPreferencesRepository? =
            CommunicationPreferencesManager.api
        val permission: Permission? = repository!!.findPermission()
        var body = PutConsentsBody()
        body.type = "contractMobile"

        if (isAuthorized) {
            body.state = "authorized"
        } else {
            body.state = "unauthorized"
        }
        // The contact falls back from `publicNumber` to `contact` and then to an empty string, so
        // a missing permission still produces a body; if both fields are null, `contactValue` is
        // "".
        val contact: String = permission?.publicNumber ?: permission?.contact ?: ""
        body.contactValue = contact

        var requestBody = ApiUtils.json.encodeToString(PutConsentsBody.serializer(), body)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        MainScope().launch {
            val consentLiveData = performGetOperation {
                (api as AccountService).updateConsent(requestBody, "1325")
            }
            // The observer is tied to the process lifecycle rather than to a screen, so the result
            // can arrive after the calling UI has gone.
            consentLiveData.observe(ProcessLifecycleOwner.get()) { result ->
                when (result.status) {
                    ApiResult2.Status.SUCCESS -> {
                        // Removing the observer on the first SUCCESS or ERROR makes each callback
                        // fire at most once. Any other status is ignored and observation
                        // continues.
                        consentLiveData.removeObservers(ProcessLifecycleOwner.get())
                        onSuccess()
                    }
                    ApiResult2.Status.ERROR -> {
                        consentLiveData.removeObservers(ProcessLifecycleOwner.get())
                        onError()
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Declared `lateinit`, so it must be assigned before it is read, or the read throws.
     */
    lateinit var filesUploadManager: FilesUploadManager
    /**
     * These in-memory copies are restored from the cache by `fillRamFromCache`;
     * `authenticationCache` is also refreshed by `authenticationMap`.
     */
    var confidentialityResponse: ConfidentialityResponse? = null
    var accountResponse: AccountResponse? = null
    var changeCivilityResponse: ChangeCivilityResponse? = null
    var avatarResponse: AvatarResponse? = null
    var authenticationCache: AuthenticationResponse? = null
    var confidentialityLiveData: LiveData<ApiResult2<ConfidentialityResponse>>? = null
    var changeCivilityFlow: Flow<ApiResult2<ChangeCivilityResponse>>? = null
    var avatarLiveData: LiveData<ApiResult2<AvatarResponse>>? = null
    /**
     * Memoized so that repeated calls share one flow until a reload is requested.
     */
    private var authenticationFlow: Flow<ApiResult2<AuthenticationResponse>>? = null

    companion object {
        @JvmStatic
        fun toJsonRequestBody(value: Any?): RequestBody {
            var body: String = when (value) {
                is AvatarResponse -> ApiUtils.json.encodeToString(
                    AvatarResponse.serializer(), value
                )
                is ChangeCivilityPerson -> ApiUtils.json.encodeToString(
                    ChangeCivilityPerson.serializer(), value
                )
                is CivilityChangePost -> ApiUtils.json.encodeToString(
                    CivilityChangePost.serializer(), value
                )
                is ContactInformations -> ApiUtils.json.encodeToString(
                    ContactInformations.serializer(), value
                )
                is AuthenticationResponse -> ApiUtils.json.encodeToString(
                    AuthenticationResponse.serializer(), value
                )
                else -> ""
            }

            return body.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        }
    }


    fun getAuthenticationFlow(): Flow<ApiResult2<AuthenticationResponse>> {
        // The flow is rebuilt only when none exists yet or `isShouldReload` is set; otherwise the
        // same instance is returned.
        if (this.authenticationFlow == null || this.isShouldReload) {

            this.authenticationFlow =
                this.performFlowOperation(
                    this::authenticationCache,
                    this::authenticationMap
                ) {
                    (this.api as AccountService).getAuthentication()
                }
        }
        return this.authenticationFlow!!
    }

    /**
     * Clears the reload flag, so the next `getAuthenticationFlow` call reuses the current flow.
     * The cache write runs on the IO dispatcher without waiting, while the in-memory copy is set
     * at once and the response is returned unchanged.
     */
    private fun authenticationMap(response: AuthenticationResponse): AuthenticationResponse {
        this.isShouldReload = false
        CoroutineScope(Dispatchers.IO).launch {
            updateCache("ID_AUTHENTICATION", response)
        }

        this.authenticationCache = response
        return response
    }

    /**
     * Each key is decoded only if a cached value exists; a missing entry sets its field to null. A
     * decoding failure stops the remaining assignments, so the fields after the failing one keep
     * their earlier values.
     */
    override suspend fun fillRamFromCache() {
        try {
            super.fillRamFromCache()
            this.confidentialityResponse = (this.getFromCache(
                "ID_CONFIDENTIALITY"
            ) as AttributeCache?)?.value
                ?.let { ApiUtils.json.decodeFromString(ConfidentialityResponse.serializer(), it) }
            this.accountResponse = (this.getFromCache(
                "ID_ACCOUNT"
            ) as AttributeCache?)?.value
                ?.let { ApiUtils.json.decodeFromString(AccountResponse.serializer(), it) }
            this.changeCivilityResponse = (this.getFromCache(
                "ID_CHANGE_CIVILITY"
            ) as AttributeCache?)?.value?.let {
                ApiUtils.json.decodeFromString(
                    ChangeCivilityResponse.serializer(),
                    it
                )
            }
            this.avatarResponse = (this.getFromCache(
                "ID_AVATAR"
            ) as AttributeCache?)?.value
                ?.let { ApiUtils.json.decodeFromString(AvatarResponse.serializer(), it) }
            this.authenticationCache = (this.getFromCache(
                "ID_AUTHENTICATION"
            ) as AttributeCache?)?.value?.let {
                ApiUtils.json.decodeFromString(
                    AuthenticationResponse.serializer(),
                    it
                )
            }
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Returns null, so this repository adds no interceptor of its own.
     */
    override fun inject(): Interceptor? {
        UrlResolver.cachedBaseUrl
        return null
    }

}
