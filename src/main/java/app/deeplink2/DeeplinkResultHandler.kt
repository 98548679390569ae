/*
 * Routes a dynamic link once the contracts fetch resolves. On success, contract and usage links
 * are checked against the loaded contracts. Each one is then shown in a link dialog with tracking
 * parameters, redirected to a fallback link, or sent to a contract or usage-code selector; other
 * link types are shown directly. Empty results close the deeplink and open home, failures go to
 * the controller's error handling, and any other state, such as loading, is ignored. The
 * controller's contractId may be filled in here and is read by the later branches.
 */
package app.deeplink2

import app.appointment.model.ApiResult2
import app.contract.ui.ContractDeeplinks
import com.orange.care.deeplink.model.DynamicLink
import com.orange.care.deeplink.model.DynamicLinkType
import com.orange.care.portfolio.model.Contracts
import link.tracking.LinkTracking

class DeeplinkResultHandler(
    val deeplinkController: DynamicLinkFragment,
    val dynamicLink: DynamicLink,
    ) : (ApiResult2<Any>) -> Unit {

    override fun invoke(result: ApiResult2<Any>) {
        when(result){
            is ApiResult2.Success -> {
                when (dynamicLink.linkType) {
                    DynamicLinkType.CONTRACT -> {
                        // Success data is cast to Contracts; data of any other type throws
                        // ClassCastException.
                        val contracts = result.data as Contracts

                        dynamicLink.toString()
                        contracts.toString()

                        val link = deeplinkController.toLink(dynamicLink)

                        // LinkedHashMap keeps insertion order, and absent filter fields are left
                        // out rather than stored as empty values. Lists are comma-joined, e.g.
                        // types [A, B] gives universe "A,B".
                        val filterMap: MutableMap<String, String> = LinkedHashMap()
                        dynamicLink.contractFilter?.brand?.brandName?.let { filterMap["marque"] = it }
                        dynamicLink.contractFilter?.state?.let { filterMap["status"] = it }
                        dynamicLink.contractFilter?.types?.joinToString(",")?.let { filterMap["universe"] = it }
                        dynamicLink.contractFilter?.marketTypes?.joinToString(",")?.let { filterMap["marketType"] = it }
                        dynamicLink.contractFilter?.vertical?.let { filterMap["verticale"] = it }

                        val contractsFiltered = ContractDeeplinks.filterContracts(filterMap)

                        // With no contract id from the link, a single matching contract is chosen
                        // automatically.
                        if (deeplinkController.contractId == null && contractsFiltered.size == 1) {
                            deeplinkController.contractId = contractsFiltered[0].cid
                        }

                        // Several matches with no id still need the user to choose. Otherwise the
                        // id, resolved or still null after zero matches, is looked up in the
                        // loaded contracts.
                        if (deeplinkController.contractId == null && contractsFiltered.size > 1) {
                            deeplinkController.openContractSelector(dynamicLink)
                        } else if (contracts.getItemFromContractId(deeplinkController.contractId) != null) {
                            // Tracking parameters are added to dynamicLink.link before it is
                            // shown; contract links pass no usage code.
                            LinkTracking.addTrackingParamsWithDefaults(
                                dynamicLink.link,
                                deeplinkController.contractId,                 // contract id
                                null,                           // usage code
                                deeplinkController.utmSource,                  // utm_source
                                deeplinkController.utmSupport,                 // utm_support
                                deeplinkController.utmCampaign,                // utm_campaign
                                deeplinkController.utmMedium                   // utm_medium
                            )
                            deeplinkController.showLinkDialog(link, dynamicLink.link)
                        } else {
                            // A contract id not found in the loaded contracts uses the fallback
                            // link when there is one; otherwise the user picks a contract.
                            if (dynamicLink.falbackLink != null) {
                                deeplinkController.showLinkDialog(link, dynamicLink.falbackLink)
                            } else {
                                deeplinkController.openContractSelector(dynamicLink)
                            }
                        }
                    }

                    DynamicLinkType.USAGE -> {
                        val contracts = result.data as Contracts
                        val link = deeplinkController.toLink(dynamicLink)
                        // Usage links need both a contract id and a usage code; if either is
                        // missing, the user picks.
                        if (deeplinkController.contractId == null || deeplinkController.usageCode == null) {
                            deeplinkController.openUsageCodeSelector(dynamicLink)
                        } else {
                            val item = contracts.getItemFromContractId(deeplinkController.contractId)
                            // The usage code must belong to that contract; the !! holds because
                            // the null case was handled above.
                            if (item == null || !item.hasUsageCode(deeplinkController.usageCode!!)) {
                                if (dynamicLink.falbackLink != null) {
                                    deeplinkController.showLinkDialog(link, dynamicLink.falbackLink)
                                } else {
                                    deeplinkController.openUsageCodeSelector(dynamicLink)
                                }
                            } else {
                                LinkTracking.addTrackingParamsWithDefaults(
                                    dynamicLink.link,
                                    deeplinkController.contractId,                 // contract id
                                    deeplinkController.usageCode,                  // usage code
                                    deeplinkController.utmSource,                  // utm_source
                                    deeplinkController.utmSupport,                 // utm_support
                                    deeplinkController.utmCampaign,                // utm_campaign
                                    deeplinkController.utmMedium                   // utm_medium
                                )
                                // Same tracking step as for contracts, this time including the
                                // usage code.
                                deeplinkController.showLinkDialog(link, dynamicLink.link)
                            }
                        }

                    }

                    else -> {
                        deeplinkController.showLinkDialog(deeplinkController.toLink(dynamicLink), dynamicLink.link)
                    }
                }
            }

            is ApiResult2.Empty -> {
                // No data: the deeplink is closed and home is opened instead of showing a dialog.
                deeplinkController.closeDeeplink(handleToolbarBack = false, openHome = true)
            }

            is ApiResult2.Failure -> {
                deeplinkController.handleError(result.cause)
            }

            else -> {} // loading
        }
    }
}
