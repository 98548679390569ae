/*
 * Renders the dashboard's consumption card. ConsumptionList sets aside the horsForfait
 * (out-of-bundle) and credit_2 (offered credit) entries, then turns the first remaining entry,
 * after sorting by family code, into a ConsoData for the main line and an HFData for the bottom
 * line. buildGaugeItem, buildExhaustedItem and buildOutOfBundleInfo choose the texts, warnings and
 * gauge fraction from the family code and bundle code. ConsumptionItemBlock and ConsumptionItem
 * pass that data to ConsumptionItemContent, which lays out the title row, the optional gauge and
 * the out-of-bundle row. The click handler either runs OpenConsumptionAction or opens a deep link
 * built from the contract and device.
 */
package app.dashboard2

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import app.util5.isNotEmpty
import app.config4.UrlResolver
import account.changecivility.PrimaryColorProvider.primaryColor
import consumption.CreditFormatter
import semantics.withTag
import com.orange.care.conso.model.MainCredit
import com.orange.care.conso.model.Unit as CreditUnit
import com.orange.care.dashboard.model.DashboardContract
import com.orange.care.dashboard.model.DashboardDevice
import com.orange.care.dashboard.model.DashboardItemConso
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1Chevron
import com.orange.ob1.compose.components.OB1Icon
import com.orange.ob1.compose.components.OB1OBodyBigBoldLabel
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.OB1Dimens

/**
 * Contenu d'un item conso : titre, jauge et ligne hors forfait
 */
@androidx.compose.runtime.Composable
fun ConsumptionItemContent(
    modifier: Modifier?,
    title: String?,
    subtitle: String?,
    description: String?,
    showWarning: Boolean?,
    text: String?,
    hfShowWarning: Boolean?,
    showGauge: Boolean?,
    gaugeVal: Float?,
) {
    // A null modifier falls back to the empty Modifier, so callers may pass null.
    Column(modifier = modifier ?: Modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (showWarning == true) {
                OB1Icon(
                    modifier = Modifier.padding(end = 10.dp),
                    state = State.WARNING,
                )
            }
            // weight(1f) gives the title column the remaining width, which keeps the description
            // pinned to the right edge of the row.
            Column(modifier = Modifier.weight(1f).wrapContentHeight()) {
                title?.let {
                    OB1OBodyBigBoldLabel(text = it)
                }
                subtitle?.let {
                    Spacer(modifier = Modifier.height(10.dp))
                    OB1OBodyLabel(text = it)
                }
            }
            description?.let {
                OB1OBodyLabel(text = it)
            }
        }
        // Both the flag and a value are needed, so showGauge true with a null gaugeVal draws no
        // bar. gaugeVal is a fraction: 0.45 fills 45% of the bar, as computed in buildGaugeItem.
        if (showGauge == true && gaugeVal != null) {
            Spacer(modifier = Modifier.height(10.dp))
            LinearProgressIndicator(
                progress = gaugeVal,
                modifier = Modifier.height(10.dp).fillMaxWidth(),
                color = primaryColor(),
                trackColor = LocalAppColors.current.gaugeBackground,
            )
        }
        // The bottom row appears when there is a warning or any text, and a null hfShowWarning
        // counts as no warning. A warning with null text shows only the icon.
        if (hfShowWarning != true && text == null) {
            Spacer(modifier = Modifier.height(0.dp))
        } else {
            Spacer(modifier = Modifier.height(10.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (hfShowWarning == true) {
                    OB1Icon(
                        modifier = Modifier.padding(end = 10.dp),
                        state = State.WARNING,
                    )
                }
                text?.let {
                    // Bold text when the out-of-bundle line carries a warning
                    if (hfShowWarning == true) {
                        OB1OBodyBigBoldLabel(Modifier.weight(1f).wrapContentHeight(), it)
                    } else {
                        OB1OBodyBigLabel(Modifier.weight(1f).wrapContentHeight(), it)
                    }
                }
            }
        }
    }
}

/**
 * Carte "Suivi conso" avec chevron, cliquable si un onClick est fourni
 */
