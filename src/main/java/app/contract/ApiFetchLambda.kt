/*
 * Fetches one component of the offer manager's contract through its api and returns the raw
 * Retrofit response unchecked.
 */
package app.contract

import com.orange.care.o2.model.o2.details.O2Component
import retrofit2.Response

class ApiFetchLambda(private val offerManager: OfferManager, private val componentId: String) {
    suspend fun invoke(): Response<O2Component> {
        return offerManager.api.getComponent(offerManager.contractId, componentId)
    }
}
