/*
 * Caches bills per contract. It builds a BillsApi with a JSON converter and restores bills and old
 * bills from cache entries keyed by contract id. Storing fetched results is handed to the
 * updaters, which write to these same keys.
 */
package app.bills

import android.content.Context
import app.bill.api.BillsApi
import app.net2.ApiUtils
import app.net2.ContractCache
import app.net2.RetrofitProvider
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.orange.care.bill.model.OldBillsResponse
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit

class BillsRepository(
    context: Context,
    startDate: String,
    retrofitProvider: RetrofitProvider
) : ContractCache<Any>(context, startDate, retrofitProvider) {

    var billsAndPayment: BillsAndPayment? = null
    /**
     * Null until a fetch, then set by BillsFetchLambda; PaymentIncidentUpdater uses it first when
     * it sets paymentIncident.
     */
    var billsPartial: Boolean? = null
    var oldBills: OldBillsResponse? = null

    override fun createApi(retrofitBuilder: Retrofit.Builder): BillsApi =
        retrofitBuilder
            .addConverterFactory(ApiUtils.json.asConverterFactory("application/json; charset=UTF8".toMediaType()))
            .build()
            .create(BillsApi::class.java)

    /**
     * The keys read here must match the ones the updaters write.
     */
    override suspend fun fillRamFromCache() {
        // Any exception, including one from the parent's restore, ends the restore early. Fields
        // not yet reached keep their old values, so bad bills data also leaves oldBills
        // unrestored.
        try {
            super.fillRamFromCache()
            val billsValue = getFromCache("ID_BILLS_AND_PAYMENT-$contractId")?.value
            billsAndPayment = billsValue?.let { ApiUtils.json.decodeFromString(BillsAndPayment.serializer(), it) }
            val oldBillsValue = getFromCache("ID_OLD_BILLS-$contractId")?.value
            oldBills = oldBillsValue?.let { ApiUtils.json.decodeFromString(OldBillsResponse.serializer(), it) }
        } catch (e: Exception) {
            // unreadable cache entries are ignored
        }
    }

    /**
     * No extra interceptor is added for this API.
     */
    override fun inject(): Interceptor? = null

    /** Keeps fetched bills in memory and in the cache (PaymentIncidentUpdater). */
    suspend fun billsAndPaymentMap(value: BillsAndPayment) = PaymentIncidentUpdater(this)(value)

    /** Keeps fetched old bills in memory and in the cache (OldBillsUpdater). */
    suspend fun oldBillsMap(value: OldBillsResponse) = OldBillsUpdater(this)(value)
}
