/*
 * Renders the details screen of a subscribed offer in Compose and reports a screen view to
 * analytics. The ApiResult overload chooses between the loading, error and content states. The
 * O2Component overload lays out one scrolling column: included services first, then the main
 * device, a suggestion card and a usage-controls push, each shown only when its field is non-null.
 * The two string mappers turn the raw offer type into the layout name and the token that the
 * analytics call receives, so both must handle the same type codes. Each link or button creates an
 * action object from the clicked data, offerType, context and source, and invokes it when clicked.
 */
@file:JvmName("OfferDetailsKt")

package app.offer.details

import analytics4.AnalyticsTracker
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.config4.UrlResolver
import app.device.ui.deviceInfo
import app.appointment.model.ApiResult2 as ApiResult
import app.theme.LocalAppColors
import app.theme.LocalAppDrawable
import app.ui.status.showError
import app.ui.status.showLoadingIndicator
import app.util5.AppUtils
import com.orange.care.o2.model.o2.details.O2Component
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.hideTalkBack
import com.orange.ob1.compose.overrideContentDescription
import com.orange.ob1.compose.components.ButtonType
import com.orange.ob1.compose.components.OB1Button
import com.orange.ob1.compose.components.OB1CommercialPush
import com.orange.ob1.compose.components.OB1Icon
import com.orange.ob1.compose.components.OB1MessageView
import com.orange.ob1.compose.components.OB1OBodyBigBoldLabel
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1TextLink
import com.orange.ob1.compose.components.ChevronDirection
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens

/**
 * Maps an offer type code to the layout name sent with the screen view. Null and any unrecognised
 * code fall back to the mobile layout, and pairs of codes share one name: XGHOME and 4GHOME give
 * detail_offre_xghome, PHONE and FIXE give detail_offre_fixe, and HOME and INTERNET give
 * detail_offre_internet. Matching is exact and case-sensitive, so "tv" yields detail_offre_mobile.
 */
public fun getOfferLayoutName(offerType: String?): String {
    if (offerType == null) {
        return "detail_offre_mobile"
    }

    return when (offerType) {
        "TV" -> "detail_offre_tv"
        "XGHOME" -> "detail_offre_xghome"
        "4GHOME" -> "detail_offre_xghome"
        "MOBILE" -> "detail_offre_mobile"
        "PHONE" -> "detail_offre_fixe"
        "FIXE" -> "detail_offre_fixe"
        "HOME" -> "detail_offre_internet"
        "INTERNET" -> "detail_offre_internet"
        else -> "detail_offre_mobile"
    }
}

/**
 * Returns the analytics token for an offer type, picked from one of two token sets by
 * UrlResolver.useSoshTheme. The grouping matches getOfferLayoutName case by case: the same code
 * pairs share a token, and null or unknown codes get the MOBILE token. A new type code therefore
 * has to be added to both functions.
 */
public fun getOfferTypeToken(offerType: String?): String {
    if (offerType == null) {
        // The theme flag is read on each call, so the token follows whatever value the flag holds
        // when tracking runs.
        return if (UrlResolver.useSoshTheme) "AvuM6Obl" else "OomAujKe"
    }

    return when (offerType) {
        "TV" -> if (UrlResolver.useSoshTheme) "NuOSa8iH" else "FiQGRthD"
        "XGHOME" -> if (UrlResolver.useSoshTheme) "CSOuac75" else "IlVHz1FK"
        "4GHOME" -> if (UrlResolver.useSoshTheme) "CSOuac75" else "IlVHz1FK"
        "MOBILE" -> if (UrlResolver.useSoshTheme) "AvuM6Obl" else "OomAujKe"
        "PHONE" -> if (UrlResolver.useSoshTheme) "yEpX8Zgw" else "ZjlFi528"
        "FIXE" -> if (UrlResolver.useSoshTheme) "yEpX8Zgw" else "ZjlFi528"
        "HOME" -> if (UrlResolver.useSoshTheme) "lAyeSIEB" else "K6EQjKvi"
        "INTERNET" -> if (UrlResolver.useSoshTheme) "lAyeSIEB" else "K6EQjKvi"
        else -> if (UrlResolver.useSoshTheme) "AvuM6Obl" else "OomAujKe"
    }
}

