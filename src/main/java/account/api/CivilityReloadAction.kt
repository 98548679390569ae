/*
 * Stores a freshly fetched change-civility form on the repository, clearing the reload flag first.
 */
package account.api

import com.orange.care.account.model.ChangeCivilityResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class CivilityReloadAction(private val receiver: AccountRepository) : suspend (ChangeCivilityResponse) -> Unit {
    override suspend fun invoke(response: ChangeCivilityResponse): Unit {
        receiver.isShouldReload = false
        // Launched in a fresh IO scope and not awaited, so the cache save may finish after the
        // in-memory field is set.
        CoroutineScope(Dispatchers.IO).launch { saveChangeCivilityCache(receiver, response) }
        receiver.changeCivilityResponse = response
    }

}
