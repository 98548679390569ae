/*
 * Draws a horizontal carousel of contract lines and feeds the chosen one back into HelpViewModel.
 * LineSelector reads the selected index from the view model's currentIndex state, renders each
 * contract through LineElement and puts Indicator under the card whose index matches. A tap
 * scrolls the row. When the index actually changes, the tap also writes the new index and contract
 * to the view model, starts its line-item loads and sends an analytics event whose label comes
 * from getElementTitle.
 */
package com.orange.care.help.screens

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.orange.care.djingo.R
import com.orange.care.djingo.contentDescription
import com.orange.care.djingo.getColor
import com.orange.care.djingo.models.HelpContractItem
import com.orange.care.help.HelpViewModel
import com.orange.ob1.compose.components.OB1OBodyBigBoldLabel
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.ui.theme.OB1Dimens
import analytics4.AnalyticsTracker
import app.util5.DateUtils2
import kotlinx.coroutines.launch

/**
 * Draws a bar in the main1 colour, inset by padding30 on each side, under the selected card. Its
 * semantics label lets screen readers announce the selection.
 */
@Composable
private fun Indicator(modifier: Modifier) {
    Column(
        modifier.semantics { contentDescription = "élément sélectionné" },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(
            Modifier
                .fillMaxWidth()
                .padding(
                    start = OB1Dimens.padding30,
                    end = OB1Dimens.padding30,
                )
                .height(OB1Dimens.padding5)
                .background(getColor(R.attr.ob1_color_main1), RectangleShape)
        )
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun LineElement(modifier: Modifier, helpContractItem: HelpContractItem, index: Int) {
    val usage = helpContractItem.usage

    // Only the usage image whose size is exactly 320x320 is used. With no match, deviceImage stays
    // null.
    val deviceImage = usage?.usageDeviceImageList?.find { it.size == "320x320" }

    var helpLineTitle: String
    var helpLineDescription: String

    // Mobile contracts show the upper-cased title and the number of the first line. Other
    // contracts show the upper-cased installation city and the public number.
    if (helpContractItem.isMobile) {
        helpLineTitle = helpContractItem.title.uppercase()
        helpLineDescription = helpContractItem.telco?.lineList?.first()?.lineNumber.toString()
    } else {
        helpLineTitle = helpContractItem.contractInstallationArea?.city.toString().uppercase()
        helpLineDescription = helpContractItem.telco?.publicNumber.toString()
    }

    // For mobile contracts, the first line's type is lowercased and then its first letter is
    // titlecased, so "MOBILE" becomes "Mobile". The isNotEmpty check keeps label[0] from failing
    // on an empty string.
    val helpLineType : String = if (!helpContractItem.isMobile) {
        stringResource(R.string.help_label_internet_fix)
    } else {
        var label = helpContractItem.telco?.lineList?.first()?.lineType.toString().lowercase()
        if (label.isNotEmpty()) label = label[0].titlecase() + label.substring(1)
        label
    }

    val imageModifier = Modifier.width(OB1Dimens.size70).height(OB1Dimens.size70)

    // Sosh-in-Orange and Orange-in-Sosh contracts show a brand logo instead of the device picture,
    // and the brand replaces the title chosen above. The image is emitted straight into the
    // caller's Column, above the text Column, and does not receive the modifier passed in.
    if (helpContractItem.isSoshInOrange) {
        Image(
            painter = painterResource(id = R.drawable.sosh_icon_logo),
            contentDescription = null,
            modifier = imageModifier
        )
        helpLineTitle = helpContractItem.brand.toString()
    }  else if (helpContractItem.isOrangeInSosh) {
        Image(
            painter = painterResource(id = R.drawable.orange_icon_logo),
            contentDescription = null,
            modifier = imageModifier
        )
        helpLineTitle = helpContractItem.brand.toString()
    } else {
        GlideImage(deviceImage?.imageFullUrl.toString(), contentDescription = null, modifier = imageModifier)
    }

    Column(
        modifier.padding(
            OB1Dimens.padding15
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The accessibility text counts from one, so index 0 with a "Mobile" type reads as "item 1
        // Mobile".
        OB1OBodyBigBoldLabel(
            Modifier
                .contentDescription("item ${index + 1} $helpLineType")
                .padding(top = OB1Dimens.padding7, bottom = OB1Dimens.padding10),
            helpLineType
        )
        OB1OBodyLabel(text = helpLineTitle, overflow = TextOverflow.Ellipsis, maxLines = 1)
        OB1OBodyLabel(
            Modifier.padding(top = OB1Dimens.padding7, bottom = OB1Dimens.padding10),
            text = DateUtils2.formatPhoneNumber(helpLineDescription).toString(),
            overflow = TextOverflow.Ellipsis, maxLines = 1
        )
    }
}

/**
 * Builds the analytics label for a contract: the fixed-internet string unless isMobile, otherwise
 * the mobile string.
 */
private fun getElementTitle(contract: HelpContractItem, context: Context): String {
    return if (!contract.isMobile) {
        context.getString(R.string.help_label_internet_fix)
    } else {
        context.getString(R.string.help_label_mobile)
    }
}

@Composable
internal fun LineSelector(
    contracts: List<HelpContractItem>,
    helpViewModel: HelpViewModel
) {
    // Spacers take a quarter of the screen width and cards take half. On a 400dp screen the
    // leading 100dp spacer places the first 200dp card at 100 to 300dp, centred. The trailing
    // spacer does the same for the last card once the row is scrolled to its end.
    val halfScreenSize = LocalConfiguration.current.screenWidthDp / 4f
    val lineElementSize = LocalConfiguration.current.screenWidthDp / 2f
    val lazyListState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val currentSelectedItem = helpViewModel.currentIndex.collectAsState()

    OB1SubTitleBarLabel(
        Modifier
            .fillMaxWidth()
            .semantics { heading() }
            .padding(
                start = OB1Dimens.padding15,
                top = OB1Dimens.padding30,
                bottom = OB1Dimens.padding15
            ),
        text = stringResource(R.string.help_label_select_line)
    )

    LazyRow(
        horizontalArrangement = Arrangement.Center,
        state = lazyListState,
    ) {
        // This spacer occupies lazy index 0, so each contract sits one position after its own
        // index in the row.
        item {
            Spacer(Modifier.width(halfScreenSize.dp))
        }
        // Merging descendants turns each card into a single accessibility node. The indexed test
        // tag tells cards apart, while the tag on LineElement is the same for every card.
        itemsIndexed(contracts) { index, incidentElement ->
            Column(
                Modifier
                    .semantics(mergeDescendants = true) {}
                    .testTag("BUTTON_CAROUSEL_$index")
                    .clickable {
                        // The scroll is launched on every tap, including a tap on the card that is
                        // already selected.
                        scope.launch {
                            lazyListState.animateScrollToItem(index)
                        }
                        // Tapping the selected card again skips the view-model writes, the loads
                        // and the analytics event, so these run once per change of selection.
                        if (currentSelectedItem.value != index) {
                            // Writing currentIndex recomposes this row through the collected
                            // state, which moves the Indicator to the tapped card.
                            helpViewModel.currentIndex.value = index
                            helpViewModel.currentContract = incidentElement
                            helpViewModel.getParcousLineItems(incidentElement.usage?.usageCode)
                            // TV line items are requested only for contracts flagged with
                            // hasUsageTv.
                            if (incidentElement.hasUsageTv) {
                                helpViewModel.getTvLineItems()
                            }
                            AnalyticsTracker.trackEvent(
                                "aec_selecteur_contrat",
                                getElementTitle(incidentElement, context),
                                "aide_affichage_hp",
                                getElementTitle(incidentElement, context)
                            )
                        }
                    },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Each card is half the screen width, so with the quarter-width spacers about two
                // cards fit across the screen.
                LineElement(
                    Modifier.testTag("BUTTON_CAROUSEL_X").width(lineElementSize.dp),
                    incidentElement,
                    index
                )
                // Only the card whose index equals the collected currentIndex gets the Indicator.
                if (currentSelectedItem.value == index) {
                    Indicator(Modifier.width(lineElementSize.dp))
                }
            }
        }
        item {
            Spacer(Modifier.width(halfScreenSize.dp))
        }
    }

    // Bring the previously selected line into view on first composition
    LaunchedEffect(key1 = Unit) {
        // Index 0 needs no scroll because a freshly remembered list state already starts at the
        // first item. The Unit key makes this effect run only once while the selector stays in
        // composition.
        if (currentSelectedItem.value > 0) {
            lazyListState.scrollToItem(currentSelectedItem.value)
        }
    }
}
