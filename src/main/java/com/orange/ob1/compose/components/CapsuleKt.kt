/*
 * Draws a pill-shaped capsule: an optional leading icon or loading indicator, a text label, and an
 * optional trailing icon or loading indicator. The parameters are first turned into one
 * accessibility description and an optionally shadowed modifier. CapsuleBlockState then wraps a
 * Row and passes in a colour, which tints both icons and the label. Three previews show a title
 * capsule in the dark and light OEM themes and a capsule with custom text.
 */
package com.orange.ob1.compose.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.orange.ob1.compose.accessibleString
import com.orange.ob1.compose.components.enums.CapsuleState
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.components.enums.accessibleState
import com.orange.ob1.compose.components.internal.CapsuleBlockState
import com.orange.ob1.compose.overrideContentDescription
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Theme
import com.orange.ob1.compose.ui.theme.SelectTheme

/**
 * The capsule has no required parameters. With none given it shows an empty bold label in the
 * DISABLED state. A smallCapsule uses the small label styles, a smaller vertical padding and no
 * minimum height.
 */
@Composable
fun OB1Capsule(
    modifier: Modifier = Modifier,
    state: CapsuleState = CapsuleState.DISABLED,
    title: String? = null,
    icon: Int? = null,
    iconEnd: Int? = null,
    patienceStart: Boolean = false,
    patienceEnd: Boolean = false,
    boldText: Boolean = true,
    color: Color? = null,
    backgroundColor: Color? = null,
    customText: AnnotatedString? = null,
    smallCapsule: Boolean = false,
    mustHaveShadow: Boolean = false,
) {
    // customText takes priority over title for the spoken text. When both are null this is null,
    // and orEmpty below turns it into an empty string.
    val ctu = customText?.text?.accessibleString() ?: title?.accessibleString()
    // The state is only announced when no custom color is given
    val stateCtd = if (color == null) {
        "\n${state.accessibleState()}"
    } else {
        ""
    }
    // For example, title "Capsule" with no colour gives "Capsule", a newline, then the state's
    // accessible text. Passing any colour leaves just "Capsule".
    val contentDescription = ctu.orEmpty() + stateCtd

    // The label is capped at 250dp only when something follows it, either an end icon or an end
    // loading indicator. Otherwise the label width is left unbounded.
    val textWidth = if (iconEnd == null && !patienceEnd) null else 250.dp

    // The color handed to this block is applied to both icons and the label so they always match.
    // The shadow follows the capsule's rounded shape (CapsuleBlockState).
    val shadowed = if (mustHaveShadow) modifier.shadow(2.dp, RoundedCornerShape(60)) else modifier
    // wrapContentSize is applied after the optional shadow, so the caller's modifier stays
    // outermost.
    CapsuleBlockState(shadowed.wrapContentSize(), state, color, backgroundColor) { colorForIcon ->
        Row(
            modifier = Modifier
                .padding(horizontal = OB1Dimens.padding10, vertical = if (smallCapsule) OB1Dimens.padding1 else OB1Dimens.padding3)
                .defaultMinSize(minHeight = if (smallCapsule) 0.dp else OB1Dimens.size20)
                .wrapContentWidth()
                .overrideContentDescription(contentDescription),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // patienceStart switches the icon to LOADING, but icon is still passed along with it.
            if (icon != null || patienceStart) {
                OB1Icon(
                    modifier = Modifier.padding(end = OB1Dimens.padding5),
                    state = if (patienceStart) State.LOADING else null,
                    tint = colorForIcon,
                    icon = icon,
                    size = OB1Dimens.size20,
                )
            }
            // sizeIn comes before padding, so the 250dp cap includes the 5dp on each side. This
            // leaves at most 240dp for the text itself.
            val textModifier = (if (textWidth != null) Modifier.sizeIn(maxWidth = textWidth) else Modifier)
                .padding(horizontal = 5.dp)
            // customText always wins and ignores boldText. boldText only picks the weight of a
            // plain title, and a null title becomes an empty label.
            if (customText != null) {
                if (smallCapsule) {
                    OB1OBodySmallLabel(modifier = textModifier, text = customText, color = colorForIcon)
                } else {
                    OB1OBodyLabel(modifier = textModifier, text = customText, color = colorForIcon)
                }
            } else if (boldText) {
                if (smallCapsule) {
                    OB1OBodySmallBoldLabel(modifier = textModifier, text = title ?: "", color = colorForIcon)
                } else {
                    OB1OBodyBoldLabel(modifier = textModifier, text = title ?: "", color = colorForIcon)
                }
            } else {
                if (smallCapsule) {
                    OB1OBodySmallLabel(modifier = textModifier, text = title ?: "", color = colorForIcon)
                } else {
                    OB1OBodyLabel(modifier = textModifier, text = title ?: "", color = colorForIcon)
                }
            }
            // This mirrors the leading slot, using start padding and the patienceEnd flag.
            if (iconEnd != null || patienceEnd) {
                OB1Icon(
                    modifier = Modifier.padding(start = OB1Dimens.padding5),
                    state = if (patienceEnd) State.LOADING else null,
                    tint = colorForIcon,
                    icon = iconEnd,
                    size = OB1Dimens.size20,
                )
            }
        }
    }
}

@Composable
fun PreviewCapsuleDark() {
    OB1Theme(SelectTheme.OEM, true) {
        OB1Capsule(title = "Capsule")
    }
}

@Composable
fun PreviewCapsuleLight() {
    OB1Theme(SelectTheme.OEM, false) {
        OB1Capsule(title = "Capsule")
    }
}

/**
 * customText skips the bold branch, so this preview uses the regular body label style in the
 * default DISABLED state.
 */
@Composable
fun PreviewCapsuleSuccessDark() {
    OB1Theme(SelectTheme.OEM, true) {
        OB1Capsule(customText = AnnotatedString("Capsule"))
    }
}
