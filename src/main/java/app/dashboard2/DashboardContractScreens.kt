/*
 * Shows contract dashboard cards and the lounge card in Compose. Each section function wraps one
 * card in a full-width, vertically scrolling column painted with the screen background. The two
 * contract cards look up the ContractItem by the dashboard's cid through the session's contracts
 * view model and copy it into a DashboardContractInfos, which drives the optional text lines.
 * Buttons and links get their click handlers as action objects, built from the context, the
 * contract and a label held in a Ref.ObjectRef that is reassigned between buttons.
 */
package app.dashboard2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.config4.UrlResolver
import session.AppSession
import session.getContractsViewModel
import app.util5.AppUtils
import com.orange.care.app.data.common.link.App
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.dashboard.model.Dashboard
import com.orange.care.dashboard.model.DashboardContractInfos
import com.orange.care.portfolio.model.ContractItem
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1Button
import com.orange.ob1.compose.components.OB1ListItem
import com.orange.ob1.compose.components.OB1OBodyBigBoldLabel
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.components.OB1TextLink
import com.orange.ob1.compose.ui.theme.OB1Colors
import kotlin.jvm.internal.Ref

@Composable
fun contractInfoSection(dashboard: Dashboard?) {
    // rememberScrollState keeps one scroll position per section across recompositions, so the card
    // scrolls as a whole when it is taller than the screen.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .background(OB1Colors.screenBackground)
    ) {
        contractInfoCard(dashboard)
    }
}

/**
 * The same string is the first lounge button's label and is passed to LinkOpener.open when that
 * button is clicked.
 */
internal const val LOUNGE_APP_NAME: String = "Lancer Orange Business Lounge"

@Composable
fun loungeSection() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .background(OB1Colors.screenBackground)
    ) {
        loungeCard()
    }
}

@Composable
fun attachContractSection(dashboard: Dashboard?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .background(OB1Colors.screenBackground)
    ) {
        attachContractCard(dashboard)
    }
}

@Composable
fun contractInfoCard(dashboard: Dashboard?) {

    Box(Modifier.fillMaxWidth().padding(15.dp)) {

        val context = LocalContext.current

        // A null dashboard gives a null contract and a null info. The card then shows an empty
        // title, no detail lines and no RIO item, but still shows the invoices item with a null
        // contract.
        val contract: ContractItem? =
            if (dashboard != null) AppSession.getContractsViewModel().findContractItem(dashboard.cid) else null

        val info: DashboardContractInfos? =
            if (contract != null) DashboardContractInfos(
                offerName = contract.offerName,
                publicLineNumber = contract.telco?.publicNumber,
                city = contract.contractInstallationArea?.city,
                holderNameInfo = context.getString(
                    R.string.dashboard_contract_holder,
                    " ${contract.holder?.firstName} ${contract.holder?.lastName}"
                ),
                isInQuarantaine = contract.isInQuarantine
            ) else null

        Column {
            OB1SubTitleBarLabel(modifier = Modifier.padding(horizontal = 15.dp), text = contract?.offerName ?: "")
            Spacer(Modifier.height(18.dp))
            // Each detail line is shown only when its value is present. The phone number goes
            // through AppUtils.formatPhoneNumber before it is displayed.
            info?.publicLineNumber?.let { AppUtils.formatPhoneNumber(it) }
                ?.let { OB1OBodyLabel(modifier = Modifier.padding(horizontal = 15.dp), text = it) }
            info?.city?.let { OB1OBodyLabel(modifier = Modifier.padding(horizontal = 15.dp), text = it) }
            info?.holderNameInfo?.let { OB1OBodyLabel(modifier = Modifier.padding(horizontal = 15.dp), text = it) }
            Divider(Modifier.fillMaxWidth().padding(top = 15.dp))
            // The theme flag picks both resources together. With the Sosh theme the pair is
            // oem_scheme and orange_link_scheme, otherwise mso_scheme and sosh_link_scheme.
            val useSoshTheme = UrlResolver.useSoshTheme
            val schemeRes = if (useSoshTheme) R.string.oem_scheme else R.string.mso_scheme
            val linkSchemeRes = if (useSoshTheme) R.string.orange_link_scheme else R.string.sosh_link_scheme
            OB1ListItem(
                title = "Factures",
                hasChevron = true,
                onClick = remember(contract, context, schemeRes, linkSchemeRes) {
                    OpenInvoiceAction(contract, context, schemeRes, linkSchemeRes)
                }
            )
            // Comparing with true treats both a null info and false as not in quarantine, so the
            // RIO item is hidden in those cases.
            if (info?.isInQuarantaine == true) {
                OB1ListItem(
                    title = "Obtenir votre RIO pour le fixe",
                    description = "Vous changez d'opérateur ? \nRenseignez votre RIO pour garder votre numéro actuel.",
                    onClick = remember(contract, context) { OpenRioLinkAction(contract, context) }
                )
            }
        }
    }
}

