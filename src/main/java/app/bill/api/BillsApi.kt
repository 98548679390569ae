/*
 * Declares Retrofit suspend endpoints for a contract's bills. One fetches bills and payment info
 * for the current user's contract; the other lists historic bills over a date range. Both return
 * the raw Response, so callers can check status and error bodies.
 */
package app.bill.api

import com.orange.care.bill.model.OldBillsResponse
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface BillsApi {
    /**
     * detail defaults to null, and Retrofit leaves a null query parameter out of the URL.
     */
    @GET("facture/v2.0/billsAndPaymentInfos/users/current/contracts/{cid}")
    @Headers("Accept: application/json")
    suspend fun getBillsAndPayment(
        @Path("cid") cid: String,
        @Query("detail") detail: Boolean? = null
    ): Response<BillsAndPayment>

    /**
     * All five query parameters are required, non-null strings.
     */
    @GET("facture/historicBills")
    @Headers("Accept: application/json")
    suspend fun getHistoricBills(
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("credentialKeyForPdf") credentialKeyForPdf: String,
        @Query("collection") collection: String,
        @Query("cid") cid: String
    ): Response<OldBillsResponse>
}
