package app.contract.api

import account.api.RetrofitFactory
import android.content.Context
import app.consumption.api.ConsoApi
import app.net2.ApiUtils
import app.net2.ContractCache
import app.net2.RetrofitProvider
import okhttp3.Interceptor
import okhttp3.MediaType
import retrofit2.Retrofit

/**
 * Provider of the consumption API for a contract.
 */
class ContractApiProvider(context: Context, contract: String, retrofitProvider: RetrofitProvider) :
        ContractCache<ConsoApi>(context, contract, retrofitProvider) {

    /**
     * Builds the ConsoApi service, with JSON conversion through ApiUtils.json.
     */
    override fun createApi(builder: Retrofit.Builder) =
            RetrofitFactory.createService(MediaType.Companion, "application/json; charset=UTF8", ApiUtils.json, builder, ConsoApi::class.java)

    /**
     * No extra interceptor is supplied for this provider.
     */
    override fun inject(): Interceptor? {
        return null
    }

    /** Detail of the transaction [reference] of a [contractType] contract, fresh from the network. */
    fun getTransactionDetail(reference: String, contractType: String) =
        // the lambda hands its second argument to the API's idTransaction and its third to usage
        performGetOperation { ContractQueryLambda(this, reference, contractType)() }

    /** A page of the user activities (UserActivitiesFetch), with no page size. */
    fun getuserActivitiesResponse(fromDate: String, toDate: String, status: String, category: String,
                                  sortOrder: String, filter: String) =
        performGetOperation { UserActivitiesFilterLambda(this, fromDate, toDate, status, category, sortOrder, filter)() }

    /** The user activities with a page size (FilteredUserActivitiesFetch). */
    fun getUserActivitiesFilterResponse(fromDate: String, toDate: String, status: String, category: String,
                                        pageSize: Int?, sortOrder: String, filter: String) =
        performGetOperation { UserActivitiesRequestLambda(this, fromDate, toDate, status, category, pageSize, sortOrder, filter)() }
}
