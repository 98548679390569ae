/*
 * Holds a contract id and the live report result, which ConsumptionReportLoader replaces with the
 * repository's live data.
 */
package app.usage3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.appointment.model.ApiResult2
import com.orange.care.consumptionreport.model.ConsumptionReport

class ConsumptionReportViewModel : ViewModel() {

    var contractId: String? = null

    var reportLiveData: MutableLiveData<ApiResult2<ConsumptionReport>> = MutableLiveData()
}
