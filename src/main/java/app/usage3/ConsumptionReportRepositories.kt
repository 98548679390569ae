package app.usage3

import app.billing.ApiClientFactory
import app.consumptionreport.ConsumptionReportRepository
import app.navigation.links.AppConfig
import session.AppSession

private val consumptionReportRepositories = HashMap<String, ConsumptionReportRepository>()

/** One repository per contract id. */
fun AppSession.consumptionReportRepository(contractId: String): ConsumptionReportRepository =
    consumptionReportRepositories.getOrPut(contractId) {
        ConsumptionReportRepository(AppSession.context!!, contractId, ApiClientFactory(AppSession.context!!, AppConfig.baseUrl, true))
    }
