/*
 * Renders the detail screen for one installed option of an offer that arrives wrapped in an
 * ApiResult2. showOptionResource chooses between a loading indicator, an error view and the
 * content. On success, showInstalledOption picks the option by token, publishes its name through
 * the view model and passes it to showOptionContent. That function builds one scrolling column: a
 * header with the visual, price, option messages and sorted action buttons, then product pushes, a
 * cancellation warning, descriptions, a promote block, details and links. Each section reads from
 * the nullable InstalledOption and draws nothing when its part is null, and every click handler is
 * an object held by remember, keyed on the values it captures.
 */
@file:JvmName("OptionScreen")

package app.o2.actions

import analytics4.AnalyticsTracker
import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.appointment.model.ApiResult2
import app.config4.UrlResolver
import app.home.nav.ResponseOptionButton
import app.home.nav.formatPrice
import app.home.nav.priceWithPeriod
import app.offer.OfferViewModel
import app.theme.LocalAppColors
import app.theme.LocalAppDrawable
import app.ui.status.showError
import app.ui.status.showLoadingIndicator
import coil.compose.AsyncImage
import app.util5.AppUtils
import com.orange.care.o2.model.o2.InstalledOption
import com.orange.care.o2.model.o2.LanmeZo
import com.orange.care.o2.model.o2.O2ProductStatus
import com.orange.care.o2.model.o2.OptionMessage
import com.orange.care.o2.model.o2.PromoteDescriptionItem
import com.orange.ob1.compose.accessibleString
import com.orange.ob1.compose.components.ButtonType
import com.orange.ob1.compose.components.OB1Button
import com.orange.ob1.compose.components.OB1ExpandableLabel
import com.orange.ob1.compose.components.OB1Icon
import com.orange.ob1.compose.components.OB1ListItem
import com.orange.ob1.compose.components.OB1MessageView
import com.orange.ob1.compose.components.OB1OBodyBigBoldLabel
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1OBodyBoldLabel
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.components.OB1RelationalPush
import com.orange.ob1.compose.components.OB1Step
import com.orange.ob1.compose.components.OB1SubTitleBarBigLabel
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.components.OB1SubTitleBarSmallLabel
import com.orange.ob1.compose.components.OB1TextLink
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.hideTalkBack
import com.orange.ob1.compose.overrideContentDescription
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens

/**
 * Chosen once, when the file is initialised, from UrlResolver.useSoshTheme, so a later change to
 * that flag does not change it. It is passed to the page tag in showOptionContent and to every
 * ResponseOptionButton.
 */
@JvmField
val analyticsKey: String = if (UrlResolver.useSoshTheme) "mq0QWuTI" else "f3yxbdw7"

/**
 * Entry point that turns the load state of the offer into one of three views. Success passes its
 * data on, together with the offer type and token, to showInstalledOption.
 */
@Composable
fun showOptionResource(
    lanmeZoResource: ApiResult2<LanmeZo>,
    offerType: String?,
    offerToken: String?,
    lanmeZoVM: OfferViewModel
) {
    // Empty and Loading count as still loading. Only Success reaches the option screen.
    when (lanmeZoResource) {
        is ApiResult2.Empty, is ApiResult2.Loading -> showLoadingIndicator()
        is ApiResult2.Failure -> showError(lanmeZoResource.cause)
        is ApiResult2.Success -> showInstalledOption(lanmeZoResource.data, offerType, offerToken, lanmeZoVM)
    }
}

/**
 * Resolves which option of the offer to show and keeps the view model informed of its name.
 */
@Composable
fun showInstalledOption(
    offer: LanmeZo?,
    offerType: String?,
    offerToken: String?,
    lanmeZoVM: OfferViewModel
) {
    // A null offer gives a null option. The screen still renders in that case, with defaults such
    // as the "Gratuit" price and no image.
    val installedOption = offer?.getInstalledOption(offerToken)
    val title = installedOption?.catalogDetails?.name
    // This is keyed on the title, so the title is published again only when the name changes. That
    // includes a change to null.
    LaunchedEffect(title) {
        // The lambda object is built and run inside the effect's coroutine, so it runs once for
        // each new title and not on every recomposition.
        PublishStatusLambda(title, lanmeZoVM).invoke()
    }
    // Called with the option even when it is null. Each section below checks its own part of the
    // option.
    showOptionContent(installedOption, offerType, offerToken)
}

