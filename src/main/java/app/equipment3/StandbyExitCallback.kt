package app.equipment3

import android.app.Activity
import app.appointment.model.ApiResult2
import com.orange.care.core.ui.BaseActivity

class StandbyExitCallback(
    private val listener: StandbyExitDialogListener,
    private val activity: Activity
) : (ApiResult2<*>?) -> Unit {
    /**
     * Runs on every value the observed standby LiveData emits. Only a Success refreshes service
     * status; a Success or a Failure hides the patience indicator.
     */
    override fun invoke(result: ApiResult2<*>?) {
        if (result is ApiResult2.Success) {
            listener.homelanVM?.getServiceStatus(true)
            if (activity is BaseActivity) activity.setPatienceVisible(false)
            listener.loadingState?.refresh(true)
        } else if (result is ApiResult2.Failure) {
            if (activity is BaseActivity) activity.setPatienceVisible(false)
        }
    }
}