@androidx.compose.runtime.Composable
fun ConsumptionItem(
    modifier: Modifier?,
    title: String?,
    subtitle: String?,
    description: String?,
    showWarning: Boolean?,
    text: String?,
    hfShowWarning: Boolean?,
    showGauge: Boolean?,
    gaugeVal: Float?,
    onClick: (() -> Unit)?,
) {
    // clickable is applied before fillMaxWidth and padding, so the tap area covers the full width
    // including the padding. With a null onClick the card is not clickable, but the chevron is
    // still drawn.
    val baseModifier = if (onClick != null) {
        (modifier ?: Modifier).clickable(onClick = onClick)
    } else {
        modifier ?: Modifier
    }
    Column(
        modifier = baseModifier
            .fillMaxWidth()
            .padding(
                start = OB1Dimens.padding30,
                top = OB1Dimens.padding15,
                end = OB1Dimens.padding30,
                bottom = OB1Dimens.padding15,
            )
    ) {
        Row {
            OB1OBodyBigBoldLabel(Modifier.weight(1f), "Suivi conso")
            OB1Chevron()
        }
        // The 15dp top padding separates the content from the header row.
        ConsumptionItemContent(
            modifier = Modifier.padding(top = 15.dp),
            title = title,
            subtitle = subtitle,
            description = description,
            showWarning = showWarning,
            text = text,
            hfShowWarning = hfShowWarning,
            showGauge = showGauge,
            gaugeVal = gaugeVal,
        )
    }
}

/**
 * Maps nullable ConsoData and HFData onto ConsumptionItem. Null flags become false, the subtitle
 * is always null, and the card carries the same "conso_item" tag as the non-clickable path in
 * ConsumptionList.
 */
@androidx.compose.runtime.Composable
fun ConsumptionItemBlock(
    consoData: ConsoData?,
    hfData: HFData?,
    onClick: () -> Unit,
) {
    ConsumptionItem(
        modifier = Modifier.withTag("conso_item"),
        title = consoData?.title,
        subtitle = null,
        description = consoData?.descRight,
        showWarning = consoData?.showWarning ?: false,
        text = hfData?.text,
        hfShowWarning = hfData?.showWarning ?: false,
        showGauge = consoData?.showGauge ?: false,
        gaugeVal = consoData?.gaugeVal,
        onClick = onClick,
    )
}

/**
 * Liste de composants conso/HF, a afficher dans le conso list block
 * @param dashboardContract d'ou provient le component
 * @param dashboardDevice d'ou provient le component
 */
