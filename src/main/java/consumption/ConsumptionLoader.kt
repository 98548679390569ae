/*
 * Fetches the consumption for consumptionId through ConsoServices and stores the returned live
 * data in viewModel.consumption, so that observers of that field see this fetch.
 */
package consumption

import androidx.lifecycle.MutableLiveData
import com.orange.care.conso.model.Consumption
import app.appointment.model.ApiResult2 as Resource
import consumption2.ConsoServices

class ConsumptionLoader(private val viewModel: ConsumptionViewModel, private val consumptionId: String?) {
    fun load() {
        // consumptionId must not be null. A null client gives null, and the cast to a non-null
        // type then throws.
        @Suppress("UNCHECKED_CAST")
        val consumptionLiveData = ConsoServices.getClient(consumptionId!!)?.fetchConsumption(false)
            as MutableLiveData<Resource<Consumption>>
        viewModel.consumption = consumptionLiveData
    }
}
