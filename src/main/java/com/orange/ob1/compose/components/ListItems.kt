/*
 * Renders one configurable list row for the design system in Jetpack Compose, plus previews that
 * show it under the OEM and SOSH themes. OB1ListItem first picks colours from the enabled flag. It
 * then builds one spoken description from every optional text and state. Next it lays out a Column
 * holding a Row: an optional leading icon or step, a weighted text column, then the complement,
 * capsule, second-state icon and chevron. A divider follows. Its start inset grows while the
 * leading elements are emitted. Every part gets a test tag built from one root tag, the part name
 * and the optional suffix.
 */
package com.orange.ob1.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.orange.ob1.compose.accessibleString
import com.orange.ob1.compose.components.enums.CapsuleState
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.components.enums.accessibleState
import com.orange.ob1.compose.mergeContentDescription
import com.orange.ob1.compose.testTag
import com.orange.ob1.compose.ui.theme.OB1Theme
import com.orange.ob1.compose.ui.theme.SelectTheme
import com.orange.ob1.compose.ui.theme.buildTestTag
import com.orange.ob1.compose.ui.theme.getOB1Colors
import com.orange.ob1.compose.ui.theme.getOB1Dimens
import com.orange.ob1.compose.ui.theme.getPrefixTest

/**
 * Each preview wraps a single configuration in OB1Theme. The boolean argument is true in exactly
 * the previews named Dark.
 */
@Composable
fun PreviewListItemCapsule() {
    OB1Theme(SelectTheme.OEM, false) {
        // values().first() takes the first declared CapsuleState constant, so reordering the enum
        // changes this preview. It would throw if the enum had no constants.
        OB1ListItem(title = "Title", capsuleState = CapsuleState.values().first(), capsuleText = "Capsule")
    }
}

@Composable
fun PreviewListItemCapsuleSosh() {
    OB1Theme(SelectTheme.SOSH, false) {
        OB1ListItem(title = "Title", capsuleState = CapsuleState.values().first(), capsuleText = "Capsule")
    }
}

@Composable
fun PreviewListItemComplement() {
    OB1Theme(SelectTheme.OEM, false) {
        OB1ListItem(title = "Title", description = "Description", complement = "Complement")
    }
}

@Composable
fun PreviewListItemCustomIconDark() {
    OB1Theme(SelectTheme.OEM, true) {
        // With no description, this renders a leading state icon tinted red, the title and the
        // default chevron, since secondState is null.
        OB1ListItem(title = "Title", state = State.LOADING, iconColor = Color.Red)
    }
}

@Composable
fun PreviewListItemDark() {
    OB1Theme(SelectTheme.OEM, true) {
        OB1ListItem(title = "Title", description = "Description", price = "10 €")
    }
}

@Composable
fun PreviewListItemDarkSosh() {
    OB1Theme(SelectTheme.SOSH, true) {
        OB1ListItem(title = "Title", description = "Description", price = "10 €")
    }
}

@Composable
fun PreviewListItemDisabled() {
    OB1Theme(SelectTheme.OEM, false) {
        OB1ListItem(title = "Title", description = "Description", enabled = false)
    }
}

@Composable
fun PreviewListItemDisabledSosh() {
    OB1Theme(SelectTheme.SOSH, false) {
        OB1ListItem(title = "Title", description = "Description", enabled = false)
    }
}

@Composable
fun PreviewListItemLight() {
    OB1Theme(SelectTheme.OEM, false) {
        OB1ListItem(title = "Title", description = "Description", price = "10 €")
    }
}

@Composable
fun PreviewListItemLightSosh() {
    OB1Theme(SelectTheme.SOSH, false) {
        OB1ListItem(title = "Title", description = "Description", price = "10 €")
    }
}

@Composable
fun PreviewListItemSimpleSosh() {
    OB1Theme(SelectTheme.SOSH, false) {
        OB1ListItem(title = "Title")
    }
}

/**
 * Every parameter except title is optional, and a null omits that part. hasDivider and isTitleBold
 * are nullable and compared with == true, so null behaves like false.
 */
