/*
 * Builds the Compose content for one dashboard contract card. ContractContent is the entry point:
 * in a single Column it stacks an optional divider, the title from ContractTitle, the wrapped
 * capsules, an optional message, then BillsSection and OfferSection. Each of those two sections
 * returns early and draws nothing when its link is missing, so a contract can show either entry,
 * both or neither. OfferSection reads the item status from the contracts view model held by
 * AppSession, and that status decides whether the offer entry gets a title.
 */
package app.dashboard2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.config4.UrlResolver
import app.device.ui.divider
import app.device.ui.paddedDivider
import app.spacing.paddedBox
import semantics.withTag
import session.AppSession
import session.getContractsViewModel
import app.theme.LocalAppDrawable
import app.util5.AppUtils.formatEuroAmount
import app.util5.AppUtils.toLongFrenchDate
import app.util5.CommonUi.isDarkThemeEnabled
import com.orange.care.dashboard.model.DashboardContract
import com.orange.care.portfolio.model.ContractItemStatus
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.ob1.compose.components.OB1Icon
import com.orange.ob1.compose.components.OB1OBodyBigBoldLabel
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1SubTitleBarBigLabel
import com.orange.ob1.compose.ui.theme.OB1Dimens

object ContractComposables {

    @Composable
    fun BillsSection(contract: DashboardContract) {
        val context = LocalContext.current
        // With no last bill there is nothing to draw, so the composable returns before emitting
        // any UI.
        val lastBill = contract.lastBill ?: return
        val link = lastBill.link ?: return

        // The dated subtitle needs only a date, and a missing amount is formatted as 0; without a
        // date the plain "Factures" title is used.
        val subtitle = lastBill.date?.let { date ->
            val formatted = toLongFrenchDate(date)
            val amount = lastBill.amount ?: 0
            val formattedAmount = formatEuroAmount(amount, context)
            "Factures\n$formatted : $formattedAmount"
        } ?: "Factures"

        // The click handler carries the bill link, the contract and the context, so tapping the
        // entry can open that bill page.
        warningFeedbackContent(
            Modifier
                .withTag("item_bills")
                .padding(start = 30.dp, end = 30.dp),
            contentTitle = subtitle,
            contentLabel = "Retrouvez, gérez, payez vos factures en ligne",
            onClick = BillsOnClick(link, contract, context)
        )
    }

    @Composable
    fun OfferSection(contract: DashboardContract) {
        val context = LocalContext.current
        // The comparison ignores case, so "Ligne Fixe" and "LIGNE FIXE" also count as a fixed
        // line.
        val isFixedLine = contract.offer.type.equals("ligne fixe", ignoreCase = true)
        // When cacheDir is null no view model is fetched, so the status below stays null and the
        // offer is treated as open.
        val cache = if (context.cacheDir != null) AppSession.getContractsViewModel() else null
        val state = cache?.findContractItem(contract.cid)?.status
        val offer = contract.offer
        // This return happens before divider(), so a contract with no offer link gets neither the
        // separator nor any offer text.
        if (offer.link == null) return

        // Only CLOS and RESILIE count as closed; a null or any other status leaves the offer open.
        val isClosed = state == ContractItemStatus.CLOS || state == ContractItemStatus.RESILIE

        // Name, holder and city of the offer
        val nameParts = mutableListOf<String>()
        nameParts.add(offer.name)
        offer.holderName?.let { nameParts.add(it) }
        offer.city?.let { nameParts.add(it) }

        divider()
        // Fixed-line offers get a static, non-clickable notice instead of the clickable offer
        // entry.
        if (isFixedLine) {
            OB1OBodyBigLabel(
                Modifier.padding(horizontal = 30.dp, vertical = 15.dp),
                "La gestion de votre offre et de vos options est accessible uniquement dans votre espace client orange.fr depuis un ordinateur"
            )
        } else {
            val mod = Modifier
                .withTag("item_offer")
                .padding(start = 30.dp, end = 30.dp)
            // Closed contracts keep the description and click action but lose the "Offre et
            // options" title.
            val label = if (isClosed) null else "Offre et options"
            val contentLabel = "Consultez votre offre, ajoutez une option, changez d’offre, résiliez..."
            val link = if (offer.link != null) OfferLinkAction(offer, context, contract) else null
            warningFeedbackContent(mod, label, contentLabel, onClick = link)
        }
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun ContractContent(modifier: Modifier?, contract: DashboardContract, isFirst: Boolean) {
        val context = LocalContext.current
        val isDark = isDarkThemeEnabled(context)
        val defaultMod = Modifier

        // A modifier passed by the caller replaces the default; null falls back to the plain
        // Modifier.
        val layoutMod = modifier ?: defaultMod

        Column(modifier = layoutMod) {
            // Only the first contract in a list gets a divider above it, so consecutive cards do
            // not show doubled separators.
            if (isFirst) paddedDivider()
            paddedBox(defaultMod)
            ContractTitle(contract)
            Spacer(modifier = Modifier.height(OB1Dimens.padding15))
            // FlowRow moves capsules onto a new line when they do not fit the row width.
            FlowRow(Modifier.padding(horizontal = 10.dp)) {
                ContractCapsules(contract, isDark)
            }

            Column(Modifier.fillMaxWidth()) {
                contract.message?.let { msg ->
                    OB1OBodyBigBoldLabel(
                        Modifier
                            .withTag("message_$msg")
                            .padding(start = 30.dp, end = 30.dp),
                        msg
                    )
                }
                // The bills entry is always placed above the offer entry inside this inner column.
                BillsSection(contract)
                OfferSection(contract)
            }
        }
    }

    @Composable
    fun ContractTitle(contract: DashboardContract) {
        val isSosh = contract.brand == PortfolioItemBrand.SOSH

        val migrationLabel = contract.offer.migrationLabel
        // A migration label, when present, is shown as its own line above the offer name.
        if (migrationLabel != null) {
            OB1SubTitleBarBigLabel(
                Modifier.padding(start = 15.dp, end = 15.dp).fillMaxWidth(),
                migrationLabel
            )
        }

        // The logo is hidden when the contract's brand is the one the current theme already stands
        // for (SOSH with useSoshTheme, ORANGE without it). For example, an ORANGE contract with
        // useSoshTheme true shows the name followed by a logo, and so does any brand other than
        // these two.
        val showBrandIcon = !(contract.brand == PortfolioItemBrand.SOSH && UrlResolver.useSoshTheme ||
                contract.brand == PortfolioItemBrand.ORANGE && !UrlResolver.useSoshTheme)

        if (showBrandIcon) {
            Row(Modifier.padding(horizontal = 15.dp)) {
                OB1SubTitleBarBigLabel(
                    Modifier.padding(end = 15.dp),
                    contract.offer.name
                )
                val iconSize = OB1Dimens.size32
                // Only SOSH picks its own logo; every other brand that reaches this line uses
                // orangeLogo.
                val iconRes = if (isSosh) LocalAppDrawable.current.soshLogo else LocalAppDrawable.current.orangeLogo
                OB1Icon(
                    size = iconSize,
                    icon = iconRes,
                    tint = Color.Unspecified
                )
            }
        } else {
            OB1SubTitleBarBigLabel(
                Modifier.padding(start = 15.dp, end = 15.dp).fillMaxWidth(),
                contract.offer.name
            )
        }
    }
}
