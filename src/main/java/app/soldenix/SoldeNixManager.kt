/*
 * Manages one contract's payment-mean data: it loads the contract through a Retrofit API, keeps it
 * in memory and in a persisted attribute cache, and posts an IBAN form and mean updates.
 * getSoldeNixContract passes each fetched contract through soldeNixContractMap, which clears the
 * reload flag, saves the contract as JSON under a per-contract key and hands it to updateContract,
 * creating or refreshing ibanFormState. submitIbanForm and submitMeanUpdates both read
 * ibanFormState, build a JSON body with toRequestBody and store their results. submitMeanUpdates
 * force-unwraps ibanFormState, so a contract must have gone through updateContract first;
 * fillRamFromCache sets only soldeNixContract.
 */
package app.soldenix

import android.content.Context
import androidx.lifecycle.LiveData
import app.appointment.model.ApiResult2 as ApiResult
import app.net2.ContractCache
import app.net2.RetrofitProvider
import app.net2.ApiUtils
import app.soldenix.api.SoldeNixApi
import com.orange.care.cache.model.AttributeCache
import pm.CoreModule
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.orange.care.soldenix.model.Iban
import com.orange.care.soldenix.model.IbanForm
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.care.soldenix.model.SoldeNixContract.MeanProcess
import com.orange.care.soldenix.model.SoldeNixUpdatesRequest
import com.orange.care.soldenix.model.SoldeNixUpdatesResponse
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as Serializable2
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit

/**
 * The API is typed Any here, so each call site casts api to SoldeNixApi.
 */
class SoldeNixManager(context: Context, contractId: String, retrofitProvider: RetrofitProvider ) : ContractCache<Any>(context, contractId, retrofitProvider) {
    var contractLiveData: LiveData<ApiResult<SoldeNixContract>>? = null
    var ibanFormResult: ApiResult<IbanForm>? = null
    var updatesResult: ApiResult<SoldeNixUpdatesResponse>? = null

    /*
    Caches
     */
    var soldeNixContract: SoldeNixContract? = null
    /**
     * Holds the contract plus the chosen process, email and phone that both submit methods read.
     */
    var ibanFormState: ContractEditState? = null
    var ibanFormStateCopy: ContractEditState? = null

    /*
    Dernière réponse
     */
    var updatesResponse: SoldeNixUpdatesResponse? = null

    override fun inject(): Interceptor? = null
    /**
     * Uses the shared ApiUtils.json for responses, the same Json instance used to write and read
     * the cached contract.
     */
    override fun createApi(builder: Retrofit.Builder): Any =
        builder
            .addConverterFactory(ApiUtils.json.asConverterFactory("application/json; charset=UTF8".toMediaType()))
            .build()
            .create(SoldeNixApi::class.java)

    fun getSoldeNixContract(forcedUpdate: Boolean): LiveData<ApiResult<SoldeNixContract>> {
        // A new LiveData is created only when none exists, the base class asks for a reload, or
        // the caller forces it; otherwise the same instance is returned, so observers keep one
        // stream.
        if (contractLiveData == null || isShouldReload || forcedUpdate) {
            // With forcedUpdate no cache property is handed to performGetOperation, so the stored
            // soldeNixContract is not offered as a source for this load.
            val cache = if (forcedUpdate) null else ::soldeNixContract
            contractLiveData = performGetOperation(cache, { soldeNixContractMap(it) }) { (api as SoldeNixApi).getSoldeNixContract(contractId) }
        }
        return contractLiveData!!
    }

    private fun soldeNixContractMap(soldeNixContract: SoldeNixContract): 
            SoldeNixContract {
        val cacheKey = "PAYMENT_MEAN_CONTRACT-$contractId"
        // Clearing the flag means later getSoldeNixContract calls reuse contractLiveData until
        // something sets it again.
        isShouldReload = false
        // The save runs on an IO coroutine that is not awaited, so the contract is applied in
        // memory and returned before the write finishes.
        CoroutineScope(Dispatchers.IO).launch {
            CoreModule.cacheRepository().save(AttributeCache(cacheKey, ApiUtils.json.encodeToString(SoldeNixContract.serializer(), soldeNixContract)))
        }
        updateContract(soldeNixContract)
        return soldeNixContract
    }

