/*
 * Builds the list of contract usages to show for a route. It gathers every usage of every contract
 * in the session's contracts view model and keeps those whose usage type matches the route's
 * remaining segments. It then narrows the list to one contract when the deeplink carries a cid at
 * the route's :cid position. isSimUsageCode tests a code against the same six codes listed for the
 * PUK segments.
 */
package app.contract.ui

import session.AppSession
import session.getContractsViewModel
import com.orange.care.portfolio.model.ContractUsage

object ContractUsageFilter {
	@JvmStatic
	fun filterUsages(
			from: String?,
			deeplink: String?,
			routeUrlSegmentList: List<String>
	): List<ContractUsage> {
		// Collect all usages
		val allUsages = mutableListOf<ContractUsage>()
		AppSession.getContractsViewModel().contracts?.contractItems
				?.filter { it.usages != null }
				?.forEach { contractItem ->
					contractItem.usages?.forEach { usage ->
						// Copy CID and brand to the usage
						usage.cid = contractItem.cid
						usage.contractBrand = contractItem.brand
						allUsages.add(usage)
					}
				}

		// Filter usages based on segments
		var filteredSegments = routeUrlSegmentList.toMutableList()
		// Each remove drops only the first match, and any structural segment left after these
		// calls maps to no usage type.
		filteredSegments.remove("equipements")
		filteredSegments.remove(":cid")
		filteredSegments.remove(":usageCode")
		filteredSegments.remove("conso")
		filteredSegments.remove("equipement")
		filteredSegments.remove("code-puk")
		filteredSegments.remove("equipement-principal")

		// With no segment left, every type is shown. Otherwise each segment adds its codes and
		// unknown segments add none, so a route of only unknown segments shows nothing. Example:
		// [equipements, :cid, mobile] leaves [mobile] and yields [31].
		val usageTypesToShow = if (filteredSegments.isEmpty()) {
			listOf("11", "21", "22", "31", "33", "41", "43", "44", "45", "46", "48", "51", "52", "53", "54", "55", "56")
		} else {
			filteredSegments.flatMap {
				when (it) {
					"decodeur-tv" -> listOf("21")
					"elbedex", "internet", "controle-parental", "elbedex-modifier-la-cle-de-securite-wifi_444936-974375", "elbedex-planifier-des-plages-de-desactivation-du-wifi_447659-977026", "plpaupmweb" -> listOf("11")
					"cle-tv" -> listOf("22")
					"mobile" -> listOf("31")
					"multisim" -> listOf("43", "44")
					"tablette-cle" -> listOf("41")
					"carte-sim" -> listOf("31", "41")
					"desim", "desimlocker-votre-mobile" -> listOf("31", "41", "43", "44", "45")
					"activer-sim", "activer-carte-sim" -> listOf("31", "43", "44")
					"airbox" -> listOf("45")
					"flybox" -> listOf("46")
					"montre-connectee" -> listOf("48")
					"obtenir-votre-puk", "code-puk" -> listOf("31", "41", "43", "44", "45", "46")
					"fixe" -> listOf("51", "52", "53", "54", "55", "56")
					"tel-fixe" -> listOf("51", "52", "53")
					"tel-voip" -> listOf("54", "55", "56")
					"networkQuality" -> listOf("31")
					else -> listOf()
				}
			}
		}

		val usagesFilteredBySegments = allUsages.filter { it.usageType in usageTypesToShow }

		// Filter usages based on cid if any
		val splitUrl = ContractDeeplinks.splitPath(from ?: "")
		val splitDeeplink = ContractDeeplinks.splitPath(deeplink ?: "")
		// Pairs segments by position: the last :cid in from whose index also exists in the
		// deeplink selects the deeplink segment there, e.g. [equipements, :cid] with [equipements,
		// 123] gives 123.
		val cidRouteValue = splitUrl
				.withIndex()
				.findLast { it.value == ":cid" && it.index < splitDeeplink.size }?.index
				?.let { splitDeeplink.getOrNull(it) }

		if (cidRouteValue != null && usagesFilteredBySegments.isNotEmpty()) {
			// Narrow to the usages of that contract when it has any
			if (usagesFilteredBySegments.any { it.cid == cidRouteValue }) {
				return usagesFilteredBySegments.filter { it.cid == cidRouteValue }
			}
		}

		// Also reached when the cid matches no usage, so an unknown cid falls back to the segment
		// filter.
		return usagesFilteredBySegments
	}

	@JvmStatic
	fun isSimUsageCode(usageCode: String?) =
			usageCode in listOf("31", "41", "43", "44", "45", "46")
}