@androidx.compose.runtime.Composable
fun ConsumptionList(
    dashboardContract: DashboardContract,
    dashboardDevice: DashboardDevice,
    list: ArrayList<DashboardItemConso>?,
    hasTvContractCommands: Boolean,
) {
    val context = LocalContext.current

    // list!! and familyCode!! throw if the list or any inspected family code is null. Matching
    // ignores case, and only the first entry of each family is kept.
    val hfItem = list!!.find { "horsForfait".equals(it.familyCode!!, ignoreCase = true) }
    val rechargeItem = list.find { "credit_2".equals(it.familyCode!!, ignoreCase = true) }
    // hasTransfer is true only when the out-of-bundle entry has a summary with isDisplayAlertIcon
    // set. buildOutOfBundleInfo uses it to decide both whether the real amount is shown and
    // whether the row carries a warning.
    val hasTransfer = hfItem?.bundle?.bundleSummary?.isDisplayAlertIcon ?: false

    // Entries are sorted by descending string order of familyCode, and the loop returns after
    // rendering the first entry that is not skipped, so this order decides which single family is
    // shown.
    list.sortedByDescending { it.familyCode }.forEach { dashboardItem ->
        // horsForfait : traité dans les cas compteRechargeable et internetMobile
        // credit_2 : traite dans le cas credit
        if ("horsForfait".equals(dashboardItem.familyCode!!, ignoreCase = true)) {
            return@forEach
        } else if ("credit_2".equals(dashboardItem.familyCode!!, ignoreCase = true)) {
            return@forEach
        }

        // Each branch below assigns both values. A null hfData hides the bottom row.
        val consoData: ConsoData?
        val hfData: HFData?

        if ("error".equals(dashboardItem.familyCode!!, ignoreCase = true)) {
            // An error entry shows its bundle main text, or the resource string if there is none,
            // and always carries a warning.
            consoData = ConsoData(
                title = dashboardItem.bundle?.bundleSummary?.mainText ?: context.resources.getString(R.string.consumption_error),
                showWarning = true,
            )
            hfData = null
        } else if ("compteRechargeable".equals(dashboardItem.familyCode!!, ignoreCase = true)) {
            val bundleCode = dashboardItem.bundle?.bundleCode

            // Here the match with "SeuilAtteint" is exact and case-sensitive, while
            // buildExhaustedItem compares this code ignoring case.
            consoData = if (bundleCode == "SeuilAtteint") {
                buildExhaustedItem(dashboardItem, hasTvContractCommands)
            } else {
                buildGaugeItem(context, dashboardItem, hasTvContractCommands, true)
            }
            // The out-of-bundle row is built only when a horsForfait entry exists.
            hfData = if (hfItem != null) buildOutOfBundleInfo(context, hfItem, hasTransfer) else null

        } else if ("credit".equals(dashboardItem.familyCode!!, ignoreCase = true)) {

            val creditData: String?
            val showTransferedData: Boolean
            var transferData: HFData? = null

            // A credit_2 entry replaces the out-of-bundle row with an offered-credit line. Its
            // warning flag is true, so that line shows the icon in bold.
            if (rechargeItem != null) {
                showTransferedData = true
                // bundleCode!! throws when the bundle exists but has no code. EPUISE is matched
                // ignoring case.
                creditData = if (rechargeItem.bundle != null &&
                    "EPUISE".equals(rechargeItem.bundle!!.bundleCode!!, ignoreCase = true)
                ) {
                    "Crédit offert : épuisé"
                } else {
                    val mainCredit = rechargeItem.bundle?.bundleSummary?.mainCredit
                    "Crédit offert : reste ${CreditFormatter.formatCredit(context, mainCredit)}"
                }
                transferData = HFData(creditData, showTransferedData)
            } else {
                showTransferedData = false
            }

            // showTransferedData lets buildGaugeItem use the "Crédit rechargé" title only when a
            // credit_2 entry exists and hasTvContractCommands is true.
            consoData = if (dashboardItem.bundle != null &&
                "EPUISE".equals(dashboardItem.bundle!!.bundleCode!!, ignoreCase = true)
            ) {
                buildExhaustedItem(dashboardItem, hasTvContractCommands)
            } else {
                buildGaugeItem(context, dashboardItem, hasTvContractCommands, showTransferedData)
            }
            // If there is no credit_2 entry and a horsForfait entry exists, the row reads "Hors
            // forfait : …". If neither entry exists, transferData is null and no row is shown. If
            // a credit_2 entry exists, the offered-credit line wins whether or not horsForfait is
            // present.
            hfData = if (!showTransferedData && hfItem != null) {
                buildOutOfBundleInfo(context, hfItem, hasTransfer)
            } else {
                transferData
            }
        } else if ("communicationsPayantes".equals(dashboardItem.familyCode!!, ignoreCase = true)) {
            // Without a bundle, consoData stays null and the card shows only its header.
            consoData = if (dashboardItem.bundle == null) {
                null
            } else {
                val title: String?
                val showWarning: Boolean

                if ("EPUISE".equals(dashboardItem.bundle!!.bundleCode!!, ignoreCase = true)) {
                    title = "Crédit épuisé"
                    showWarning = true
                } else {
                    val mainCredit = dashboardItem.bundle!!.bundleSummary?.mainCredit
                    if ("communicationsPayantes".equals(dashboardItem.familyCode!!, ignoreCase = true)) {
                        // When the summary or the credit is missing, the title is null and there
                        // is no warning. Otherwise the warning is set whenever the remaining value
                        // is non-zero: a value of 0 gives no warning, and 500 does.
                        if (dashboardItem.bundle!!.bundleSummary != null && mainCredit != null) {
                            title = "Com. payantes : ${CreditFormatter.formatCredit(context, mainCredit)}"
                            showWarning = mainCredit.value != 0
                        } else {
                            title = null
                            showWarning = false
                        }
                    } else {
                        title = if (mainCredit != null) {
                            "Reste ${CreditFormatter.formatCredit(context, mainCredit)}"
                        } else {
                            "Suivi conso temporairement indisponible"
                        }
                        showWarning = false
                    }
                }
                ConsoData(
                    title = title,
                    showWarning = showWarning
                )
            }
            hfData = null
        } else if ("internetMobile".equals(dashboardItem.familyCode!!, ignoreCase = true)) {
            // The exact code "LIBI" shows the unlimited text, with no gauge and no warning.
            consoData = if (dashboardItem.bundle?.bundleCode == "LIBI") {
                ConsoData(
                    title = "Internet mobile : illimité",
                )
            } else if (dashboardItem.bundle?.gaugeInfo != null) {
                buildGaugeItem(context, dashboardItem, hasTvContractCommands, true)
            } else {
                buildExhaustedItem(dashboardItem, hasTvContractCommands)
            }
            // Unlike compteRechargeable, this row is built even without a horsForfait entry. It
            // then reads "Hors forfait : " plus a formatted zero currency amount, with no warning
            // because hasTransfer is false.
            hfData = buildOutOfBundleInfo(context, hfItem, hasTransfer)
        } else {
            // Any other family follows the internetMobile rules but has no bottom row.
            consoData = if (dashboardItem.bundle?.bundleCode == "LIBI") {
                ConsoData(
                    title = "Internet mobile : illimité",
                )
            } else if (dashboardItem.bundle?.gaugeInfo != null) {
                buildGaugeItem(context, dashboardItem, hasTvContractCommands, true)
            } else {
                buildExhaustedItem(dashboardItem, hasTvContractCommands)
            }
            hfData = null
        }

        // A null clickable counts as clickable, so only an explicit false disables the tap.
        val isClickable = dashboardItem.clickable != false

        // Click action depends on whether the device link targets another app
        val link = dashboardDevice.link
        // The consumption action is used only for a non-null link that isOtherAppLink rejects.
        // Otherwise the deep link is built below.
        val useConsoDeeplink = link != null && !link.isOtherAppLink()
        dashboardDevice.link.toString()
        dashboardDevice.toString()
        val onClick: () -> Unit = if (useConsoDeeplink) {
            val startDeeplinkAction = OpenConsumptionAction(dashboardContract, context, dashboardDevice)
            startDeeplinkAction
        } else {
            // The scheme depends on the UrlResolver theme flag. With cid 123 and a null
            // equipmentId, the link ends in "/conso/123/" with an empty last segment.
            val deeplinkScheme = if (UrlResolver.useSoshTheme) "com.example.mainapp" else "com.example.budgetapp"
            val consoLink = "$deeplinkScheme://conso/${dashboardContract.cid}/${dashboardDevice.equipmentId.orEmpty()}"
            val openDeeplinkAction = OpenAppLinkAction(consoLink, dashboardContract, context)
            openDeeplinkAction
        }

        // Both paths render the same tagged card and differ only in whether onClick is attached.
        if (isClickable) {
            ConsumptionItemBlock(
                consoData = consoData,
                hfData = hfData,
                onClick = onClick
            )
        } else {
            ConsumptionItem(
                modifier = Modifier.withTag("conso_item"),
                title = consoData?.title,
                subtitle = null,
                description = consoData?.descRight,
                showWarning = consoData?.showWarning ?: false,
                text = hfData?.text,
                hfShowWarning = hfData?.showWarning ?: false,
                showGauge = consoData?.showGauge ?: false,
                gaugeVal = consoData?.gaugeVal,
                onClick = null,
            )
        }
        // Only the first displayable item is shown
        return
    }
}

