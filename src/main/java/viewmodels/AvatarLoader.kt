/*
 * Points the view model at the avatar LiveData kept in the shared account repository, building it
 * through performGetOperation with the repository's reload and fetch actions only when needed.
 */
package viewmodels

import account.api.AvatarFetchSuspend
import account.api.AvatarReloadAction
import androidx.lifecycle.MutableLiveData
import app.appointment.model.ApiResult2
import com.orange.care.account.model.AvatarResponse

class AvatarLoader(private val viewModel: MainViewModel) {

    fun load() {
        val manager = MainViewModel.getRepository(viewModel)
        // Reuses the repository's avatar LiveData unless it is missing or a reload is requested
        if (manager.avatarLiveData == null || manager.isShouldReload) {
            manager.avatarLiveData = manager.performGetOperation(
                { manager.avatarResponse },
                AvatarReloadAction(manager),
                false, false, false, false,
                AvatarFetchSuspend(manager)
            )
        }
        // Replaces the view model's avatarLiveData object itself; the cast requires the
        // repository's LiveData to be a MutableLiveData.
        viewModel.avatarLiveData = manager.avatarLiveData!! as MutableLiveData<ApiResult2<AvatarResponse>>
    }
}
