/*
 * Shows a scrollable Wi-Fi or Ethernet wiring tutorial, chosen by one flag: true picks the Wi-Fi
 * image, intro text and analytics event, false picks the Ethernet ones. On first composition one
 * tracking event is sent. The layout then draws a header image and intro text, a tinted block with
 * two placement illustrations, a divider and two numbered wall steps. Each step comes from
 * ShowWiringWallStep, which pairs a StepItem with its image. Every drawable is read from
 * LocalAppDrawable, so the images follow whichever provider supplies that local.
 */
package app.fenrara

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui2.StepItem
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1OBodyBigBoldLabel
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.overrideContentDescription
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import app.theme.LocalAppDrawable
import account.changecivility.instructionsPadding
import account.changecivility.withContentPadding
import account.changecivility.withPadding15
import app.config4.UrlResolver
import analytics4.AnalyticsTracker

/**
 * Repeater wiring tutorial: Wi-Fi or Ethernet wiring instructions, where to place the repeater
 * and how to plug it to the wall.
 */
@Composable
fun FenraRaWiringContent(
    displayedAsGatewayUsbFallback: Boolean,
) {
    // Read once and reused as the vertical padding of the intro label and of the tinted
    // instructions block.
    val padding15 = OB1Dimens.padding15

    // Send only the right event according to the extender type
    if (displayedAsGatewayUsbFallback) {
        // Keyed on Unit, so the event is sent once when this branch enters composition and not on
        // recomposition. If the flag later flips, the other branch's effect enters composition and
        // sends its own event.
        LaunchedEffect(Unit) {
            // Both branches pass the same numeric and category arguments. Only the label string
            // and the identifier differ, and the identifier is picked by UrlResolver.useSoshTheme
            // when the effect runs.
            AnalyticsTracker.trackEvent(
                376,
                "formulaire",
                "brancher_repeteur_reseau_wifi",
                "installation_repeteur",
                null,
                null,
                if (UrlResolver.useSoshTheme) "t4BdVniK" else "ZNpEY3zV",
                null
            )
        }
    } else {
        // Ethernet counterpart of the call above, with the same argument layout.
        LaunchedEffect(Unit) {
            AnalyticsTracker.trackEvent(
                376,
                "formulaire",
                "brancher_repeteur_reseau_ethernet",
                "installation_repeteur",
                null,
                null,
                if (UrlResolver.useSoshTheme) "TAt5wDSd" else "NUMJQ83s",
                null
            )
        }
    }

    // Show the scrollable content
    val scrollState = rememberScrollState()
    // withPadding15 is applied before verticalScroll, so the padding stays fixed around the
    // scrolling area instead of scrolling with the content.
    Column(
        modifier = Modifier
            .withPadding15()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Every image here passes a null contentDescription, so screen readers skip it and the
        // text labels carry the meaning.
        if (displayedAsGatewayUsbFallback) {
            Image(
                painter = painterResource(LocalAppDrawable.current.wiringWifiImage),
                contentDescription = null
            )
        } else {
            Image(
                painter = painterResource(LocalAppDrawable.current.wiringEthernetImage),
                contentDescription = null
            )
        }

        // The resource id is chosen inside stringResource, so there is one label whose text
        // follows the same flag as the header image.
        OB1SubTitleBarLabel(
            text = stringResource(
                if (displayedAsGatewayUsbFallback) {
                    R.string.wifi_extender_install_wiring_wifi_top_text
                } else {
                    R.string.wifi_extender_install_wiring_eth_top_text
                }
            ),
            modifier = Modifier.padding(vertical = padding15)
        )

        // Wiring instructions on the functional background
        Column(
            modifier = Modifier
                .padding(vertical = padding15)
                .background(
                    color = OB1Colors.functionnalBackground
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // instructionsPadding() insets only the placement section. The wall steps below use
            // withPadding15 instead.
            Column(modifier = Modifier.padding(instructionsPadding())) {
                OB1SubTitleBarLabel(
                    text = stringResource(R.string.wifi_extender_install_wiring_place_top_text),
                    modifier = Modifier.padding(top = OB1Dimens.padding7)
                )

                // The console column is pinned to the start edge and the wall column to the end
                // edge, both vertically centred. The Box does not space them apart, so wide
                // content in the two columns can overlap.
                Box(modifier = Modifier.fillMaxWidth().withContentPadding()) {
                    // Cable on the console
                    Column(modifier = Modifier.align(Alignment.CenterStart)) {
                        OB1OBodyBigBoldLabel(
                            text = stringResource(R.string.wifi_extender_install_wiring_place_console_text)
                        )
                        Image(
                            painter = painterResource(LocalAppDrawable.current.wiringConsoleImage),
                            contentDescription = null,
                            modifier = Modifier.padding(horizontal = OB1Dimens.padding10)
                        )
                    }

                    // Cable on the wall
                    Column(modifier = Modifier.align(Alignment.CenterEnd)) {
                        OB1OBodyBigBoldLabel(
                            text = stringResource(R.string.wifi_extender_install_wiring_place_wall_text)
                        )
                        Image(
                            painter = painterResource(LocalAppDrawable.current.wiringWallImage),
                            contentDescription = null,
                        )
                    }
                }
            }

            HorizontalDivider()

            Column(
                modifier = Modifier.withPadding15(),
            ) {
                // overrideContentDescription makes screen readers announce the how-to description
                // string instead of the visible title text.
                OB1SubTitleBarLabel(
                    text = stringResource(R.string.wifi_extender_install_wiring_wall_title_text),
                    modifier = Modifier.padding(top = OB1Dimens.padding7)
                        .overrideContentDescription(
                            stringResource(R.string.wifi_extender_install_wiring_wall_howto_content_desc)
                        )

                )

                // Step labels are literal strings, so the numbering must be kept in step with the
                // call order by hand.
                ShowWiringWallStep("1", R.string.wifi_extender_install_wiring_wall_text_1, LocalAppDrawable.current.wiringWallStep1Image)
                ShowWiringWallStep("2", R.string.wifi_extender_install_wiring_wall_text_2, LocalAppDrawable.current.wiringWallStep2Image)
            }
        }
    }
}

/**
 * Emits two sibling nodes with no wrapper, so their layout comes from the caller's Column: the
 * StepItem row first, then its image below it.
 */
@Composable
fun ShowWiringWallStep(label: String, @StringRes textRes: Int, @DrawableRes iconRes: Int) {
    StepItem(
        label = label,
        textRes = textRes,
        modifier = Modifier.padding(vertical = OB1Dimens.padding15)
    )
    Image(
        painter = painterResource(iconRes),
        contentDescription = null
    )
}