/**
 * Lists the additional description groups. showOptionContent calls it only when
 * specificDescriptions is null, so the two description styles never appear together. It emits
 * nothing when the list is missing.
 */
@Composable
fun showAdditionalDescriptions(
    installedOption: InstalledOption?,
    context: Context,
    offerType: String?
) {
    val content = installedOption?.editorialContent
    val additionalDescriptions = content?.additionalDescriptions ?: return

    Column {
        additionalDescriptions.forEach { additionalDescription ->
            val padding = OB1Dimens.padding15
            Spacer(Modifier.height(padding))
            // The same fallback title is used by showSpecificDescriptions, so both styles share a
            // default heading.
            val title = additionalDescription.title ?: "On vous guide pour l'utiliser"
            // Tells screen-reader users how long the list is. With 3 items the spoken heading
            // becomes the title plus "\nliste de 3 éléments". With null items it is the title
            // alone, because an empty string is appended.
            val itemCount = additionalDescription.items?.let { "\nliste de ${it.size} éléments" } ?: ""
            val contentDescriptionTitle = title + itemCount
            OB1SubTitleBarBigLabel(
                Modifier
                    .padding(horizontal = OB1Dimens.padding15)
                    .overrideContentDescription(contentDescriptionTitle)
                    .semantics { heading() },
                title
            )
            // The index numbers the steps from 1. It is shown only when pictoNumbers is exactly
            // true, so null counts as false.
            additionalDescription.items?.forEachIndexed { index, description ->
                val itemTitle = description.subtitle
                // An item without a subtitle skips the heading box but still renders its
                // descriptions below.
                itemTitle?.let {
                    val dimens1 = OB1Dimens.padding15
                    Spacer(Modifier.height(dimens1))
                    Box(
                        Modifier.padding(horizontal = OB1Dimens.padding15, vertical = OB1Dimens.padding15),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        if (additionalDescription.pictoNumbers == true) {
                            // The step badge is hidden from TalkBack because the heading beside it
                            // carries the spoken content.
                            OB1Step(Modifier.hideTalkBack(), (index + 1).toString())
                        }
                        OB1SubTitleBarSmallLabel(Modifier.padding(horizontal = 0.dp), it)
                    }
                }
                description.descriptions?.forEach { additionalDescriptionItemDescription ->
                    val text = additionalDescriptionItemDescription.text
                    text?.let { OB1OBodyBigLabel(Modifier.padding(OB1Dimens.padding15), it) }
                    additionalDescriptionItemDescription.linkLabel?.let {
                        // The accessible label is spoken when present. Otherwise the visible link
                        // text is read.
                        val contentDescription =
                            additionalDescriptionItemDescription.accessibleLinkLabel ?: it
                        // Keyed on everything the click object captures, so a changed item or
                        // offer type builds a new handler instead of reusing a stale one.
                        val onClick = remember(additionalDescriptionItemDescription, context, it, offerType) {
                            AdditionalDescriptionClick(
                                additionalDescriptionItemDescription, context, it, offerType
                            )
                        }
                        OB1TextLink(
                            Modifier
                                .padding(OB1Dimens.padding15)
                                .contentDescription(contentDescription),
                            it,
                            underline = true,
                            onClick = onClick
                        )
                    }
                }
            }
        }
        // One closing gap after all groups, not after each group.
        Spacer(Modifier.height(OB1Dimens.padding15))
    }
}

/**
 * Shows the links, terms and legal references on the functional background. showOptionContent
 * calls it only when additionalLinks or legalReferences is non-empty. Terms alone therefore never
 * bring this section onto the screen.
 */
