@file:JvmName("LanmeZoScreens")

package app.offer.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.appointment.model.ApiResult2 as ApiResult
import com.orange.care.o2.model.o2.details.LanmeZoDetails
import com.orange.ob1.compose.components.OB1OBodyBigBoldLabel
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.components.OB1PriceCompactLabel
import com.orange.ob1.compose.components.OB1SubtitleBarBigLabelSignature
import com.orange.ob1.compose.components.OB1TextLink
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.utils.Ob1UIUtils

/**
 * The offer block of the offer & options screen. Loading and failures are shown by the screen
 * itself, so only a Success draws the offer.
 */
@Composable
fun OfferScreen(offerResource: ApiResult<LanmeZoDetails>, cid: String, isOfferEligible: Boolean, isDarkTheme: Boolean) {
    if (offerResource is ApiResult.Success) {
        OfferDetailsContent(offerResource.data, cid, isOfferEligible)
    }
}

/** The offer: name, price, labels, its components and its two links. */
@Composable
fun OfferDetailsContent(offerDetails: LanmeZoDetails, cid: String, isOfferEligible: Boolean) {
    val context = LocalContext.current
    Column(Modifier.fillMaxWidth().padding(horizontal = OB1Dimens.padding15)) {
        Spacer(Modifier.height(OB1Dimens.padding30))
        OB1SubtitleBarBigLabelSignature(Modifier.fillMaxWidth(), "Votre offre")
        Spacer(Modifier.height(OB1Dimens.padding15))
        OB1OBodyBigBoldLabel(text = offerDetails.name)
        offerDetails.totalPriceAmount?.let { OB1PriceCompactLabel(text = Ob1UIUtils.formatPrice(it)) }
        listOfNotNull(offerDetails.deviceRentedLabel, offerDetails.engagementLabel, offerDetails.endDateLabel).forEach {
            OB1OBodyLabel(text = it)
        }
        // Each component opens its pdf or its link, tracked under the contract id.
        offerDetails.offerComponents?.withIndex()?.forEach { indexedLink ->
            Spacer(Modifier.height(OB1Dimens.padding15))
            OB1TextLink(text = indexedLink.value.name ?: "", onClick = remember(indexedLink, context) { OfferLinkAction(indexedLink, cid, context) })
            indexedLink.value.descriptions?.forEach { OB1OBodyLabel(text = it) }
        }
        offerDetails.getFirstLinkItem()?.let {
            Spacer(Modifier.height(OB1Dimens.padding15))
            OB1TextLink(text = it.label ?: "", onClick = remember(offerDetails, context) { FirstLinkClickAction(offerDetails, context, cid) })
        }
        // Changing or subscribing an offer is offered only when the contract is eligible to it.
        offerDetails.getSecondLinkItem()?.takeIf { isOfferEligible }?.let {
            Spacer(Modifier.height(OB1Dimens.padding15))
            OB1TextLink(text = it.label ?: "", onClick = remember(it, context) { LinkItemClickAction(it, context, cid) })
        }
    }
}

/** The options block below the installed options: their links, once the offer is loaded. */
@Composable
fun OfferResultContent(offerResource: ApiResult<LanmeZoDetails>, cid: String, isDarkTheme: Boolean, hasInstalledOptions: Boolean) {
    if (offerResource is ApiResult.Success) {
        OptionsSection(offerResource.data, cid, isDarkTheme, hasInstalledOptions)
    }
}

/** The option links (subscribed options when some are installed) and the service links of the offer. */
@Composable
fun OptionsSection(offerDetails: LanmeZoDetails, cid: String, isDarkTheme: Boolean, hasInstalledOptions: Boolean) {
    val context = LocalContext.current
    Column(Modifier.fillMaxWidth().padding(horizontal = OB1Dimens.padding15)) {
        offerDetails.optionsLink?.forEach {
            Spacer(Modifier.height(OB1Dimens.padding15))
            OB1TextLink(
                text = it.label ?: it.name ?: "",
                bold = it.shouldBold(),
                onClick = remember(it, context, hasInstalledOptions) {
                    if (hasInstalledOptions) LinkItemSubscribedAction(it, context) else LinkItemClickAction(it, context, cid)
                }
            )
        }
        offerDetails.servicesLink?.forEach {
            Spacer(Modifier.height(OB1Dimens.padding15))
            OB1TextLink(text = it.label ?: it.name ?: "", onClick = remember(it, context) { LinkItemClickAction(it, context, cid) })
        }
    }
}
