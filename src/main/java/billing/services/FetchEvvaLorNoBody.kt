package billing.services

import app.evvalor.EvvaLorApi
import com.orange.care.evvalor.model.EvvaLor
import retrofit2.Response

class FetchEvvaLorNoBody(val repository: EvvaLorRepository) {
    suspend operator fun invoke(): Response<EvvaLor> {
        // Deletes for the repository's contractId; api must be a EvvaLorApi.
        return (this.repository.api as EvvaLorApi).deleteEvvaLor(this.repository.contractId, false)
    }
}