@Composable
fun showAdditionalLinks(
    installedOption: InstalledOption?,
    context: Context,
    offerType: String?
) {
    val content = installedOption?.editorialContent
    val additionalLinks = content?.additionalLinks

    val legalReferences: List<String>? = content?.legalReferences

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(OB1Colors.functionnalBackground, RectangleShape)
            .padding(bottom = OB1Dimens.padding30)
            .padding(top = OB1Dimens.padding15)
    ) {
        // The section heading appears only when there is at least one link. Terms and references
        // are drawn without it.
        if (!additionalLinks.isNullOrEmpty()) {
            Spacer(Modifier.height(OB1Dimens.padding15))
            OB1SubTitleBarLabel(Modifier.padding(horizontal = OB1Dimens.padding15), "On vous en dit un peu plus")
        }

        additionalLinks?.forEach { additionalLink ->
            val text = additionalLink.text ?: ""
            val secondaryText = additionalLink.secondaryText
            val onClick = remember(additionalLink, context, offerType) {
                AdditionalLinkClick(additionalLink, context, offerType)
            }
            OB1ListItem(title = text, description = secondaryText, onClick = onClick)
        }

        // Each term opens its document through PdfLinkAction. A null linkText gives an empty
        // title.
        installedOption?.editorialContent?.terms?.forEach { optionTerm ->
            val linkText = optionTerm.linkText ?: ""
            val onClick = remember(optionTerm, offerType, context) {
                PdfLinkAction(optionTerm, offerType, context)
            }
            OB1ListItem(title = linkText, onClick = onClick)
        }

        // References are folded into an expandable label, with 30dp of space on both sides, only
        // when the list has at least one entry.
        if (!legalReferences.isNullOrEmpty()) {
            Spacer(Modifier.height(30.dp))
            OB1ExpandableLabel(
                Modifier.padding(horizontal = OB1Dimens.padding15),
                "Conditions détaillées"
            ) {
                OptionLabelsContent(legalReferences)
            }
            Spacer(Modifier.height(30.dp))
        }
    }
}

/**
 * Builds the full option page. Its section order is fixed: header, products, cancellation message,
 * descriptions, promote block, details, links.
 */
