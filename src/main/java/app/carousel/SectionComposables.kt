/*
 * Renders the shop home carousel from a carousel API result as up to three themed offer cards.
 * CarouselSection unwraps a successful result and, for each vitrine whose template is set, calls
 * VitrineCard with a heading, a text color from resolveTextColor and a click action built from the
 * vitrine and the current context. VitrineCard sends a display analytics event, then lays out a
 * tag, an optional legal-notice button, template-dependent text, an image, icon attributes, price
 * and mentions. Each card keeps its own legal-notice flag, and opening the notice sets the shared
 * viewModel.isLoading before ShowLegalNoticeSheet is composed.
 */
package app.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.orange.care.shop.model.CarouselResponse
import com.orange.care.shop.model.Vitrine
import com.orange.care.shop.model.VitrineTemplate
import com.orange.ob1.compose.components.OB1Chevron
import com.orange.ob1.compose.components.OB1Icon
import com.orange.ob1.compose.components.OB1OBodyBigBoldLabel
import com.orange.ob1.compose.components.OB1OBodyBoldLabel
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.components.OB1OBodySmallBoldLabel
import com.orange.ob1.compose.components.OB1OBodySmallLabel
import com.orange.ob1.compose.components.OB1PriceCompactLabel
import com.orange.ob1.compose.components.OB1SubTitleBarBigLabel
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.components.OB1SubtitleBarBigLabelSignature
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.overrideContentDescription
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.mysosh.R
import app.appointment.model.ApiResult2
import app.config4.UrlResolver
import app.theme.LocalAppDrawable
import coil.compose.AsyncImage
import shop.ui.ShopHomeViewModel
import analytics4.AnalyticsTracker
import app.ui.theme.hasTemplate
import app.ui.theme.invertBlackWhite
import app.ui.theme.resolveTextColor
import app.util5.CommonUi
import app.util5.isNotEmpty
import app.util5.parse

/**
 * Shows the capacity line under a card title, formatted into the shop_offer_capacity string
 * resource with a fixed start and top inset. The cards call it only after vitrine.capacity passes
 * isNotEmpty.
 */
@Composable
fun OfferCapacity(capacity: String?, color: Color) {
    val startPadding = OB1Dimens.padding15
    val topPadding = OB1Dimens.padding5

    OB1SubTitleBarBigLabel(
        modifier = Modifier.padding(
            start = startPadding,
            top = topPadding
        ),
        text = stringResource(id = R.string.shop_offer_capacity, capacity.toString()),
        color = color
    )
}

/**
 * Renders nothing unless data is ApiResult2.Success, so a null result or any other result leaves
 * this section empty. vitrine1 gets a recommended heading, and vitrine2 and vitrine3 share one
 * additional-offers subtitle. Example: if vitrine2 and vitrine3 both have templates, the subtitle
 * appears above vitrine2 and null is passed for vitrine3. If only vitrine3 has one, the subtitle
 * appears above vitrine3 instead.
 */