@Composable
fun OB1ListItem(
    modifier: Modifier = Modifier,
    title: String,
    description: String? = null,
    descriptionColor: Color? = null,
    subdescription: String? = null,
    subdescriptionContentDescription: String? = null,
    complement: String? = null,
    price: String? = null,
    priceColor: Color? = null,
    priceContentDescription: String? = null,
    state: State? = null,
    secondState: State? = null,
    isStateAccessible: Boolean = true,
    enabled: Boolean = true,
    stepTitle: String? = null,
    imageUrl: String? = null,
    icon: Int? = null,
    capsuleState: CapsuleState? = null,
    capsuleText: String? = null,
    hasChevron: Boolean = true,
    hasDivider: Boolean? = true,
    primaryColor: Color? = null,
    isTitleBold: Boolean? = false,
    backgroundColor: Color? = null,
    testTagSuffix: String? = null,
    iconColor: Color? = null,
    onClick: (() -> Unit)? = null
) {
    val prefix = "listitem"
    // Root test tag. Each child tag appends a part name such as "title" or "price", plus
    // testTagSuffix, to this value.
    val listItemTestTag = buildTestTag(getPrefixTest(), prefix)
    // titleColor is also reused for the complement text, so both grey out together when disabled.
    val titleColor = when {
        enabled -> getOB1Colors().textColors.default
        else -> getOB1Colors().textColors.descriptionDisable
    }
    // A given descriptionColor replaces the enabled/disabled colour of the description texts.
    val descriptionColor = descriptionColor ?: when {
        enabled -> getOB1Colors().textColors.description
        else -> getOB1Colors().textColors.descriptionDisable
    }
    // When disabled, the disabled colour wins even over a given primaryColor. This value tints the
    // chevron and is the fallback price colour.
    val primaryColorValue = when {
        enabled -> primaryColor ?: getOB1Colors().brand.primary
        else -> getOB1Colors().textColors.descriptionDisable
    }
    // Start padding of the divider, grows with the leading icon and step
    var dividerStartPadding = getOB1Dimens().padding15

    // Text read by accessibility services for the whole item
    val titleDescription = title.accessibleString()
    // Unlike the other parts, the price part has no leading newline, because the template below
    // always puts "\n" after the title. With only a description, the result is title, "\n", "\n",
    // description, " Bouton".
    val priceDescription = if (price != null) priceContentDescription ?: price.accessibleString() else ""
    val descriptionDescription = if (description != null) "\n" + description.accessibleString() else ""
    val subdescriptionDescription = if (subdescription != null) {
        "\n" + (subdescriptionContentDescription ?: subdescription.accessibleString())
    } else {
        ""
    }
    val complementDescription = if (complement != null) "\ncomplément : " + complement.accessibleString() else ""
    // With isStateAccessible false, neither state is spoken, but both icons are still drawn.
    val stateDescription = if (state != null && isStateAccessible) "\n" + state.accessibleState() else ""
    val secondStateDescription =
        if (secondState != null && isStateAccessible) "\n" + secondState.accessibleState() else ""
    // The capsule is spoken only when capsuleText is non-null. A capsuleState without text adds
    // nothing to the description. Text without a capsuleState is spoken even though no capsule is
    // drawn.
    val capsuleDescription = if (capsuleText != null) {
        val capsuleStateDescription = capsuleState?.accessibleState() ?: ""
        "Capsule : \n" + capsuleText.accessibleString() + " " + capsuleStateDescription
    } else {
        ""
    }
    // Example: title "T", price "P" and nothing else joins to the accessible forms of "T", "\n",
    // "P", then " Bouton". The " Bouton" suffix is added even when the item is not clickable.
    val contentDescription = "$titleDescription\n$priceDescription$descriptionDescription" +
        "$subdescriptionDescription$complementDescription$stateDescription$secondStateDescription" +
        "$capsuleDescription Bouton"

    // The row is clickable only when it is enabled and has an onClick. The merged content
    // description is applied in both branches, so screen readers read the same text either way.
    Column(
        modifier = (
            if (enabled && onClick != null) {
                modifier.clickable(onClick = onClick).mergeContentDescription(contentDescription)
            } else {
                modifier.mergeContentDescription(contentDescription)
            }
            )
            .testTag(buildTestTag(listItemTestTag, testTagSuffix))
            .fillMaxWidth()
            .background(backgroundColor ?: getOB1Colors().transparent)
            .padding(horizontal = getOB1Dimens().padding15, vertical = getOB1Dimens().padding10)
    ) {
        // The minimum height keeps short rows at size60 even when they have only a title.
        Row(
            modifier = Modifier.defaultMinSize(minHeight = getOB1Dimens().size60),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The leading block appears if any of these four is set. OB1Icon receives state,
            // imageUrl (as text) and icon together, and resolves them itself.
            if (state != null || icon != null || imageUrl != null || stepTitle != null) {
                // The divider inset starts at padding15, matching the Column's horizontal padding.
                // It becomes 2×padding15 + size32 with a leading icon, and 3×padding15 + size32
                // when a step is also shown. Row is an inline composable, so these assignments run
                // before the Divider below reads the value.
                dividerStartPadding = getOB1Dimens().padding15 + getOB1Dimens().size32 + dividerStartPadding
                OB1Icon(
                    modifier = Modifier.testTag(buildTestTag(listItemTestTag, "state", testTagSuffix)),
                    state = state,
                    text = imageUrl,
                    icon = icon,
                    tint = iconColor,
                    contentScale = if (imageUrl != null) ContentScale.FillHeight else ContentScale.Fit
                )
                if (stepTitle != null) {
                    dividerStartPadding = getOB1Dimens().padding15 + dividerStartPadding
                    OB1Step(Modifier.testTag(buildTestTag(listItemTestTag, "step", testTagSuffix)), stepTitle)
                }
                // This spacer is emitted only with the leading block, so plain rows start their
                // text at the outer padding.
                Spacer(Modifier.width(getOB1Dimens().padding15))
            }

            // weight(1f) lets the text take all remaining width, which pushes the complement,
            // capsule, second state and chevron to the end at their natural widths.
            Column(
                modifier = Modifier.weight(1f).padding(end = getOB1Dimens().padding15),
            ) {
                // A null isTitleBold falls to the regular label, just like false.
                if (isTitleBold == true) {
                    OB1OBodyBigBoldLabel(
                        Modifier.testTag(buildTestTag(listItemTestTag, "title", testTagSuffix)),
                        title,
                        titleColor
                    )
                } else {
                    OB1OBodyBigLabel(
                        Modifier.testTag(buildTestTag(listItemTestTag, "title", testTagSuffix)),
                        title,
                        titleColor
                    )
                }
                // A given priceColor is used even when disabled. Only the fallback switches to the
                // disabled colour.
                price?.let {
                    OB1OBodyBoldLabel(
                        Modifier.testTag(buildTestTag(listItemTestTag, "price", testTagSuffix)),
                        it,
                        priceColor ?: primaryColorValue
                    )
                }
                // Only the description gets the 2.dp top gap. The subdescription sits directly
                // under it.
                description?.let {
                    OB1OBodyLabel(
                        modifier = Modifier
                            .testTag(buildTestTag(listItemTestTag, "description", testTagSuffix))
                            .padding(top = 2.dp),
                        color = descriptionColor,
                        text = it
                    )
                }
                subdescription?.let {
                    OB1OBodyLabel(
                        modifier = Modifier.testTag(buildTestTag(listItemTestTag, "subdescription", testTagSuffix)),
                        color = descriptionColor,
                        text = it
                    )
                }
            }

            // The complement uses titleColor, so it greys out when disabled. Its horizontal
            // padding separates it from the text column.
            complement?.let {
                OB1OBodyBoldLabel(
                    Modifier
                        .testTag(buildTestTag(listItemTestTag, "complement", testTagSuffix))
                        .padding(horizontal = getOB1Dimens().padding15),
                    it,
                    titleColor
                )
            }

            // The capsule is drawn only when capsuleState is set. A missing capsuleText becomes an
            // empty label.
            capsuleState?.let {
                OB1Capsule(
                    Modifier
                        .testTag(buildTestTag(listItemTestTag, "capsule", testTagSuffix))
                        .padding(end = getOB1Dimens().padding9),
                    it,
                    capsuleText ?: ""
                )
            }

            // The second state is drawn at size24, and it is not tinted by iconColor.
            secondState?.let {
                OB1Icon(
                    modifier = Modifier.testTag(buildTestTag(listItemTestTag, "secondstate", testTagSuffix)),
                    size = getOB1Dimens().size24,
                    state = it
                )
            }

            // optional chevron, hidden while the second state is loading
            if (hasChevron && secondState != State.LOADING) {
                // primaryColorValue also makes the chevron use the disabled colour when the item
                // is disabled.
                OB1Chevron(
                    modifier = Modifier.testTag(buildTestTag(listItemTestTag, "chevron", testTagSuffix)),
                    tint = primaryColorValue
                )
            }
        }
    }

    // The divider is emitted after the Column, not inside it, so it is placed by the caller's
    // layout. Its end inset of padding15 mirrors the row's padding.
    if (hasDivider == true) {
        Divider(
            modifier = Modifier
                .height(getOB1Dimens().smallDivider)
                .padding(start = dividerStartPadding, end = getOB1Dimens().padding15),
            color = getOB1Colors().divider
        )
    }
}
