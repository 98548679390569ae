package billing.services

import android.content.Context
import androidx.lifecycle.LiveData
import account.api.RetrofitFactory
import app.appointment.model.ApiResult2 as ApiResult
import app.evvalor.EvvaLorApi
import app.net2.ApiUtils
import app.net2.ContractCache
import app.net2.RetrofitProvider
import com.orange.care.evvalor.model.EvvaLor
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Retrofit

/**
 * Bill services data for one contract; contractId and API wiring come from ContractCache.
 */
class EvvaLorRepository(context: Context, contractId: String, retrofitProvider: RetrofitProvider) : ContractCache<Any>(context, contractId, retrofitProvider) {

    @JvmField
    var evvaLor: EvvaLor? = null

    /**
     * Service contract data
     */
    @JvmField
    var evvaLorLiveData: LiveData<ApiResult<EvvaLor>>? = null

    override fun createApi(builder: Retrofit.Builder): Any {
        // Requests and responses are JSON, converted with ApiUtils.json.
        return RetrofitFactory.createService(MediaType.Companion, "application/json; charset=UTF8", ApiUtils.json, builder, EvvaLorApi::class.java)
    }

    /**
     * Returns null, so this repository supplies no interceptor of its own.
     */
    override fun inject(): Interceptor? = null

    /** Keeps the answer in memory (EvvaLorSetFunction). */
    suspend fun billsMap(value: EvvaLor) {
        evvaLor = value
    }

    /** The contract's bill format and notifications (GET). */
    suspend fun fetchEvvaLor() = FetchEvvaLor(this)()

    /** Back to the paper bill (DELETE). */
    suspend fun refreshServiceLines() = FetchEvvaLorNoBody(this)()

    /** New notification contacts (PUT). */
    suspend fun fetchBillSeviceLinesActions(body: RequestBody) = FetchEvvaLorWithBody(this, body)()

    /** Electronic bill subscription with its notification contacts (POST). */
    suspend fun fetchBillSeviceLinesActionsAlternateSet(body: RequestBody) = FetchEvvaLorWithBodyAlt(this, body)()
}