@Composable
fun CarouselSection(
    data: ApiResult2<CarouselResponse>?,
    viewModel: ShopHomeViewModel
) {
    // Read once during composition so the click lambdas below can capture it. A composable local
    // cannot be read inside a non-composable click callback.
    val context = LocalContext.current
    if (data is ApiResult2.Success) {
        val carousel = data.data
        val vitrine1 = carousel.vitrine1
        if (vitrine1.hasTemplate) {
            // The !! throws if vitrine1 is null, so this branch depends on hasTemplate being false
            // for a null vitrine. The same holds for vitrine2 and vitrine3 below.
            val currentVitrine = carousel.vitrine1!!
            val textColor = resolveTextColor(currentVitrine.theme)
            // Under the secondary theme the heading is built from two literal pieces, with the
            // second one drawn in the signature color. Otherwise it comes from a string resource.
            val title = buildAnnotatedString {
                if (isSecondaryTheme()) {
                    append("Recommandé")
                    withStyle(SpanStyle(color = OB1Colors.textColors.signature)) {
                        append(" pour vous")
                    }
                } else {
                    append(stringResource(id = R.string.shop_vitrine_recommended_title))
                }
            }
            // The VitrineClickAction is created on each tap from the vitrine captured here, so it
            // always acts on the card that was tapped.
            VitrineCard(currentVitrine, title, textColor, viewModel, onclick = {
                VitrineClickAction(currentVitrine, context).invoke()
            })
            Spacer(Modifier.padding(top = OB1Dimens.padding30))
        }
        // Holds text only when vitrine2 or vitrine3 is non-null; otherwise it is an empty,
        // non-null string. It is a var so it can be cleared after its first use.
        var offerSubtitle: AnnotatedString? = buildAnnotatedString {
            if (carousel.vitrine2 != null || carousel.vitrine3 != null) {
                append(stringResource(id = R.string.shop_vitrine_add_offer_title))
            }
        }
        if (carousel.vitrine2.hasTemplate) {
            val currentVitrine = carousel.vitrine2!!
            val textColor = resolveTextColor(currentVitrine.theme)
            VitrineCard(currentVitrine, offerSubtitle, textColor, viewModel, onclick = {
                VitrineClickAction(currentVitrine, context).invoke()
            })
            // The subtitle is shown only above the first additional offer
            offerSubtitle = null
        }
        if (carousel.vitrine3.hasTemplate) {
            val currentVitrine = carousel.vitrine3!!
            val textColor = resolveTextColor(currentVitrine.theme)
            // This gap is added before vitrine3 whether or not vitrine2 was drawn.
            Spacer(modifier = Modifier.padding(top = OB1Dimens.padding15))
            VitrineCard(currentVitrine, offerSubtitle, textColor, viewModel, onclick = {
                VitrineClickAction(currentVitrine, context).invoke()
            })
        }
        // The bottom gap is added only when at least one additional offer card was drawn.
        if (carousel.vitrine2.hasTemplate || carousel.vitrine3.hasTemplate) {
            Spacer(Modifier.padding(top = OB1Dimens.padding35))
        }
    }
}



/**
 * Draws the small badge at a card's top-start corner. The shape follows the UrlResolver theme
 * flag. RoundedCornerShape takes topStart, topEnd, bottomEnd and bottomStart, so 8, 0, 8, 0 rounds
 * only the top-start and bottom-end corners. Colors are inverted relative to the card: a "black"
 * theme gets a fixed light background with black text, and any other theme gets the default text
 * color behind screen-background-colored text.
 */
