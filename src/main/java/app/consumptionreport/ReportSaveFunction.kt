package app.consumptionreport

import app.net2.ApiUtils.json
import com.orange.care.cache.model.AttributeCache
import com.orange.care.consumptionreport.model.ConsumptionReport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import session.AppSession
import session.cacheStore

/**
 * Exposes saveReport as a suspend function reference, although saveReport itself never suspends.
 */
val ConsumptionReportRepository.saveReportAction: suspend (ConsumptionReport) -> Unit
	get() = this::saveReport

/**
 * Returns before the cache write finishes. If that write fails, the report exists only in memory.
 */
fun ConsumptionReportRepository.saveReport(value: ConsumptionReport) {
	val consoReportCacheId = "ID_CONSO_REPORT-${contractId}"
	isShouldReload = false // Invalide un éventuel reload demandé avant cette écriture

	// Sauvegarde Cache Asynchrone
	CoroutineScope(Dispatchers.IO).launch {
		try {
			val bodyBytes = json.encodeToString(ConsumptionReport.serializer(), value)
			AppSession.cacheStore().save(AttributeCache(consoReportCacheId, bodyBytes))
		} catch (e: Exception) {
			// Un échec d'écriture en cache est ignoré
		}
	}

	// Sauvegarde en memoire
	report = value
}