    fun updateContract(pmc: SoldeNixContract) {
        soldeNixContract = pmc
        // The first contract yields an INIT state with MODIF_COORD and empty email and phone;
        // later contracts only replace the contract, so other edits in the state are kept.
        if (ibanFormState == null)
            ibanFormState = ContractEditState(pmc, ContractEditState.EditMode.INIT, MeanProcess.MODIF_COORD, "", "")
        else
            ibanFormState!!.contract = pmc
    }

    override suspend fun fillRamFromCache() {
        try {
            super.fillRamFromCache()
            val cacheKey = "PAYMENT_MEAN_CONTRACT-$contractId"
            // Must use the same key as soldeNixContractMap, or the cached contract is never
            // found.
            soldeNixContract = getFromCache(cacheKey)?.value?.let { ApiUtils.json.decodeFromString(SoldeNixContract.serializer(), it) }
        } catch (e: Exception) {
            e.message
        }
    }

    suspend fun submitIbanForm(): ApiResult<IbanForm> {
        val state = ibanFormState
        // With no state, action, email and IBAN are all null; a blank phone becomes null, and the
        // IBAN token is sent only when the state has no pending edit.
        val formBody = IbanFormBody(
            action = state?.process,
            email = state?.email,
            phoneNumber = state?.phoneNumber?.takeIf { it.isNotBlank() },
            iban = state?.takeIf { !it.hasPendingEdit }?.contract?.iban?.token
        )

        val body = toRequestBody(formBody)
        ibanFormResult = getGenericNetworkResponse { (api as SoldeNixApi).postIbanForm(contractId, body) }

        return ibanFormResult!!
    }

    /**
     * Any type other than the two request classes throws IllegalArgumentException before a network
     * call is made.
     */
    fun toRequestBody(obj: Serializable): RequestBody {
        val json = when (obj) {
            is SoldeNixUpdatesRequest -> ApiUtils.json.encodeToString(SoldeNixUpdatesRequest.serializer(), obj)
            is IbanFormBody -> ApiUtils.json.encodeToString(IbanFormBody.serializer(), obj)
            else -> throw IllegalArgumentException("Unsupported type for request body")
        }
        return json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }

    suspend fun submitMeanUpdates(): ApiResult<SoldeNixUpdatesResponse> {
        val state=ibanFormState!!
        // NON_DOMICILIE sends no mean; otherwise only the state's IBAN token is wrapped, with the
        // other Iban fields null.
        val mean = state.takeIf { it.process != MeanProcess.NON_DOMICILIE }?.iban?.let { Iban(it.token, null, null, null, null) }
        // Example: MODIF_COORD on a contract of type TIP is sent as TIP, on any other type as
        // PRELEVEMENT; EDIT_DEBIT_DATE and UNKNOWN also become PRELEVEMENT.
        val process : MeanProcess = when (state.process) {
            MeanProcess.TIP -> MeanProcess.TIP
            MeanProcess.NON_DOMICILIE -> MeanProcess.NON_DOMICILIE
            MeanProcess.PRELEVEMENT -> MeanProcess.PRELEVEMENT
            MeanProcess.MODIF_COORD -> if (state.contract.type == SoldeNixContract.MeanType.TIP) MeanProcess.TIP else MeanProcess.PRELEVEMENT
            MeanProcess.EDIT_DEBIT_DATE -> MeanProcess.PRELEVEMENT
            MeanProcess.UNKNOWN -> MeanProcess.PRELEVEMENT
        }

        val deparams = SoldeNixUpdatesRequest(contractId, process, mean, state.email, ibanFormState?.confirmed)
        val body = toRequestBody(deparams)
        updatesResult = getGenericNetworkResponse { (api as SoldeNixApi).postSoldeNixUpdates(body) }
        // updatesResponse keeps the last successful response; a failed call leaves the earlier one
        // in place.
        if (updatesResult is ApiResult.Success) {
            updatesResponse = (updatesResult as ApiResult.Success<SoldeNixUpdatesResponse>).data
        }
        return updatesResult!!
    }

    @Serializable2
    @SerialName("com.orange.care.soldenix.business.SoldeNixManager.IbanFormBody")
    data class IbanFormBody(
        val action: MeanProcess?,
        val email: String?,
        val phoneNumber: String?,
        val iban: String?,
        val successUrl: String?,
        val failUrl: String?): Serializable {

        /**
         * The four-argument form fills successUrl and failUrl with fixed values, so submitIbanForm
         * always sends both.
         */
        constructor(action: MeanProcess?, email: String?, phoneNumber: String?, iban: String?) :
            this(action, email, phoneNumber, iban, "https://payment.example/success", "https://payment.example/fail")
    }
}