@Composable
fun VitrineTag(vitrine: Vitrine, modifier: Modifier) {
    val shape = if (UrlResolver.useSoshTheme) {
        RoundedCornerShape(8.dp, 0.dp, 8.dp, 0.dp)
    } else {
        RoundedCornerShape(0.dp, 0.dp, 0.dp, 0.dp)
    }
    val tagBg = if (vitrine.theme == "black") Color(0xFFFFCD0B) else OB1Colors.textColors.default

    Column(
        modifier = modifier
            .background(tagBg, shape)
            .height(22.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val horizontalPadding = OB1Dimens.padding10
        // A null tag gives an empty label, although VitrineCard calls this only when tag passes
        // isNotEmpty.
        val tagText = vitrine.tag ?: ""
        val tagTextColor = if (vitrine.theme.equals("black")) Color.Black else OB1Colors.screenBackground
        OB1OBodyBoldLabel(
            Modifier.padding(horizontal = horizontalPadding),
            tagText,
            tagTextColor,
            TextAlign.Center
        )
    }
}

/**
 * Lays out one offer card and owns its legal-notice sheet. title is null for a card that should
 * have no heading. onclick fires for taps anywhere on the card except the legal-notice row, whose
 * own clickable handles those taps.
 */
@Composable
fun VitrineCard(
    vitrine: Vitrine,
    title: AnnotatedString?,
    textColor: Color,
    viewModel: ShopHomeViewModel,
    onclick: () -> Unit
) {
    // Per-card flag that opens the legal-notice sheet. remember keeps it across recompositions but
    // not after the card leaves composition.
    val showLegalNotice = remember { mutableStateOf(false) }
    // Keyed on Unit, so the display event fires once each time this card enters composition. A
    // later recomposition with a different vitrine in the same slot sends no new event.
    LaunchedEffect(Unit) {
        AnalyticsTracker.track(
            "display",
            vitrine.analytics?.zid,
            vitrine.analytics?.code,
            null,
            vitrine.analytics?.advTracker
        )
    }
    val padding = OB1Dimens.padding15

    Column(modifier = Modifier.padding(start = padding, end = padding)) {
        // A null title skips the heading entirely. The secondary-theme label receives only
        // it.text, so span styles in the title are not passed to it.
        title?.let {
            if (isSecondaryTheme()) {
                OB1SubtitleBarBigLabelSignature(
                    Modifier
                        .align(Alignment.CenterHorizontally)
                        .semantics { heading() }
                        .padding(top = OB1Dimens.padding5, bottom = 25.dp),
                    it.text
                )
            } else {
                OB1SubTitleBarBigLabel(
                    Modifier
                        .align(Alignment.Start)
                        .semantics { heading() }
                        .padding(top = OB1Dimens.padding5, bottom = 25.dp),
                    it
                )
            }
        }
        val shape = if (isSecondaryTheme()) {
            RoundedCornerShape(8.dp, 8.dp, 8.dp, 8.dp)
        } else {
            RoundedCornerShape(0.dp, 0.dp, 0.dp, 0.dp)
        }
        // "black" themed cards use the tile background; every other theme value, including null,
        // uses the light gray background.
        val cardBackground = if (vitrine.theme.equals("black")) {
            OB1Colors.backgroundColors.tuile
        } else {
            OB1Colors.whiteGrayBackground
        }
        // mergeDescendants with Role.Button makes accessibility services read the whole card as a
        // single button made of its texts.
        Column(
            modifier = Modifier
                .background(cardBackground, shape)
                .fillMaxWidth()
                .semantics(mergeDescendants = true) { role = Role.Button }
                .clickable { onclick() }
        ) {
            Column(modifier = Modifier.padding(end = OB1Dimens.padding15)) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    if (vitrine.tag.isNotEmpty()) {
                        VitrineTag(vitrine, Modifier.padding(bottom = OB1Dimens.padding15))
                    }
                    // The weighted spacer pushes the legal-notice button to the end of the row
                    // even when there is no tag.
                    Spacer(Modifier.weight(1f))
                    // The button appears only when both the label and the notice content pass
                    // isNotEmpty.
                    if (vitrine.legalNotice?.showButtonLabel.isNotEmpty() &&
                        vitrine.legalNotice?.content.isNotEmpty()
                    ) {
                        // The 38dp height gives the small button a larger tap area. Tapping it
                        // only sets the flag, and the sheet itself is composed at the end of
                        // VitrineCard.
                        Row(
                            modifier = Modifier
                                .height(38.dp)
                                .semantics(mergeDescendants = true) { role = Role.Button }
                                .clickable { showLegalNotice.value = true },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The empty content description keeps the icon out of the merged
                            // spoken text, so only the label below is announced.
                            OB1Icon(
                                modifier = Modifier.overrideContentDescription(""),
                                size = 14.dp,
                                icon = LocalAppDrawable.current.aboutIcon,
                                tint = textColor
                            )
                            OB1OBodySmallBoldLabel(
                                Modifier
                                    .padding(start = OB1Dimens.padding7)
                                    .overrideContentDescription(
                                        stringResource(
                                            id = R.string.shop_vitrine_conditions_description,
                                            vitrine.legalNotice?.showButtonLabel.toString()
                                        )
                                    ),
                                vitrine.legalNotice?.showButtonLabel.toString(),
                                textColor
                            )
                        }
                    }
                }
                Spacer(Modifier.height(15.dp).fillMaxWidth())
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the text column all the width the 100dp image does not
                    // take.
                    Column(modifier = Modifier.weight(1f).padding(end = OB1Dimens.padding5)) {
                        // The MESSAGE template draws the title in the subtitle style and the
                        // description in big bold. Every other template swaps those two styles. In
                        // both cases parse is given invertBlackWhite of the theme, but only the
                        // plain text of its annotated result is shown.
                        if (vitrine.template.equals(VitrineTemplate.MESSAGE.code)) {
                            if (vitrine.title.isNotEmpty()) {
                                val parsed = parse(
                                    vitrine.title.toString(),
                                    invertBlackWhite(vitrine.theme)
                                )
                                OB1SubTitleBarLabel(
                                    Modifier.padding(start = OB1Dimens.padding15),
                                    parsed.annotatedString.text,
                                    color = textColor
                                )
                            }
                            if (vitrine.capacity.isNotEmpty()) {
                                OfferCapacity(capacity = vitrine.capacity, color = textColor)
                            }
                            if (vitrine.description.isNotEmpty()) {
                                val parsed = parse(
                                    vitrine.description.toString(),
                                    invertBlackWhite(vitrine.theme)
                                )
                                OB1OBodyBigBoldLabel(
                                    Modifier.padding(start = OB1Dimens.padding15, top = OB1Dimens.padding20),
                                    parsed.annotatedString.text,
                                    textColor
                                )
                            }
                        } else {
                            if (vitrine.title.isNotEmpty()) {
                                val parsed = parse(
                                    vitrine.title.toString(),
                                    invertBlackWhite(vitrine.theme)
                                )
                                OB1OBodyBigBoldLabel(
                                    Modifier.padding(start = OB1Dimens.padding15),
                                    parsed.annotatedString.text,
                                    textColor
                                )
                            }
                            if (vitrine.capacity.isNotEmpty()) {
                                OfferCapacity(capacity = vitrine.capacity, color = textColor)
                            }
                            if (vitrine.description.isNotEmpty()) {
                                val parsed = parse(
                                    vitrine.description.toString(),
                                    invertBlackWhite(vitrine.theme)
                                )
                                OB1SubTitleBarLabel(
                                    Modifier.padding(start = OB1Dimens.padding15, top = OB1Dimens.padding20),
                                    parsed.annotatedString.text,
                                    color = textColor
                                )
                            }
                        }
                    }
                    if (vitrine.imageLink.isNotEmpty()) {
                        // The null content description marks the image as decorative, and the size
                        // is fixed at 100dp whatever the source image is.
                        AsyncImage(vitrine.imageLink.toString(), null, Modifier.size(100.dp))
                    }
                }
                vitrine.attributes?.let { attributes ->
                    var iconTint = OB1Colors.brand.tertiary
                    var labelColor = OB1Colors.textColors.default
                    if (vitrine.theme.equals("black")) {
                        iconTint = OB1Colors.brand.secondary
                        labelColor = OB1Colors.gray2
                    }
                    for (attr in attributes) {
                        Row(
                            modifier = Modifier
                                .padding(
                                    start = padding,
                                    top = 18.dp,
                                    end = padding,
                                    bottom = OB1Dimens.padding10
                                )
                                .fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Normalizes the icon key before matching. Example: " Icon-Internet "
                            // trims to "Icon-Internet", lowercases to "icon-internet", and the
                            // dash is replaced to give "icon_internet". A null icon becomes the
                            // text "null" and falls to the default icon.
                            val iconName = attr.icon.toString().trim().lowercase()
                                .replace(" ", "_")
                                .replace("-", "_")
                            val iconRes = when (iconName) {
                                "icon_internet" -> LocalAppDrawable.current.internetIcon
                                "icon_orange_trust_badge" -> LocalAppDrawable.current.trustBadgeIcon
                                "icon_call" -> LocalAppDrawable.current.callIcon
                                else -> LocalAppDrawable.current.iconDefault
                            }
                            Icon(
                                painterResource(iconRes),
                                null,
                                Modifier
                                    .size(OB1Dimens.size20)
                                    .padding(end = OB1Dimens.padding6),
                                iconTint
                            )
                            OB1OBodyLabel(
                                modifier = Modifier,
                                color = labelColor,
                                text = attr.label.toString()
                            )
                        }
                    }
                }
                // The gap under the content is 15dp when there are no attributes, or when the
                // attribute list is empty. It shrinks to 5dp when attribute rows already added
                // their own padding.
                Spacer(
                    Modifier
                        .height(if (vitrine.attributes.isNullOrEmpty()) 15.dp else 5.dp)
                        .fillMaxWidth()
                )
                // End alignment right-aligns the prefix, price and mentions in the card's bottom
                // block.
                Column(
                    modifier = Modifier
                        .padding(bottom = 25.dp)
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.End
                ) {
                    if (vitrine.pricePrefix.isNotEmpty()) {
                        OB1OBodyLabel(
                            color = textColor,
                            text = parse(
                                vitrine.pricePrefix.toString(),
                                invertBlackWhite(vitrine.theme)
                            ).annotatedString.text
                        )
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The price text is the raw value with a euro sign appended, so "9.99"
                        // shows as "9.99€". The prefix, mentions and link are shown whether or not
                        // a price is present.
                        if (vitrine.price.isNotEmpty()) {
                            val priceColor = if (vitrine.theme.equals("black")) {
                                OB1Colors.brand.secondary
                            } else {
                                OB1Colors.brand.primary
                            }
                            OB1PriceCompactLabel(
                                Modifier.padding(
                                    top = OB1Dimens.padding5,
                                    end = OB1Dimens.padding2,
                                    bottom = OB1Dimens.padding3
                                ),
                                vitrine.price + "€",
                                priceColor
                            )
                            // Comparing with true treats a null isPerMonth as false. The fixed
                            // content description replaces the visible resource text for
                            // accessibility.
                            if (vitrine.isPerMonth == true) {
                                OB1OBodyBoldLabel(
                                    Modifier
                                        .padding(top = 8.dp, bottom = OB1Dimens.padding2)
                                        .contentDescription("par mois"),
                                    stringResource(id = R.string.shop_offer_per_month),
                                    textColor
                                )
                            }
                        }
                    }
                    if (vitrine.mentions.isNotEmpty()) {
                        val parsed = parse(
                            vitrine.mentions.toString(),
                            invertBlackWhite(vitrine.theme)
                        )
                        // Dark-themed cards use a gray tone unless the device is in night mode
                        val useGray = if (vitrine.theme.equals("black")) {
                            !CommonUi.isDarkThemeEnabled(LocalContext.current)
                        } else {
                            false
                        }
                        // Example: a "black" card in light mode gets gray4, while the same card in
                        // dark mode, or any non-black card, gets the secondary description color.
                        val mentionsColor = if (useGray) {
                            OB1Colors.gray4
                        } else {
                            OB1Colors.textColors.secondDescription
                        }
                        OB1OBodySmallLabel(
                            text = parsed.annotatedString.text,
                            color = mentionsColor
                        )
                    }
                    // Only the first link reference is used. The link row is drawn only for
                    // MESSAGE template cards, and the card's own click handles the tap.
                    val linkTitle = vitrine.link?.references?.firstOrNull()?.title
                    if (linkTitle.isNotEmpty() && vitrine.template.equals(VitrineTemplate.MESSAGE.code)) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            OB1OBodyBigBoldLabel(text = linkTitle.toString(), color = textColor)
                            OB1Chevron(Modifier.padding(end = OB1Dimens.padding5))
                        }
                    }
                }
            }
        }
    }

    // This block sits outside the card layout, so the sheet does not depend on the card's padding.
    // isLoading is written during composition, on every recomposition while the flag is true.
    // ShowLegalNoticeSheet then receives both the notice flag and the loading state holder.
    if (showLegalNotice.value) {
        viewModel.isLoading.value = true
        ShowLegalNoticeSheet(
            vitrine.legalNotice,
            invertBlackWhite(vitrine.theme),
            showLegalNotice,
            viewModel.isLoading
        )
    }
}
