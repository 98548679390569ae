/*
 * Declares Retrofit suspend endpoints for a contract's consumption data, each asking for JSON.
 * Each returns the raw Response, so callers check the status before reading the body.
 */
package app.consumption.api

import com.orange.care.conso.model.detailtransaction.TransactionDetailResponse
import com.orange.care.conso.model.useractivity.UserActivitiesResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface ConsoApi {

    /**
     * Retrofit leaves out any query parameter whose value is null, so callers pass only the
     * filters, paging and date options they need.
     */
    @GET("suiviconso/user-activity/contracts/{cid}")
    @Headers("Accept: application/json")
    suspend fun getUserActivities(@Path("cid") id: String?,
                      @Query("equipmentType") equipmentType:String?,
                      @Query("category") category:String?,
                      @Query("usage") usage:String?,
                      @Query("sort") sort:String?,
                      @Query("ascend") ascend:Boolean?,
                      @Query("page") page:Int?,
                      @Query("period") period:String?,
                      @Query("startDate") startDate:String?):
            Response<UserActivitiesResponse>

    /**
     * All parameters are non-null, so the transaction id and usage are always sent.
     */
    @GET("suiviconso/transaction-detail/contracts/{cid}")
    @Headers("Accept: application/json")
    suspend fun getTransactionDetail(@Path("cid") id: String,
                                     @Query("idTransaction") transaction: String,
                                     @Query("usage") usage:String):
            Response<TransactionDetailResponse>


}
