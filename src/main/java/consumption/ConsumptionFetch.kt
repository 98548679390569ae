/*
 * Asks the client for serviceId to fetch its consumption and stores the returned LiveData in the
 * view model, replacing the object observers held before.
 */
package consumption

import androidx.lifecycle.MutableLiveData
import com.orange.care.conso.model.Consumption
import consumption2.ConsoServices
import app.appointment.model.ApiResult2

class ConsumptionFetch(
    val viewModel: UserActivitiesViewModel,
    val serviceId: String,
    ) {

    suspend fun fetch() {
        viewModel.consumption = ConsoServices.getClient(serviceId)?.fetchConsumption(false)
            as MutableLiveData<ApiResult2<Consumption>>
    }

}
