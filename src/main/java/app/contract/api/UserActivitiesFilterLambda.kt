/*
 * Runs the user activities request on the provider's API for the provider's contract, with no page
 * size, and marks the response body when the server answers 206.
 */
package app.contract.api

import app.consumption.api.ConsoApi

/**
 * Invoke request query on API.
 */
internal class UserActivitiesFilterLambda(val provider: ContractApiProvider,
                                          val fromDate: String,
                                          val toDate: String,
                                          val status: String,
                                          val category: String,
                                          val sortOrder: String,
                                          val filter: String
) {
    /**
     * The fixed false and null fill the API's sixth and seventh arguments; the null sits where the
     * sibling request passes its page size.
     */
    suspend operator fun invoke() = (provider.api as ConsoApi).getUserActivities(provider.contractId,
            fromDate,
            toDate,
            status,
            category,
            false,
            null,
            sortOrder,
            filter)
            .also { response ->
                // 206 marks a partial result
                if (response.code() == 206) {
                    // A null body is skipped, and also hands back the unchanged response.
                    response.body()?.issue = true
                }
            }
}