@Composable
fun showOptionContent(
    installedOption: InstalledOption?,
    offerType: String?,
    offerToken: String?
) {
    val context = LocalContext.current
    // Keyed on Unit, so the page is tagged once when this composable enters composition. Switching
    // to another option while it stays on screen does not tag the page again.
    LaunchedEffect(Unit) { AnalyticsTracker.tagPage(376, "page_fiche", "oo_ficheoption", "offre_options", null, null, analyticsKey, null) }
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .fillMaxWidth()
            .background(OB1Colors.screenBackground, RectangleShape)
    ) {
        // The header background comes from the app colour table. That value is converted with
        // toULong and used as a packed Compose Color.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(LocalAppColors.current.o2OptionDetailTopBackgroundColor.toULong()), RectangleShape)
                .padding(bottom = OB1Dimens.padding15)
        ) {
            // showVisualImage returns null when neither the editorial visual nor a default
            // applies, and then no image is drawn.
            val visualUrl = showVisualImage(installedOption)
            visualUrl?.let { url ->
                val dimens1 = OB1Dimens.padding15
                AsyncImage(model = url, contentDescription = null, modifier = Modifier.fillMaxWidth().padding(dimens1), contentScale = ContentScale.FillWidth)
            }
            Spacer(Modifier.height(OB1Dimens.padding15))

            // The first value is the price label. The second is an optional period; null means the
            // price has no period.
            val first = priceInfo(installedOption)
            val priceInfo = first.first
            val second = first.second
            // Collects the spoken text of the five option messages in a fixed order: discount,
            // setup fees, activation, commitment, cancellation. Each present message adds a
            // newline, even when its accessibleMessage is null, which then adds an empty line.
            val priceInfoBuilder = StringBuilder("")

            installedOption?.optionMessages?.let {
                it.discount?.let { discount ->
                    priceInfoBuilder.apply {
                        append("\n")
                        append(discount.accessibleMessage?.let { msg -> msg.accessibleString() } ?: "")
                    }
                }
                it.setupFees?.let { setupFees ->
                    priceInfoBuilder.apply {
                        append("\n")
                        append(setupFees.accessibleMessage?.let { msg -> msg.accessibleString() } ?: "")
                    }
                }
                it.activation?.let { activation ->
                    priceInfoBuilder.apply {
                        append("\n")
                        append(activation.accessibleMessage?.let { msg -> msg.accessibleString() } ?: "")
                    }
                }
                it.commitment?.let { commitment ->
                    priceInfoBuilder.apply {
                        append("\n")
                        append(commitment.accessibleMessage?.let { msg -> msg.accessibleString() } ?: "")
                    }
                }
                it.cancellation?.let { cancellation ->
                    priceInfoBuilder.apply {
                        append("\n")
                        append(cancellation.accessibleMessage?.let { msg -> msg.accessibleString() } ?: "")
                    }
                }
            }

            val name = installedOption?.catalogDetails?.name ?: ""
            // A worked case: name "X", price "Gratuit" and no period give "X" + "\n" + "Gratuit" +
            // "\n" + the builder text, with the first two parts passed through accessibleString.
            // With a period "mois", the second part becomes price + " par mois".
            val contentDescription = name.accessibleString() + "\n" +
                    (priceInfo + (second?.let { " par $it" } ?: "")).accessibleString() + "\n" + priceInfoBuilder
            // The combined description is set on the column that holds both the price row and the
            // messages, so they are described as one block.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .overrideContentDescription(contentDescription)
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = OB1Dimens.padding15),
                    verticalAlignment = Alignment.Bottom
                ) {
                    // The price label's own description already includes " par period". That is
                    // why the visible "/period" label next to it is hidden from TalkBack.
                    OB1SubTitleBarLabel(
                        Modifier.contentDescription(priceInfo + (second?.let { " par $it" } ?: "")),
                        priceInfo,
                        color = OB1Colors.onDarkBackground
                    )
                    second?.let {
                        OB1SubTitleBarLabel(Modifier.hideTalkBack(), "/$it", color = OB1Colors.onDarkBackground)
                    }
                }

                // This order matches the spoken order built above. Discount and cancellation are
                // drawn bold; the other three are regular.
                installedOption?.optionMessages?.let { it1 ->
                    showOptionMessage(it1.discount, true)
                    showOptionMessage(it1.setupFees, false)
                    showOptionMessage(it1.activation, false)
                    showOptionMessage(it1.commitment, false)
                    showOptionMessage(it1.cancellation, true)
                }
            }
            Spacer(Modifier.height(OB1Dimens.padding15))

            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Created once per composition. sortedWith returns a new list, so optionActions
                // keeps its own order.
                val comparator = remember { SyvazoOptionComparator() }
                installedOption?.optionActions
                    ?.sortedWith(comparator)
                    ?.forEach { o2Action ->
                        ResponseOptionButton(o2Action, analyticsKey)
                    }
            }
            Spacer(Modifier.height(OB1Dimens.padding15))
        }
        Spacer(Modifier.height(OB1Dimens.padding5))

        // Every action of every product becomes a relational push. The push is WARNING when its
        // product is pendingActive and INFO for any other status, including null.
        installedOption?.products?.forEach { o2Product ->
            o2Product.actions?.forEach { productAction ->
                val productStatus = if (o2Product.status == O2ProductStatus.pendingActive) {
                    State.WARNING
                } else {
                    State.INFO
                }
                val productTitle = productAction.title ?: ""
                val linkLabel = productAction.linkLabel
                // Keyed on each captured value, so each push keeps its own handler across
                // recompositions.
                val onClick = remember(productAction, context, offerType, o2Product, offerToken) {
                    O2ActionPresentationClick(productAction, context, offerType, o2Product, offerToken)
                }
                OB1RelationalPush(
                    Modifier,
                    productStatus,
                    productTitle,
                    linkLabel,
                    null,
                    true,
                    onClick = onClick
                )
            }
        }

        // Shown as a warning message. A null label still shows the message, with empty text.
        installedOption?.cancellationInfoMessage?.let {
            Spacer(Modifier.height(OB1Dimens.padding15))
            val label = it.label ?: ""
            OB1MessageView(Modifier.padding(horizontal = OB1Dimens.padding15), false, State.WARNING, label)
        }

        // showSpecificDescriptions returns at once when specificDescriptions is null, so exactly
        // one description style renders. When the specific style is shown, a spacer takes the
        // place of the additional descriptions.
        showSpecificDescriptions(installedOption, context, offerType, offerToken)
        if (installedOption?.editorialContent?.specificDescriptions == null) {
            showAdditionalDescriptions(installedOption, context, offerType)
        } else {
            Spacer(Modifier.height(OB1Dimens.padding15))
        }
        showPromoteSection(installedOption, offerType)
        // A non-null but empty list is enough to show the details block. In that case only its
        // title and spacing appear.
        if (installedOption?.editorialContent?.keyWords != null ||
            installedOption?.editorialContent?.optionDetails != null
        ) {
            showOptionDetails(installedOption)
        }
        // Must stay in line with showAdditionalLinks, which also draws terms; terms are not part
        // of this check.
        if (!installedOption?.editorialContent?.additionalLinks.isNullOrEmpty() ||
            !installedOption?.editorialContent?.legalReferences.isNullOrEmpty()
        ) {
            Spacer(Modifier.height(OB1Dimens.padding15))
            showAdditionalLinks(installedOption, context, offerType)
        }
    }
}

