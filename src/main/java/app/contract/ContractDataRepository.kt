/*
 * Keeps discount-right and sponsor data for one contract on top of ContractCache, and builds a
 * DiscountRightApi client with no extra interceptor. fillRamFromCache loads the base cache first,
 * then decodes both stored JSON entries into the sponsor and discountRights fields. The LiveData
 * fields are only held here, for callers to assign and observe; this class never sets them.
 */
package app.contract

import android.content.Context
import androidx.lifecycle.LiveData
import app.appointment.model.ApiResult2
import app.net2.ApiUtils
import app.net2.ContractCache
import app.net2.RetrofitProvider
import com.orange.care.o2.model.o2.DiscountRightResponse
import com.orange.care.o2.model.o2.O2ResponseBeneficiarySponsor
import account.api.RetrofitFactory
import o2.api.DiscountRightApi
import okhttp3.Interceptor
import okhttp3.MediaType
import retrofit2.Retrofit

class ContractDataRepository(
    context : Context,
    cacheName : String,
    retrofitProvider : RetrofitProvider
) : ContractCache<DiscountRightApi?>(context, cacheName, retrofitProvider) {

    var sponsor : O2ResponseBeneficiarySponsor? = null
    var discountRights : DiscountRightResponse? = null

    var discountRightsLiveData : LiveData<ApiResult2<DiscountRightResponse>>? = null
    var sponsorLiveData : LiveData<ApiResult2<O2ResponseBeneficiarySponsor>>? = null

    override fun inject(): Interceptor? {
        return null
    }

    /**
     * The client sends and reads JSON with the shared ApiUtils.json instance, so cache entries and
     * network payloads use the same serializer settings.
     */
    override fun createApi(builder : Retrofit.Builder) : DiscountRightApi? {
        return RetrofitFactory.createService(
            MediaType.Companion,
            "application/json; charset=UTF8",
            ApiUtils.json,
            builder,
            DiscountRightApi::class.java
        )
    }

    override suspend fun fillRamFromCache() {
        // Any exception ends loading early: if decoding discount rights throws, sponsor is never
        // read and keeps its previous value.
        try {
            super.fillRamFromCache()

            // Keys are scoped per contract: contractId 42 gives ID_DISCOUNT_RIGHTS-42 here and
            // ID_ADVANTAGE_SPONSOR-42 below.
            val discountKeyId = "ID_DISCOUNT_RIGHTS-${contractId}"
            val discountCache = getFromCache(discountKeyId)
            // A missing entry sets the field to null, replacing any value already in memory.
            discountRights = discountCache?.value?.let {
                ApiUtils.json.decodeFromString(DiscountRightResponse.Companion.serializer(), it)
            }

            val sponsorKeyId = "ID_ADVANTAGE_SPONSOR-${contractId}"

            val advantageCache = getFromCache(sponsorKeyId)
            sponsor = advantageCache?.value?.let {
                ApiUtils.json.decodeFromString(O2ResponseBeneficiarySponsor.Companion.serializer(), it)
            }
        } catch (e : Exception) {
            e.message
        }
    }
}
