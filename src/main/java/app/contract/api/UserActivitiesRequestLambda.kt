/*
 * Sends the same user activities request as the filter variant but forwards a caller-given page
 * size, which may be null; a 206 answer sets the body's issue flag.
 */
package app.contract.api

import app.consumption.api.ConsoApi

/**
 * Invoke request query on API.
 */
internal class UserActivitiesRequestLambda(val provider: ContractApiProvider,
                                           val fromDate: String,
                                           val toDate: String,
                                           val status: String,
                                           val category: String,
                                           val pageSize: Int?,
                                           val sortOrder: String,
                                           val filter: String
) {
    /**
     * The arguments go in the API's order: the provider's contract id, the filters, a fixed false,
     * then page size, sort order and filter.
     */
    suspend operator fun invoke() = (provider.api as ConsoApi).getUserActivities(provider.contractId,
            fromDate,
            toDate,
            status,
            category,
            false,
            pageSize,
            sortOrder,
            filter)
            .also { response ->
                // 206 marks a partial result
                if (response.code() == 206) {
                    // A null body leaves nothing to flag, and the response is still returned.
                    response.body()?.issue = true
                }
            }
}