/**
 * Returns the header image URL. The editorial visual is preferred. Otherwise a themed default is
 * chosen from the category and, for "Home", from the usage-type code. Every other category, a null
 * code or an unlisted code yields null.
 */
private fun showVisualImage(installedOption: InstalledOption?): String? {
    val useSoshTheme = UrlResolver.useSoshTheme
    var visualOption: String? = null
    // getImgUrl receives true and the current theme flag. A null result at any step leaves
    // visualOption null, and the defaults below are used.
    installedOption?.editorialContent?.visualOption?.getImgUrl(true, useSoshTheme)?.let { visualOption = it }

    return if (visualOption != null) {
        visualOption
    } else {
        val category = installedOption?.catalogDetails?.category
        when (category) {
            "Mobile" -> if (useSoshTheme) {
                "https://proxymedia.woopic.com/api/v1/images/1202%2Foffre-options%2Ffiche-option-defaut-sosh-mobile-vue-mobile.png"
            } else {
                "https://proxymedia.woopic.com/api/v1/images/1202%2Foffre-options%2Ffiche-option-defaut-orange-mobile-vue-mobile.png"
            }
            "Home" -> {
                val code = installedOption?.catalogDetails?.usageType?.code
                if (code != null) {
                    // Four literal codes map to three default images, because the last two codes
                    // share one. Each image has one variant for when useSoshTheme is true and one
                    // for when it is false.
                    when (code) {
                        "P00000000007" -> if (useSoshTheme) {
                            "https://proxymedia.woopic.com/api/v1/images/1202%2Foffre-options%2Ffiche-option-defaut-sosh-fixe-vue-mobile.png"
                        } else {
                            "https://proxymedia.woopic.com/api/v1/images/1202%2Foffre-options%2Ffiche-option-defaut-orange-fixe-vue-mobile.png"
                        }
                        "P00000000014" -> if (useSoshTheme) {
                            "https://proxymedia.woopic.com/api/v1/images/1202%2Foffre-options%2Ffiche-option-defaut-sosh-internet-vue-mobile.png"
                        } else {
                            "https://proxymedia.woopic.com/api/v1/images/1202%2Foffre-options%2Ffiche-option-defaut-orange-internet-vue-mobile.png"
                        }
                        "P00000000015", "P00000000018" -> if (useSoshTheme) {
                            "https://proxymedia.woopic.com/api/v1/images/1202%2Foffre-options%2Ffiche-option-defaut-sosh-tv-vue-mobile.png"
                        } else {
                            "https://proxymedia.woopic.com/api/v1/images/1202%2Foffre-options%2Ffiche-option-defaut-orange-tv-vue-mobile.png"
                        }
                        else -> null
                    }
                } else null
            }
            else -> null
        }
    }
}

/**
 * Derives the price label and period, checking in a fixed order. A null option gives ("Gratuit",
 * null). A non-empty substitutesPriceInfo wins and has no period. A non-pass with a single, only
 * non-recurring price is free. A non-pass with a recurring price uses that price. A pass with a
 * non-recurring price uses that price. Anything else falls back to free.
 */
