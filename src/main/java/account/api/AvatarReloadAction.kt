/*
 * Stores a freshly fetched avatar response on the repository and clears its reload flag.
 */
package account.api

import com.orange.care.account.model.AvatarResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AvatarReloadAction(private val receiver: AccountRepository) : suspend (AvatarResponse) -> Unit {
    override suspend fun invoke(response: AvatarResponse): Unit {
        receiver.isShouldReload = false
        // The cache write runs in a new, unawaited IO scope, so it may still be running when
        // invoke returns.
        CoroutineScope(Dispatchers.IO).launch { saveAvatarCache(receiver, response) }
        receiver.avatarResponse = response
    }

}
