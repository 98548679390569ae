package app.usage3

import androidx.lifecycle.MutableLiveData
import app.appointment.model.ApiResult2
import com.orange.care.consumptionreport.model.ConsumptionReport
import kotlinx.coroutines.CoroutineScope
import app.consumptionreport.fetchReport
import app.consumptionreport.reportProperty
import app.consumptionreport.saveReportAction
import session.AppSession

// Loads the consumption report for the given contract and stores its live data in the view model.
fun ConsumptionReportLoader(
    viewModel: ConsumptionReportViewModel,
    contractId: String
): suspend CoroutineScope.() -> Unit = {
    val repository = AppSession.consumptionReportRepository(contractId)
    val reportData = repository.performGetOperation(
        repository.reportProperty,
        repository.saveReportAction,
        networkCall = repository.fetchReport
    )
    viewModel.reportLiveData = reportData as MutableLiveData<ApiResult2<ConsumptionReport>>
}