private fun priceInfo(installedOption: InstalledOption?): Pair<String, String?> {
    val gratuit = "Gratuit"
    if (installedOption == null) return gratuit to null

    val substitutesPriceInfo = installedOption.substitutesPriceInfo
    // TextUtils.isEmpty treats both null and "" as empty. The !! is reached only when the value is
    // non-empty.
    if (!TextUtils.isEmpty(substitutesPriceInfo)) return substitutesPriceInfo!! to null

    // Both conditions are needed. An option whose only non-recurring price sits among several
    // prices is not treated as free here and moves on to the recurring check.
    if (!installedOption.isPass &&
        installedOption.catalogDetails?.isOnlyOneNonReccuringPrice() == true &&
        installedOption.catalogDetails?.prices?.size == 1
    ) {
        return gratuit to null
    }
    if (!installedOption.isPass && installedOption.catalogDetails?.getReccuringPrice() != null) {
        // A recurring amount of 0 shows "Gratuit" instead of a zero price with a period. Any other
        // amount is formatted by priceWithPeriod, which supplies both parts of the pair.
        if (installedOption.catalogDetails?.getReccuringPrice()?.amount == 0) return gratuit to null
        return priceWithPeriod(installedOption.catalogDetails?.getReccuringPrice())
    }
    if (installedOption.isPass && installedOption.catalogDetails?.getNonReccuringPrice() != null) {
        // Passes follow the same rule as recurring prices, applied to the non-recurring price
        // instead.
        if (installedOption.catalogDetails?.getNonReccuringPrice()?.amount == 0) return gratuit to null
        return priceWithPeriod(installedOption.catalogDetails?.getNonReccuringPrice())
    }
    return gratuit to null
}

/**
 * Renders the "in detail" block: a title, one check-icon row for each keyword, then each detail's
 * teaser and texts.
 */
@Composable
fun showOptionDetails(installedOption: InstalledOption?) {
    Column {
        Spacer(Modifier.height(OB1Dimens.padding30))
        // The editorial page title replaces the default heading when present.
        val pageTitle = installedOption?.editorialContent?.pageTitle
        OB1SubTitleBarLabel(
            Modifier.padding(horizontal = OB1Dimens.padding15),
            pageTitle ?: "Votre option en détail"
        )
        Spacer(Modifier.height(OB1Dimens.padding10))

        installedOption?.editorialContent?.keyWords?.forEach { str ->
            Row(Modifier.padding(horizontal = OB1Dimens.padding15, vertical = OB1Dimens.padding15)) {
                val dimens1 = OB1Dimens.size20
                OB1Icon(
                    Modifier.padding(start = 10.dp),
                    dimens1,
                    icon = LocalAppDrawable.current.successIcon,
                    tint = OB1Colors.brand.primary
                )
                OB1OBodyLabel(
                    Modifier.padding(start = OB1Dimens.padding15, end = OB1Dimens.padding15),
                    text = str
                )
            }
        }

        installedOption?.editorialContent?.optionDetails?.forEach { detail ->
            detail.teaser?.let { OB1OBodyBigBoldLabel(Modifier.padding(OB1Dimens.padding15), it) }
            // Every text of a detail is drawn as its own label. The gap after them is added only
            // when the text list is non-null.
            detail.text?.let { texts ->
                texts.forEach { OB1OBodyBigLabel(Modifier.padding(horizontal = OB1Dimens.padding15), it) }
                Spacer(Modifier.height(OB1Dimens.padding10))
            }
        }
        Spacer(Modifier.height(OB1Dimens.padding15))
    }
}

/**
 * Renders the promote block: an optional round visual, a title and each item. It emits nothing
 * when promoteDescription is null.
 */