@Composable
fun loungeCard() {
    val context = LocalContext.current
    Column(Modifier.fillMaxWidth().padding(15.dp)) {

        Spacer(Modifier.height(15.dp))
        OB1SubTitleBarLabel(text = "Bonjour,")
        Spacer(Modifier.height(18.dp))
        OB1OBodyBigLabel(text = "Vous êtes sur l'application ${context.getString(R.string.app_name)}, uniquement à destination des particuliers.\nPour gérer votre contrat veuillez lancer l'application appropriée."
        )

        Spacer(Modifier.height(30.dp))

        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            // The click actions read their own label when they run.
            val label = Ref.ObjectRef<String>()
            // The holder is filled before each button, so every button's label argument reads the
            // value set just above it.
            label.element = LOUNGE_APP_NAME
            OB1Button(
                modifier = Modifier.padding(bottom = 15.dp).fillMaxWidth(0.8f),
                actionLabel = label.element,
                onClick = {
                    // Opens the Business Lounge app (its store page when it is not installed).
                    val link = Link(app = App(context.getString(R.string.obl_scheme), "https://play.google.com/store/apps/details?id=" + context.getString(R.string.obl_scheme)))
                    LinkOpener(link).open(context, "care_compte_obl_pro", LOUNGE_APP_NAME, "dashboard_accueil", "compte_obl_pro")
                }
            )

            // Each button's text is read from the shared holder at the moment it is composed, so
            // each one shows its own label. Each action gets a holder that keeps its own label.
            label.element = "Lancer Orange Pro"
            OB1Button(
                modifier = Modifier.padding(bottom = 15.dp).fillMaxWidth(0.8f),
                actionLabel = label.element,
                onClick = OprAccountLinkAction(context, Ref.ObjectRef<String>().also { it.element = label.element })
            )

            label.element = "Changer de compte"
            OB1TextLink(
                modifier = Modifier.padding(top = 10.dp, bottom = 15.dp),
                text = label.element,
                underline = true,
                onClick = LoginRequiredAction(context, label)
            )
        }
    }
}

@Composable
fun attachContractCard(dashboard: Dashboard?) {
    Box(Modifier.fillMaxWidth().padding(15.dp)) {

        val context = LocalContext.current

        val contract: ContractItem? =
            if (dashboard != null) AppSession.getContractsViewModel().findContractItem(dashboard.cid) else null

        // The mapping repeats the one in contractInfoCard field for field, so any change to one
        // should be made in the other.
        val info =
            if (contract != null) DashboardContractInfos(
                offerName = contract.offerName,
                publicLineNumber = contract.telco?.publicNumber,
                city = contract.contractInstallationArea?.city,
                holderNameInfo = context.getString(
                    R.string.dashboard_contract_holder,
                    " ${contract.holder?.firstName} ${contract.holder?.lastName}"
                ),
                isInQuarantaine = contract.isInQuarantine
            ) else null

        Column {

            Spacer(Modifier.height(15.dp))

            OB1SubTitleBarLabel(text = "Votre contrat")

            Spacer(Modifier.height(18.dp))

            // Unlike contractInfoCard, these lines have no horizontal padding and the title is
            // fixed text, so the offer name is never shown here.
            info?.publicLineNumber?.let { AppUtils.formatPhoneNumber(it) }?.let { OB1OBodyLabel(text = it) }
            info?.city?.let { OB1OBodyLabel(text = it) }
            info?.holderNameInfo?.let { OB1OBodyLabel(text = it) }

            Spacer(Modifier.height(18.dp))

            OB1OBodyBigBoldLabel(text = "Ce contrat semble vous appartenir")
            Spacer(Modifier.height(2.dp))
            OB1OBodyBigLabel(text = "Gérez-le en l'ajoutant à votre Espace client.")

            Spacer(Modifier.height(30.dp))

            Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                // The click actions read their own label when they run.
                val label = Ref.ObjectRef<String>()
                label.element = "Rattacher ce contrat"
                OB1Button(
                    modifier = Modifier.padding(bottom = 15.dp),
                    actionLabel = label.element,
                    onClick = ContractCredentialsNavigator(Ref.ObjectRef<String>().also { it.element = label.element }, dashboard, contract, context)
                )

                label.element = "Ne plus afficher"
                OB1TextLink(
                    modifier = Modifier.padding(top = 10.dp, bottom = 15.dp),
                    text = label.element,
                    underline = true,
                    onClick = RemoveContractLinkAction(label, contract, context)
                )
            }
        }
    }
}
