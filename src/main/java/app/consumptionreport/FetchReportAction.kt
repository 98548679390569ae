/*
 * Exposes a suspend lambda that requests this repository's contract report from its API.
 */
package app.consumptionreport

import consumption.api.ConsumptionReportApi

val ConsumptionReportRepository.fetchReport
	get() = suspend { (api as ConsumptionReportApi).getConsumptionReport(contractId) }
