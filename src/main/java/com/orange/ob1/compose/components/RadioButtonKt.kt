/*
 * Draws a themed radio button as a circle on a Canvas, with one of two drawing styles picked from
 * the global selectedTheme. OB1RadioButton passes its arguments unchanged to RadioSosh or
 * RadioOEM. Both clip the modifier to a circle, attach a click handler only when onClick is given,
 * and pick colors from enabled and selected. The four previews render the default, unselected,
 * enabled button under each theme, with OB1Theme's second argument set to true or false.
 */
package com.orange.ob1.compose.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Theme
import com.orange.ob1.compose.ui.theme.SelectTheme
import com.orange.ob1.compose.ui.theme.selectedTheme

@Composable
fun OB1RadioButton(
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null,
) {
    // Any selectedTheme value other than SOSH falls through to the OEM drawing.
    if (selectedTheme == SelectTheme.SOSH) {
        RadioSosh(modifier, selected, enabled, onClick)
    } else {
        RadioOEM(modifier, selected, enabled, onClick)
    }
}

@Composable
@Preview(showBackground = true)
fun PreviewDarkRadioButtonOEM() {
    OB1Theme(SelectTheme.OEM, true) {
        OB1RadioButton()
    }
}

@Composable
@Preview(showBackground = true)
fun PreviewDarkRadioButtonSosh() {
    OB1Theme(SelectTheme.SOSH, true) {
        OB1RadioButton()
    }
}

@Composable
@Preview(showBackground = true)
fun PreviewLightRadioButtonOEM() {
    OB1Theme(SelectTheme.OEM, false) {
        OB1RadioButton()
    }
}

@Composable
@Preview(showBackground = true)
fun PreviewLightRadioButtonSosh() {
    OB1Theme(SelectTheme.SOSH, false) {
        OB1RadioButton()
    }
}

@Composable
internal fun RadioOEM(
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null,
) {
    val colorPrimary = if (enabled) {
        OB1Colors.brand.primary
    } else {
        OB1Colors.defaultDisabled
    }
    // The outline color is onPrimary when enabled and unselected, brand.primary when enabled and
    // selected, and defaultDisabled whenever disabled, whatever the selection.
    var colorOnPrimary = OB1Colors.onPrimary
    if (enabled) {
        if (selected) {
            colorOnPrimary = OB1Colors.brand.primary
        }
    } else {
        colorOnPrimary = OB1Colors.defaultDisabled
    }

    // Clipping comes before clickable so the click indication is drawn inside the circle. With
    // onClick null, no click handling is attached at all. With onClick set but enabled false, the
    // clickable modifier is present but does not respond.
    val modifierWithClick: Modifier = if (onClick == null) {
        modifier.clip(CircleShape)
    } else {
        modifier
            .clip(CircleShape)
            .clickable(
                enabled = enabled,
                onClick = onClick
            )
    }

    // The Canvas is 24dp with 1dp of padding, so it draws into 22dp. The outline stroke is centred
    // on the edge radius, so half of it reaches into that padding.
    Canvas(
        modifier = modifierWithClick
            .size(OB1Dimens.size24)
            .padding(1.dp)
    ) {
        // The centre uses the width horizontally and the height vertically; these match because
        // the size is square.
        val diameter = size.width
        // For example, at a density of 2 the Canvas is 44px wide. The selected dot then has radius
        // 11px inside an outline of radius 22px.
        if (selected) {
            drawCircle(
                color = colorPrimary,
                radius = diameter / 4,
                center = Offset(x = diameter / 2, y = size.height / 2)
            )
        }
        // Stroke widths are raw pixels, not dp, so the outline gets thinner relative to the circle
        // on denser screens.
        val strokeWidth = if (selected) 3f else 1f
        drawCircle(
            color = colorOnPrimary,
            radius = diameter / 2,
            center = Offset(x = diameter / 2, y = size.height / 2),
            style = Stroke(width = strokeWidth)
        )
    }
}

@Composable
internal fun RadioSosh(
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null,
) {
    val colorPrimary = if (enabled) {
        OB1Colors.brand.primary
    } else {
        OB1Colors.defaultDisabled
    }
    val colorOnPrimary = OB1Colors.onPrimary
    val colorOnPrimaryWhenDisabled = OB1Colors.defaultDisabled

    val modifierWithClick: Modifier = if (onClick == null) {
        modifier.clip(CircleShape)
    } else {
        modifier
            .clip(CircleShape)
            .clickable(
                enabled = enabled,
                onClick = onClick
            )
    }

    Canvas(
        modifier = modifierWithClick
            .size(OB1Dimens.size24)
            .padding(1.dp)
    ) {
        // The selected state has no outline. A disabled, selected button still shows the white dot
        // on a defaultDisabled disc.
        if (selected) {
            // Filled disc with a smaller dot drawn on top of it
            drawCircle(
                color = colorPrimary,
                radius = size.width / 2,
                center = Offset(x = size.width / 2, y = size.height / 2)
            )
            drawCircle(
                color = Color.White,
                radius = size.width / 4,
                center = Offset(x = size.width / 2, y = size.height / 2)
            )
        } else {
            // The unselected ring is always 3px wide; only its color depends on enabled.
            val colorToUse = if (enabled) {
                colorOnPrimary
            } else {
                colorOnPrimaryWhenDisabled
            }
            drawCircle(
                color = colorToUse,
                radius = size.width / 2,
                center = Offset(x = size.width / 2, y = size.height / 2),
                style = Stroke(width = 3f)
            )
        }
    }
}
