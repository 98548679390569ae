/*
 * Stores a freshly fetched confidentiality response on the repository and clears its reload flag.
 */
package account.api

import com.orange.care.account.model.ConfidentialityResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ConfidentialityReloadAction(private val receiver: AccountRepository) : suspend (ConfidentialityResponse) -> Unit {
    override suspend fun invoke(response: ConfidentialityResponse): Unit {
        receiver.isShouldReload = false
        // Fire-and-forget save in its own IO scope; invoke does not wait for it, and its failures
        // do not reach the caller.
        CoroutineScope(Dispatchers.IO).launch { saveConfidentialityCache(receiver, response) }
        receiver.confidentialityResponse = response
    }

}
