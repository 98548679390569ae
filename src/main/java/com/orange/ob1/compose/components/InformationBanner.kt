/*
 * Draws an information banner: an optional icon and title in a row, then a start-aligned column
 * holding an optional subtitle and an optional text link. The isLink flag switches between a
 * compact variant (smaller padding, icon and text styles, underlined link) and a larger one. One
 * spoken description is built from the texts and applied to the whole banner, and the banner gets
 * the Button role when onClick is given. Two previews render the compact variant in light and dark
 * modes.
 */
package com.orange.ob1.compose.components

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.orange.ob1.compose.accessibleString
import com.orange.ob1.compose.overrideContentDescription
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Theme
import com.orange.ob1.compose.ui.theme.SelectTheme

@Composable
fun OB1InformationBanner(
    modifier: Modifier = Modifier,
    iconRes: Int? = null,
    title: String? = null,
    subtitle: String? = null,
    linkText: String? = null,
    isLink: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // Every entry falls back to "", so joining gives one string. For example, title "A", subtitle
    // "B", linkText "C" and isLink true give "A\nB\nlien C", after accessibleString is applied to
    // each text.
    val contentDescription = listOfNotNull(
        title?.accessibleString() ?: "",
        subtitle?.let { "\n${it.accessibleString()}" } ?: "",
        linkText?.let { "\n${if (isLink) "lien " else "bouton "}${linkText.accessibleString()}" } ?: ""
    )
        .joinToString(separator = "")

    // The Button role is added only when there is a click handler, so a banner without one is not
    // announced as actionable.
    val composableModifier = if (onClick != null) modifier.semantics { role = Role.Button } else modifier
    Column(
        modifier = composableModifier
            .overrideContentDescription(contentDescription)
            .background(color = OB1Colors.functionnalBackground)
            .padding(if (isLink) OB1Dimens.padding10 else OB1Dimens.padding15)
    ) {
        // Start padding of the texts below the title, so they line up with the title when an icon is shown
        var textStartPadding = OB1Dimens.empty
        // Row is an inline composable, so its content runs before the column below reads
        // textStartPadding.
        Row(
            horizontalArrangement = Arrangement.spacedBy(OB1Dimens.padding15),
            verticalAlignment = Alignment.CenterVertically
        ) {
            iconRes?.let {
                val iconSize = if (isLink) OB1Dimens.size20 else OB1Dimens.size32
                // The indent equals the row's 15 spacing plus the icon width. With an icon on the
                // compact variant it is 15 + 20, which puts the subtitle and link under the
                // title's first letter. It stays at the empty value when there is no icon.
                textStartPadding = OB1Dimens.padding15 + iconSize + textStartPadding
                Icon(
                    modifier = Modifier.size(iconSize),
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    tint = OB1Colors.onPrimary
                )
            }
            title?.let {
                if (isLink) {
                    OB1OBodyBoldLabel(text = it)
                } else {
                    OB1OBodyBigBoldLabel(text = it)
                }
            }
        }
        // The gap is always added, even when the row has neither an icon nor a title.
        Spacer(modifier = Modifier.height(OB1Dimens.padding15))
        Column(
            modifier = Modifier.padding(start = textStartPadding),
            verticalArrangement = Arrangement.spacedBy(if (isLink) OB1Dimens.padding10 else OB1Dimens.padding15)
        ) {
            subtitle?.let {
                if (isLink) {
                    OB1OBodyLabel(text = it)
                } else {
                    OB1OBodyBigLabel(text = it)
                }
            }
            // The link's own tap calls onClick when it is set, and it is underlined only in the
            // isLink variant.
            linkText?.let {
                OB1TextLink(
                    text = linkText,
                    underline = isLink,
                ) { onClick?.invoke() }
            }
        }
    }
}

/**
 * Light-mode preview of the compact variant with no icon. The padding modifier shows the outer
 * space around the banner.
 */
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
fun PreviewLightInformationBanner() {
    OB1Theme(SelectTheme.OEM, false) {
        OB1InformationBanner(
            iconRes = null,
            title = "Special title",
            subtitle = "Bodytext 3 is here",
            linkText = "Link Label 2",
            isLink = true,
            modifier = Modifier.padding(all = 10.dp)
        ) {}
    }
}

/**
 * Dark-mode counterpart of the preview above, with the theme flag set to true to match the night
 * uiMode.
 */
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun PreviewDarkInformationBanner() {
    OB1Theme(SelectTheme.OEM, true) {
        OB1InformationBanner(
            iconRes = null,
            title = "Special title",
            subtitle = "Bodytext 3 is here",
            linkText = "Link Label 2",
            isLink = true,
            modifier = Modifier.padding(all = 10.dp)
        ) {}
    }
}
