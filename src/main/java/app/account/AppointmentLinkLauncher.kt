/*
 * Starts appointment creation through the "/rdv/creation-pt" in-app link. It first fills in a
 * missing contract id from the session's contract portfolio. It then copies each non-null argument
 * into the link's query parameters. Finally it either opens the link directly or makes the user
 * pick a contract first.
 */
package app.account

import android.content.Context
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.core.ui.selector.ContractSelectorActivity
import com.orange.care.dashboard.model.TelcoMarketType
import com.orange.care.portfolio.model.ContractItemStatus
import session.AppSession
import session.getContractsViewModel

object AppointmentLinkLauncher {
    fun startAppointmentCreation(
        context: Context,
        productClassification: String?,
        natureAppointmentType: String?,
        keyNameExternalId: String?,
        keyValueExternalId: String?,
        universe: ArrayList<String>?,
        idCategory: String?,
        idContract: String?,
        from: String?,
        source: String?
    ) {
        val contractsPortfolio = AppSession.getContractsViewModel().contracts
        val contracts = contractsPortfolio?.contractItems

        // The portfolio's only contract is used when no id is given and it holds exactly one
        // contract. With zero or several contracts, or an id supplied, idContract is kept even if
        // null or empty.
        val finalIdContract = if (idContract.isNullOrEmpty() && contractsPortfolio != null && contracts?.size == 1) {
            contracts.firstOrNull()?.cid
        } else {
            idContract
        }

        val redirectionUriBuilder = HashMap<String, Any>()
        redirectionUriBuilder["callerTag"] = "a"

        redirectionUriBuilder["onboarding"] = false
        productClassification?.let { redirectionUriBuilder["productClassification"] = it }
        natureAppointmentType?.let { redirectionUriBuilder["natureAppointmentType"] = it }
        keyNameExternalId?.let { redirectionUriBuilder["keyNameExternalId"] = it }
        keyValueExternalId?.let { redirectionUriBuilder["keyValueExternalId"] = it }
        // Universes are joined with "&universe=", so ["a","b"] becomes "a&universe=b".
        universe?.let { redirectionUriBuilder["universe"] = it.joinToString("&universe=") }
        idCategory?.let { redirectionUriBuilder["idCategory"] = it }
        finalIdContract?.let { redirectionUriBuilder["idContract"] = it }
        from?.let { redirectionUriBuilder["from"] = it }

        val link = Link(
            inApp = "/rdv/creation-pt"
        )
        link.addQueryParams(redirectionUriBuilder)

        // Use contract selector instead of launching the link
        if ((keyNameExternalId == "ND_MSISDN").not()
            && ((finalIdContract.isNullOrEmpty() && keyNameExternalId != "ND_SUPPORT") ||
                    (!finalIdContract.isNullOrEmpty() && contractsPortfolio?.getContractItemFromCid(finalIdContract) == null))
        ) {

            // Search all contracts if context can not be inferred from context or none was provided
            val allowDefaultDashboard = true
            // This branch runs unless the key is "ND_MSISDN". It is taken when the contract id is
            // missing (except for "ND_SUPPORT"), or when the id matches no portfolio contract.
            val inApp = if (link.inApp != null) link.inApp else ""
            val redirectionSource = if (source != null) source else ""
            val telcoMarket = TelcoMarketType.RES.toString()
            val universeString = universe?.joinToString(",")
            val defaultFilter = ContractItemStatus.ACTIF.toString()
            // The selector is set to active residential telco contracts and the comma-joined
            // universes, and it receives the prepared link.
            val intent = ContractSelectorActivity.IntentFactory.createIntent(
                context,
                inApp!!,
                null,
                defaultFilter,
                "telco",
                universeString,
                telcoMarket,
                redirectionSource!!,
                link,
                null,
                allowDefaultDashboard,
                null,
                true,
                null
            )
            context.startActivity(intent)

        } else {
            // This runs for "ND_MSISDN", for "ND_SUPPORT" without a contract id, or when the id is
            // found in the portfolio.
            LinkOpener(link).open(context)
        }
    }
}