/**
 * Formats the bottom "Hors forfait" line. The real amount appears only when the entry has a
 * summary and hasTransfer is true; otherwise a zero amount in currency is formatted. The warning
 * flag is hasTransfer itself, so true with a missing summary gives a zero amount with a warning.
 */
fun buildOutOfBundleInfo(
    context: Context,
    hfItem: DashboardItemConso?,
    hasTransfer: Boolean?,
): HFData {
    val hfMainCredit = hfItem?.bundle?.bundleSummary
    val hfCreditStr = if (hfMainCredit != null && hasTransfer == true) {
        CreditFormatter.formatCredit(context, hfMainCredit.mainCredit)
    } else CreditFormatter.formatCredit(
        context,
        MainCredit(CreditUnit.CURRENCY, 0)
    )
    return (HFData("Hors forfait : $hfCreditStr", hasTransfer))
}

/**
 * Builds the gauge card for a bundle. Without a bundle it returns data with a null title and no
 * gauge.
 */
fun buildGaugeItem(
    context: Context,
    dashboardItem: DashboardItemConso,
    hasTvContractCommands: Boolean,
    showTransferedData: Boolean,
): ConsoData {
    val mainCredit = dashboardItem.bundle?.bundleSummary?.mainCredit

    val descRight = dashboardItem.bundle?.gaugeInfo?.to

    val hasGauge: Boolean
    val gaugeVal: Float?
    val descRightBase: String?

    if (dashboardItem.bundle != null) {
        if (dashboardItem.bundle?.gaugeInfo != null) {
            // percent!! throws when gaugeInfo exists but percent is null. A percent of 45 becomes
            // 0.45f, the fraction the progress indicator expects.
            gaugeVal = dashboardItem.bundle?.gaugeInfo?.percent!! / 100f
            // The right-hand text is kept only when gaugeInfo.to is non-empty, so an empty string
            // becomes null and nothing is drawn.
            descRightBase = if (!descRight.isNullOrEmpty()) dashboardItem.bundle?.gaugeInfo?.to else null
            hasGauge = true
        } else {
            hasGauge = false
            gaugeVal = null
            descRightBase = null
        }

        val formattedCredit = CreditFormatter.formatCredit(context, mainCredit)

        // The "Crédit rechargé" prefix needs the credit family, hasTvContractCommands and
        // showTransferedData all together. Otherwise the title is "Reste …".
        var desc =
            if ("credit".equals(dashboardItem.familyCode!!, ignoreCase = true) && hasTvContractCommands && showTransferedData) {
                "Crédit rechargé : reste $formattedCredit"
            } else {
                "Reste $formattedCredit"
            }

        // compteRechargeable always overrides the title, so for that family showTransferedData has
        // no effect.
        desc = if ("compteRechargeable".equals(dashboardItem.familyCode!!, ignoreCase = true)) "Compte rechargeable : reste $formattedCredit" else desc
        return ConsoData(
            title = desc,
            descRight = descRightBase,
            showGauge = hasGauge,
            gaugeVal = gaugeVal,
        )
    } else {
        return ConsoData(
            title = null,
            descRight = null,
            showGauge = false,
            gaugeVal = null,
        )
    }
}