@Composable
fun showPromoteSection(installedOption: InstalledOption?, offerType: String?) {
    val promoteDescription = installedOption?.editorialContent?.promoteDescription ?: return

    // The horizontal padding comes before the background, so the coloured panel is inset from the
    // screen edges instead of filling them.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = OB1Dimens.padding15)
            .padding(top = OB1Dimens.padding15)
            .background(Color(LocalAppColors.current.o2OptionDetailTopBackgroundColor.toULong()), RectangleShape)
    ) {
        Spacer(Modifier.height(OB1Dimens.padding15))

        promoteDescription.visual?.let {
            // The visual takes a third of the screen width
            val imageSize = (LocalConfiguration.current.screenWidthDp.toFloat() / 3).dp
            Spacer(Modifier.height(OB1Dimens.padding15))
            Box(
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .width(imageSize)
                    .aspectRatio(1f)
                    .clip(CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // The visual value is passed as the icon's text and cropped to fill the circle.
                OB1Icon(Modifier.fillMaxSize(), text = it, contentScale = ContentScale.Crop)
            }
        }

        promoteDescription.title?.let {
            Spacer(Modifier.height(OB1Dimens.padding15))
            OB1OBodyBigBoldLabel(Modifier.padding(horizontal = 30.dp), it, OB1Colors.onDarkBackground)
        }

        promoteDescription.items?.forEach { promoteDescriptionItem ->
            showPromoteItem(promoteDescriptionItem, offerType)
        }
    }
}

/**
 * Draws one promote item: its check-mark texts, then at most one action rendered as either a link
 * or a button.
 */
@Composable
fun showPromoteItem(item: PromoteDescriptionItem?, offerType: String?) {
    val context = LocalContext.current
    // A null item draws nothing. The context is read from the composition before this check.
    item ?: return

    // Only descriptions with a non-null textCheckMark produce a line; other descriptions are
    // skipped.
    item.descriptions?.forEach { description ->
        description.textCheckMark?.let { textCheckMark ->
            Box(
                Modifier
                    .padding(horizontal = 30.dp)
                    .padding(top = OB1Dimens.padding15),
                contentAlignment = Alignment.CenterStart
            ) {
                OB1OBodyLabel(color = Color(LocalAppColors.current.o2OptionDetailOptionMessageDisplayColor.toULong()), text = textCheckMark)
            }
        }
    }

    item.action?.let { promoteDescriptionAction ->
        val label = promoteDescriptionAction.label ?: ""
        // Only the exact type "lien" gives a text link that uses O2ActionLinkOpener. Every other
        // type, including null, gives a full-width button that uses O2ActionLinkOpenerAlt.
        if (promoteDescriptionAction.type == "lien") {
            val onClick = remember(offerType, promoteDescriptionAction, context) {
                O2ActionLinkOpener(context, promoteDescriptionAction, offerType)
            }
            OB1TextLink(text = label, onClick = onClick)
        } else {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                val onClick = remember(promoteDescriptionAction, context, offerType) {
                    O2ActionLinkOpenerAlt(context, promoteDescriptionAction, offerType)
                }
                OB1Button(
                    Modifier.fillMaxWidth().padding(30.dp),
                    ButtonType.ON_BLACK_GRAY_1,
                    true,
                    false,
                    label,
                    onClick = onClick
                )
            }
        }
    }
}

/**
 * Renders each specific description group as a heading followed by one bordered card per item. It
 * emits nothing when the list is null.
 */
@Composable
fun showSpecificDescriptions(
    installedOption: InstalledOption?,
    context: Context,
    offerType: String?,
    offerToken: String?
) {
    val specificDescriptions = installedOption?.editorialContent?.specificDescriptions ?: return

    Column {
        specificDescriptions.forEach { specificDescription ->
            Spacer(Modifier.height(OB1Dimens.padding15))
            val title = specificDescription.title ?: "On vous guide pour l'utiliser"
            OB1SubTitleBarLabel(Modifier.padding(horizontal = 15.dp), title)
            Spacer(Modifier.height(OB1Dimens.padding15))
            specificDescription.items?.forEach { specificDescriptionItem ->
                Spacer(Modifier.height(OB1Dimens.padding15))
                // All four card colours are transparent, so only the thin border separates each
                // card from the background.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = OB1Dimens.padding15),
                    shape = RoundedCornerShape(OB1Dimens.roundedCornerCardView),
                    colors = CardColors(Color.Transparent, Color.Transparent, Color.Transparent, Color.Transparent),
                    border = BorderStroke(OB1Dimens.borderSmall, OB1Colors.defaultBorderColor)
                ) {
                    // The card object is built from the whole option and the item, then invoked
                    // with the card's column scope as its receiver. Its content therefore lays out
                    // inside the card.
                    InstalledOptionCard(
                        installedOption, specificDescriptionItem, context, offerType, offerToken
                    ).invoke(this)
                }
            }
        }
    }
}

