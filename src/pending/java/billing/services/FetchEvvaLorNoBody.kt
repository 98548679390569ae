package billing.services

import app.evvalor.EvvaLorApi
import com.orange.care.evvalor.model.EvvaLor

class FetchEvvaLorNoBody(val repository: EvvaLorRepository) {
    suspend operator fun invoke(): EvvaLor {
        // Deletes for the repository's contractId; api must be a EvvaLorApi.
        return (this.repository.api as EvvaLorApi).deleteEvvaLor(this.repository.contractId, false)
    }
}