/**
 * Builds an exhausted card whose title depends on the family, the bundle code and
 * hasTvContractCommands.
 */
fun buildExhaustedItem(
    dashboardItem: DashboardItemConso,
    hasTvContractCommands: Boolean,
): ConsoData {
    var title = "Crédit épuisé"

    // The first matching branch wins. The credit family without hasTvContractCommands falls
    // through to the last branch, which also fails, so it keeps "Crédit épuisé". An unlisted
    // family with hasTvContractCommands gets the internet mobile text.
    when {
        "internetMobile".equals(dashboardItem.familyCode!!, ignoreCase = true) -> {
            if (dashboardItem.bundle != null) {
                // With a null bundle the default title stays. bundleCode!! throws when the bundle
                // exists but has no code.
                title = if ("SeuilAtteint".equals(dashboardItem.bundle!!.bundleCode!!, ignoreCase = true)) "Internet mobile : débit réduit" else "Internet mobile : crédit épuisé"
            }
        }
        "credit".equals(dashboardItem.familyCode!!, ignoreCase = true) && hasTvContractCommands -> {
            title = "Crédit rechargé : épuisé"
        }
        "compteRechargeable".equals(dashboardItem.familyCode!!, ignoreCase = true) -> {
            title = "Compte rechargeable : épuisé"
        }
        "communicationsDansLeForfait".equals(dashboardItem.familyCode!!, ignoreCase = true) -> {
            title = "Appels : crédit épuisé"
        }
        hasTvContractCommands -> {
            title = "Internet mobile : crédit épuisé"
        }
    }

    // An exhausted card always carries a warning and never shows a gauge or right-hand text.
    return ConsoData(
        title = title,
        descRight = null,
        showWarning = true,
        showGauge = false,
        gaugeVal = null
    )
}
