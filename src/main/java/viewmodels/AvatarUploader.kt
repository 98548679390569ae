/*
 * Wraps avatarData in an AvatarResponse, sends it as a JSON body through the shared account
 * repository, and publishes the result.
 */
package viewmodels

import account.api.AccountRepository
import account.api.UploadBodySuspend
import com.orange.care.account.model.AvatarResponse

class AvatarUploader(private val viewModel: MainViewModel, private val avatarData: String) {

    suspend fun upload() {
        val repository = MainViewModel.Companion.getRepository(viewModel)
        val body = AccountRepository.toJsonRequestBody(AvatarResponse(avatarData))
        val result = repository.getGenericNetworkResponse(false, UploadBodySuspend(repository, body))
        // setValue must run on the main thread, so upload has to be called from a coroutine there.
        viewModel.uploadResult.setValue(result)
    }
}
