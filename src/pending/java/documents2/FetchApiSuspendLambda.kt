package documents2

import documents3.DocumentApi

// Suspend call that fetches the documents through the repository's API.
class FetchApiSuspendLambda(
    private val repository: DocumentsRepository
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        // The cast throws ClassCastException if the repository's api is not a DocumentApi.
        val api = repository.api as DocumentApi
        return api.getDocuments()
    }
}