/**
 * Draws one option message, built from fullMessage or from a template with placeholders. Nothing
 * is drawn when the message is null, hidden or resolves to empty text.
 */
@Composable
fun showOptionMessage(optionMessage: OptionMessage?, isBold: Boolean = false) {
    optionMessage ?: return
    // Only an explicit false hides the message here. A null flag continues, but the template
    // branch below then yields nothing.
    if (optionMessage.displayOnOptionScreen == false) return
    // A non-null fullMessage is used as it is, and no placeholders are replaced. Otherwise the
    // template is filled only when message is non-null and displayOnOptionScreen is exactly true.
    // Every other case becomes "" and draws nothing.
    val isFullMessage = optionMessage.fullMessage?.let { it } ?: run {
        when (optionMessage.message) {
            null -> null
            else -> optionMessage.displayOnOptionScreen?.let {
                if (it) {
                    var message = optionMessage.message!!
                    if (!TextUtils.isEmpty(optionMessage.priceWithDiscount)) {
                        // The price text must parse as an integer. Integer.parseInt throws
                        // NumberFormatException for any other non-empty text. The "\$" in the
                        // pattern is an escaped literal dollar sign, not a Kotlin template.
                        val p = Integer.parseInt(optionMessage.priceWithDiscount!!)
                        val priceWithDiscount = formatPrice(p)
                        message = message.replace("\$priceWithDiscount", priceWithDiscount)
                    }
                    if (!TextUtils.isEmpty(optionMessage.priceWithoutDiscount)) {
                        val p1 = Integer.parseInt(optionMessage.priceWithoutDiscount!!)
                        val priceWithoutDiscount = formatPrice(p1)
                        message = message.replace("\$priceWithoutDiscount", priceWithoutDiscount)
                    }
                    if (!TextUtils.isEmpty(optionMessage.periodicity)) {
                        val periodicity = optionMessage.periodicity
                        // "monthly" maps to "mois" and "weekly" maps to "semaine". Any other
                        // non-empty value, such as "yearly" or an unknown word, maps to "an".
                        val str1 = when {
                            periodicity == "monthly" -> "mois"
                            periodicity == "weekly" -> "semaine"
                            else -> "an"
                        }
                        message = message.replace("\$periodicity", str1)
                    }
                    if (!TextUtils.isEmpty(optionMessage.endDate)) {
                        // The reformatted date must be non-null; the !! throws otherwise. replace
                        // changes every occurrence of the placeholder, not only the first.
                        val formatDate = AppUtils.reformatFrenchDate("dd/MM/yyyy", optionMessage.endDate)!!
                        message = message.replace("\$endDate", formatDate)
                    }
                    if (!TextUtils.isEmpty(optionMessage.startDate)) {
                        val formatDateStartDate =
                            AppUtils.reformatFrenchDate("dd/MM/yyyy", optionMessage.startDate)!!
                        message = message.replace("\$startDate", formatDateStartDate)
                    }
                    message
                } else null
            }
        }
    } ?: ""

    if (isFullMessage.isNotEmpty()) {
        // Spells out the euro sign for TalkBack. "€/" must be replaced first: "5€/mois" becomes "5
        // euro par mois", and "10€" becomes "10 euro ". In the reverse order, "5€/mois" would
        // become "5 euro /mois".
        val contentDescription = isFullMessage.replace("€/", " euro par ").replace("€", " euro ")
        val modifier = Modifier.padding(horizontal = OB1Dimens.padding15, vertical = OB1Dimens.padding2)

        // Bold and regular labels share the same padding, description and display colour. Only the
        // font weight differs.
        when {
            isBold -> OB1OBodyBoldLabel(
                modifier.contentDescription(contentDescription),
                text = isFullMessage,
                color = Color(LocalAppColors.current.o2OptionDetailOptionMessageDisplayColor.toULong())
            )
            else -> OB1OBodyLabel(
                modifier.contentDescription(contentDescription),
                color = Color(LocalAppColors.current.o2OptionDetailOptionMessageDisplayColor.toULong()),
                text = isFullMessage
            )
        }
    }
}
