/*
 * Sends one permission body under the given key through the shared repository and stores the
 * returned result in permissionLiveData.
 */
package account.viewmodel

import account.api.UploadNamedSuspend
import okhttp3.RequestBody

class PermissionLoader(private val viewModel: AccountViewModel, private val body: RequestBody, private val key: String) {
    suspend fun load() {
        viewModel.permissionLiveData.value = AccountViewModel.getManager().let { manager ->
            manager.getGenericNetworkResponse(call = UploadNamedSuspend(manager, body, key))
        }
    }
}
