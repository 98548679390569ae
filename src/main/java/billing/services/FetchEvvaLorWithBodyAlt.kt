/*
 * Sends requestBody by postEvvaLor for the repository's contractId;
 * fetchBillSeviceLinesActionsAlternateSet creates and invokes it once.
 */
package billing.services

import app.evvalor.EvvaLorApi
import com.orange.care.evvalor.model.EvvaLor
import okhttp3.RequestBody
import retrofit2.Response

class FetchEvvaLorWithBodyAlt(val repository: EvvaLorRepository, val requestBody: RequestBody) {
    suspend operator fun invoke(): Response<EvvaLor> {
        // repository.api must be an EvvaLorApi, else the cast throws.
        return (this.repository.api as EvvaLorApi).postEvvaLor(this.repository.contractId, false, requestBody)
    }
}
