/*
 * Lets a test start when no test type is set, no plugins are given, or any plugin's
 * shouldStartTest agrees; otherwise it returns FlaggedValue.of(17).
 */
package app.kpi2

import com.v3d.zalveren.internal.plugin.KpiEnrichmentPlugin
import app.test.KpiMode
import app.test.TestType

class StartGate(
	val kpiContext: TestType?,
	val serviceMode: KpiMode,
	val plugins: List<KpiEnrichmentPlugin>
) : HandlerResolver {

	override fun resolve(currentConfig: NetworkSnapshot): FlaggedValue {
		if (kpiContext == null || plugins.isEmpty()) {
			return FlaggedValue.success()
		}
		for (plugin in plugins) {
			if (plugin.shouldStartTest(kpiContext, serviceMode)) {
				return FlaggedValue.success()
			}
		}
		return FlaggedValue.of(17)
	}
}