/**
 * Chooses what to draw from the request state. Empty and Loading both show the loading indicator,
 * Failure passes its cause to showError, and Success passes its data to the overload below.
 */
@Composable
public fun OfferDetailsContent(
    o2ComponentResource: ApiResult<O2Component>,
    source: String?,
    offerType: String?,
    isDefault: Boolean?,
) {
    when (o2ComponentResource) {
        is ApiResult.Empty, is ApiResult.Loading -> showLoadingIndicator()
        is ApiResult.Success -> OfferDetailsContent(o2ComponentResource.data, source, offerType, isDefault)
        is ApiResult.Failure -> showError(o2ComponentResource.cause)
    }
}

/**
 * Draws the offer content for a possibly null component. When component is null, only the top
 * spacer is drawn, but the screen view is still tracked.
 */
@Composable
public fun OfferDetailsContent(
    component: O2Component?,
    source: String?,
    offerType: String?,
    isDefault: Boolean?,
) {
    // The context is read here during composition because LocalContext.current can only be read
    // inside a composable, and the onClick lambdas below run outside composition when they pass it
    // to the action objects.
    val context = LocalContext.current

    // Runs in an effect, so it fires once per offerType and source rather than on every
    // recomposition. Layout name and token are both derived from offerType.
    LaunchedEffect(offerType, source) {
        // Only the layout name, source and token vary between calls. For example, offerType "HOME"
        // sends detail_offre_internet together with the HOME token for the active theme.
        AnalyticsTracker.trackScreen(
            312,
            "information",
            getOfferLayoutName(offerType),
            "detail_offre",
            null,
            source,
            getOfferTypeToken(offerType),
            null
        )
    }

    // rememberScrollState keeps the scroll position across recompositions of this screen.
    val scrollState = rememberScrollState()

    // The padding comes after verticalScroll, so the bottom padding is part of the scrolled
    // content and shows only at the end of the list.
    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .fillMaxWidth()
            .background(OB1Colors.screenBackground)
            .padding(bottom = OB1Dimens.padding15)
    ) {
        // This spacer has no visible content, but overrideContentDescription gives it the screen's
        // heading text, so accessibility services announce it before the service sections.
        Spacer(
            modifier = Modifier
                .height(OB1Dimens.padding5)
                .overrideContentDescription("Les caractéristiques de votre offre")
        )

        component?.includedServices?.let { services ->
            for (service in services) {
                // Both lists count toward the total. With 3 items and 2 additional items, entries
                // are announced as positions 1 to 5 "sur 5".
                val itemCount =
                    (service.items?.size ?: 0) + (service.additionalItems?.size ?: 0)

                // The count suffix is added only when items is non-empty, so a service that has
                // only additionalItems is read as its title alone. With title "Internet" and 3 + 2
                // entries, the label becomes "Internet\n, liste de 5 items".
                val listDescription = (service.title ?: "") +
                    if (!service.items.isNullOrEmpty()) "\n, liste de $itemCount items" else ""

                Spacer(modifier = Modifier.height(OB1Dimens.padding15))

                // A missing title draws an empty label, and its spoken text is replaced by
                // listDescription.
                OB1OBodyBigBoldLabel(
                    Modifier
                        .padding(horizontal = OB1Dimens.padding15)
                        .overrideContentDescription(listDescription),
                    service.title ?: ""
                )

                // Numbering continues from the items into the additional items
                var itemIndex = 0

                service.items?.let { items ->
                    for (data in items) {
                        // The index is incremented before longName is checked. An entry without
                        // longName still uses up a number, so the next announced position skips
                        // one.
                        itemIndex++

                        Spacer(
                            modifier = Modifier
                                .height(OB1Dimens.padding30)
                        )

                        // The Box speaks for both children, which are hidden from TalkBack. It
                        // prefers accessibleLongName over the visible text. For example, the
                        // second of five entries is read as "item 2 sur 5, " followed by its name.
                        data.longName?.let {
                            Box(
                                modifier = Modifier
                                    .padding(horizontal = OB1Dimens.padding15)
                                    .overrideContentDescription(
                                        "item $itemIndex sur $itemCount, ${data.accessibleLongName ?: it}"
                                    )
                            ) {
                                OB1Icon(
                                    modifier = Modifier
                                        .hideTalkBack()
                                        .padding(start = 10.dp),
                                    size = OB1Dimens.size20,
                                    icon = LocalAppDrawable.current.successIcon,
                                    tint = OB1Colors.brand.primary,
                                )

                                OB1OBodyBigLabel(
                                    Modifier
                                        .hideTalkBack()
                                        .padding(start = OB1Dimens.padding45),
                                    it
                                )
                            }
                        }

                        // The description is drawn even when longName is null, indented by a fixed
                        // 60.dp on the left.
                        data.description?.let {
                            OB1OBodyBigLabel(
                                Modifier
                                    .contentDescription(data.accessibleDescription ?: it)
                                    .padding(start = 60.dp, end = OB1Dimens.padding15),
                                it
                            )
                        }

                        data.appLinkLabel?.let {
                            Spacer(
                                modifier = Modifier
                                    .height(OB1Dimens.padding30)
                            )

                            // Spoken text falls back to the visible link label when no accessible
                            // variant is provided.
                            val linkDescription = data.accessibleAppLinkLabel ?: it

                            // The action object is created inside onClick, so it is built only on
                            // tap and captures the data and service of this loop iteration.
                            OB1TextLink(
                                modifier = Modifier
                                    .contentDescription(linkDescription)
                                    .padding(start = 60.dp, end = OB1Dimens.padding15),
                                text = it,
                                chevronDirection = ChevronDirection.RIGHT,
                            ) {
                                // Entries from items open through ServiceItemDetailAction;
                                // additional items use ServiceItemDetailClickAction instead.
                                ServiceItemDetailAction(
                                    data,
                                    offerType,
                                    service,
                                    context,
                                    it,
                                    source,
                                ).invoke()
                            }
                        }
                    }
                }

                // Additional entries use the same layout as items but read name and accessibleName
                // instead of longName and accessibleLongName.
                service.additionalItems?.let { additionalItems ->
                    for (data in additionalItems) {
                        // Numbering continues from the items. After 3 items, the first additional
                        // entry is announced as item 4.
                        itemIndex++

                        Spacer(
                            modifier = Modifier
                                .height(OB1Dimens.padding30)
                        )

                        data.name?.let {
                            Box(
                                modifier = Modifier
                                    .padding(horizontal = OB1Dimens.padding15)
                                    .overrideContentDescription(
                                        "item $itemIndex sur $itemCount, ${data.accessibleName ?: it}"
                                    )
                            ) {
                                OB1Icon(
                                    modifier = Modifier
                                        .hideTalkBack()
                                        .padding(start = 10.dp),
                                    size = OB1Dimens.size20,
                                    icon = LocalAppDrawable.current.successIcon,
                                    tint = OB1Colors.brand.primary,
                                )

                                // This label is padded on both sides, whereas item labels are
                                // padded only at the start, so a long name here also keeps a
                                // padding45 inset on the right.
                                OB1OBodyBigLabel(
                                    Modifier
                                        .hideTalkBack()
                                        .padding(horizontal = OB1Dimens.padding45),
                                    it
                                )
                            }
                        }

                        data.description?.let {
                            OB1OBodyBigLabel(
                                Modifier
                                    .contentDescription(data.accessibleDescription ?: it)
                                    .padding(start = 60.dp, end = OB1Dimens.padding15),
                                it
                            )
                        }

                        data.appLinkLabel?.let {
                            Spacer(
                                modifier = Modifier
                                    .height(OB1Dimens.padding30)
                            )

                            val linkDescription = data.accessibleAppLinkLabel ?: it

                            OB1TextLink(
                                modifier = Modifier
                                    .contentDescription(linkDescription)
                                    .padding(start = 60.dp, end = OB1Dimens.padding15),
                                text = it,
                                chevronDirection = ChevronDirection.RIGHT,
                            ) {
                                ServiceItemDetailClickAction(
                                    data,
                                    offerType,
                                    service,
                                    context,
                                    it,
                                    source,
                                ).invoke()
                            }
                        }
                    }
                }
            }
        }

        // The device section is a divider, then the device info, then an optional button. It
        // appears only when mainDevice is non-null.
        component?.mainDevice?.let {
            Spacer(
                modifier = Modifier
                    .height(OB1Dimens.padding30)
            )

            // The divider's height is fixed at smallDivider and it also carries padding on both
            // axes; the spacers around it set the distance from the neighbouring sections.
            HorizontalDivider(
                modifier = Modifier
                    .height(OB1Dimens.smallDivider)
                    .padding(
                        horizontal = OB1Dimens.padding15,
                        vertical = OB1Dimens.padding15
                    ),
                color = OB1Colors.divider
            )

            Spacer(
                modifier = Modifier
                    .height(OB1Dimens.padding15)
            )

            // The label and formatted line number are joined by a newline. A null label leaves an
            // empty first line, and a null lineNumber passes an empty string to formatPhoneNumber.
            deviceInfo(
                Modifier
                    .padding(
                        horizontal = OB1Dimens.padding15,
                        vertical = OB1Dimens.padding15
                    ),
                "${it.label ?: ""}\n${AppUtils.formatPhoneNumber(it.lineNumber ?: "")}",
                it.description,
                it.imageUrl
            )

            // The button is shown only when linkLabel is set. isDefault true gives the DEFAULT
            // style, while false or null gives PRIMARY.
            it.linkLabel?.let { link ->
                val linkDescription = it.accessibleLinkLabel ?: link

                OB1Button(
                    modifier = Modifier
                        .contentDescription(linkDescription)
                        .align(Alignment.CenterHorizontally)
                        .padding(vertical = OB1Dimens.padding15),
                    type = if (isDefault == true) ButtonType.DEFAULT else ButtonType.PRIMARY,
                    actionLabel = link,
                ) {
                    // Inside this lambda, it still refers to mainDevice, because the inner let
                    // named its own parameter link.
                    EquipmentLinkAction(
                        it,
                        offerType,
                        context,
                        link,
                        source,
                    ).invoke()
                }
            }
        }

        // The suggestion card uses the same divider and spacing pattern as the device section, but
        // its divider has only horizontal padding.
        component?.suggestion?.let {
            Spacer(
                modifier = Modifier
                    .height(OB1Dimens.padding30)
            )

            HorizontalDivider(
                modifier = Modifier
                    .height(OB1Dimens.smallDivider)
                    .padding(horizontal = OB1Dimens.padding15),
                color = OB1Colors.divider
            )

            Spacer(
                modifier = Modifier
                    .height(OB1Dimens.padding15)
            )

            // The card background reinterprets o2PushColor's bits through toULong as the packed
            // value of a Compose Color.
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = OB1Dimens.padding15,
                        vertical = OB1Dimens.padding15
                    )
            ) {
                // Unlike the device button, the card click tracks under the link's own zone (TrackedLinkAction).
                OB1MessageView(
                    state = State.NONE,
                    headline = it.title ?: "",
                    content = it.description,
                    linkLabel = it.linkLabel,
                    backgroundColor = Color(LocalAppColors.current.o2PushColor.toULong()),
                    onClick = {
                        TrackedLinkAction(
                            it,
                            offerType,
                            context,
                            source,
                        ).invoke()
                    }
                )
            }
        }

        // The usage-controls push appears last, only when usageControlsLink is non-null. Its title
        // starts with a newline, and label is interpolated with no fallback, so a null label shows
        // as the text "null".
        component?.usageControlsLink?.let {
            Spacer(
                modifier = Modifier
                    .height(OB1Dimens.padding30)
            )

            // The push uses the CUSTOM_WARNING state with the theme's usage-controls icon. Its
            // button builds a UsageLinkAction at click time, like the other sections' actions.
            OB1CommercialPush(
                state = State.CUSTOM_WARNING,
                iconTint = OB1Colors.functionnalBackground,
                title = "\n${it.label}",
                description = it.description,
                iconLabel = it.linkLabel,
                iconRes = LocalAppDrawable.current.usageControlsIcon,
                onButtonClick = {
                    UsageLinkAction(
                        it,
                        offerType,
                        context,
                        source,
                    ).invoke()
                }
            )
        }
    }
}
