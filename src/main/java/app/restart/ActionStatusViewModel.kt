/*
 * Holds customer and contract ids plus an action status LiveData that UpdateActionStatusLambda
 * replaces with a new instance.
 */
package app.restart

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.appointment.model.ApiResult2
import com.orange.care.equipment.model.ActionStatus

class ActionStatusViewModel : ViewModel() {
    var customerId: String? = null
    var contractId: String? = null
    var actionStatusLiveData: MutableLiveData<ApiResult2<ActionStatus>> = MutableLiveData()
}
