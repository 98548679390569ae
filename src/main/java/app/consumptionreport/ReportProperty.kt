package app.consumptionreport

// Référence vers le rapport gardé en mémoire
val ConsumptionReportRepository.reportProperty
	get() = this::report
