/*
 * Replaces the view model's action status LiveData with one produced by a device status call
 * through the manager cached for the customer and usage code.
 */
package app.restart

import androidx.lifecycle.MutableLiveData
import app.appointment.model.ApiResult2
import app.equipment.EquipmentCache
import com.orange.care.equipment.manager.SetDeviceStatusCall
import com.orange.care.equipment.model.ActionStatus

class UpdateActionStatusLambda(
    private val viewModel: ActionStatusViewModel,
    private val customerId: String,
    private val usageCode: String,
    private val actionId: String,
    private val status: ActionStatus.StatusEnum
) {
    operator fun invoke() {
        // usageCode is the second key for the manager lookup; the lookup must return a manager,
        // since a null result fails the non-null cast.
        viewModel.actionStatusLiveData = EquipmentCache.getManager(customerId, usageCode)?.run {
            performGetOperation(
                networkCall = SetDeviceStatusCall(this, usageCode, actionId, status)::invoke
            )
        } as MutableLiveData<ApiResult2<ActionStatus>>
    }
}
