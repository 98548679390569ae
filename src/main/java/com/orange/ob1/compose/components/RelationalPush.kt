/*
 * Draws a relational push block: a BlockState container holding a column with an optional icon, a
 * title or label row, an optional chevron and an optional bullet list. Before layout, the state,
 * title, label and bullets are joined into one accessibility string, which is set as the inner
 * column's content description. Click handling goes on the modifier given to BlockState, while the
 * caller's modifier styles the inner column. Three previews render sample pushes under different
 * themes and dark settings.
 */
package com.orange.ob1.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.orange.ob1.compose.accessibleString
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.components.enums.accessibleState
import com.orange.ob1.compose.components.internal.BlockState
import com.orange.ob1.compose.overrideContentDescription
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Theme
import com.orange.ob1.compose.ui.theme.SelectTheme

@Composable
fun OB1RelationalPush(modifier: Modifier = Modifier,
                      state: State = State.INFO,
                      title: String? = null,
                      label: String? = null,
                      bullets: List<String>? = null,
                      showChevron: Boolean = false,
                      showIcon: Boolean = true,
                      description: String? = null,
                      iconRes: Int? = null,
                      iconColor: Color? = null,
                      blockColor: Color? = null,
                      imageUrl: String? = null,
                      onClick: (() -> Unit)? = null) {
    val a11yState = state.accessibleState()
    val a11yTitle = title?.accessibleString() ?: ""
    // A present label gets a leading newline so it forms its own spoken line, while a missing
    // title or label adds an empty string.
    val a11yLabel = label?.let { "\n${it.accessibleString()}" } ?: ""
    // Each bullet becomes a newline, the word puce and its text, so ["a","b"] yields "\npuce
    // a\npuce b". A null list gives an empty string.
    val a11yBullets =
        bullets?.joinToString(separator = "", prefix = "") { "\npuce ${it?.accessibleString()}" } ?: ""
    // State, title, label and bullets are read out as one single description
    val a11yComment = "$a11yState\n$a11yTitle$a11yLabel$a11yBullets"
    // The block itself is clickable, the given modifier applies to the inner content
    val actualModifier =
        onClick?.let { Modifier.clickable(onClick = it) }
        ?: Modifier

    // When onClick is null, the block gets a bare Modifier and cannot be clicked.
    BlockState(actualModifier, state, blockColor) {
        Column(
            modifier = modifier
                .padding(OB1Dimens.padding15)
                .overrideContentDescription(
                    a11yComment
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The same size is used for the icon and for the bullet indentation further down.
            val iconSize = OB1Dimens.size32
            // With a title, the row shows the title and the label moves to its own indented line
            // below. Without a title, the label fills the row instead.
            if (title != null) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    if (showIcon) {
                        OB1Icon(
                            size = iconSize,
                            state = state,
                            contentDescription = description,
                            text = imageUrl,
                            icon = iconRes,
                            tint = iconColor,
                        )
                    }
                    // The gap is kept even when the icon is hidden, so the text still starts
                    // padding15 in from the column edge.
                    Spacer(Modifier.width(OB1Dimens.padding15))
                    // Weight 1 lets the title take the remaining width, which pushes the chevron
                    // to the end of the row.
                    OB1OBodyBigBoldLabel(modifier = Modifier.weight(1f), text = title)
                    if (showChevron) {
                        OB1Chevron()
                    }
                }
                if (label != null) {
                    Spacer(Modifier.height(OB1Dimens.padding15))
                    // The start padding follows showIcon: padding47 with the icon, and padding15
                    // without it, matching the spacer left before the title.
                    OB1OBodyBigLabel(
                        modifier = Modifier.padding(
                            start = if (showIcon) {
                                OB1Dimens.padding47
                            } else {
                                OB1Dimens.padding15
                            }
                        ),
                        text = label
                    )
                }
            } else {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    if (showIcon) {
                        OB1Icon(
                            size = iconSize,
                            state = state,
                            contentDescription = description,
                            text = imageUrl,
                            icon = iconRes,
                            tint = iconColor,
                        )
                    }
                    Spacer(Modifier.width(OB1Dimens.padding15))
                    // A null label is rendered as an empty string, so the row still lays out its
                    // icon and chevron.
                    OB1OBodyBigLabel(modifier = Modifier.weight(1f), text = label ?: "")
                    if (showChevron) {
                        OB1Chevron()
                    }
                }
            }
            // The bullet offset is padding15 plus the icon size, applied whether or not the icon
            // is shown.
            if (!bullets.isNullOrEmpty()) {
                Spacer(Modifier.height(OB1Dimens.padding10))
                // Bullets are aligned with the text next to the icon
                Column(
                    modifier = Modifier.padding(start = OB1Dimens.padding15 + iconSize),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    OB1BulletsList(bulletList = bullets, padding = OB1Dimens.padding5)
                }
            }
        }
    }
}

@Preview
@Composable
fun PreviewDarkRelationnalPush() {
    // The second OB1Theme argument is the dark flag. These previews differ only in the theme
    // selection, that flag and the sample builder they call.
    OB1Theme(SelectTheme.SOSH, true) {
        invokeRelationalPushSimple()
    }
}

@Preview
@Composable
fun PreviewDarkRelationnalPushNoTint() {
    OB1Theme(SelectTheme.OEM, true) {
        invokeRelationalPushColored()
    }
}

@Preview
@Composable
fun PreviewLightRelationnalPush() {
    OB1Theme(SelectTheme.OEM, false) {
        invokeRelationalPushLongItems()
    }
}
