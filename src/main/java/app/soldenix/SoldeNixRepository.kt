package app.soldenix

import account.api.RetrofitFactory
import android.content.Context
import androidx.lifecycle.LiveData
import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import app.net2.RetrofitProvider
import app.soldenix.api.SoldeNixApi
import com.orange.care.cache.model.AttributeCache
import com.orange.care.soldenix.model.SoldeNixContract
import kotlinx.serialization.builtins.ListSerializer
import okhttp3.Interceptor
import okhttp3.MediaType
import retrofit2.Retrofit

class SoldeNixRepository(context: Context, retrofitProvider: RetrofitProvider) :
        AbstractCacheManager<Any>(context, retrofitProvider) {

    var lifecycleRef: LiveData<*>? = null

    // Payment means kept in memory, filled from the cache or from the API
    var paymentMeans: List<SoldeNixContract>? = null

    override fun createApi(builder: Retrofit.Builder): Any {
        return RetrofitFactory.createService(MediaType.Companion, "application/json; charset=UTF8", ApiUtils.json, builder, SoldeNixApi::class.java) as SoldeNixApi
    }

    override fun inject(): Interceptor? {
        return null
    }

    /** Keeps fetched payment means in memory and writes them to the cache (PaymentMeansUpdater). */
    suspend fun paymentMeansMap(newValue: List<SoldeNixContract>) {
        PaymentMeansUpdater(this).invoke(newValue)
    }

    /**
     * Any exception from reading or decoding is swallowed, so paymentMeans is left as it was.
     */
    override suspend fun fillRamFromCache() {
        try {
            super.fillRamFromCache()

            // decode the cached JSON list of payment means into paymentMeans
            paymentMeans = (getFromCache("PAYMENT_MEANS_CONTRACT") as AttributeCache?)?.value?.let {
                ApiUtils.json.decodeFromString(ListSerializer(SoldeNixContract.serializer()),
                        it)
            }
        } catch (t: Exception) {
            t.message
        }
    }
}
