package com.orange.ob1.compose.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Theme
import com.orange.ob1.compose.ui.theme.OB1Typo
import com.orange.ob1.compose.ui.theme.SelectTheme

/**
 * An OB1 switch
 *
 *
 * @param checked          Determine if the toggle is checked or not (optional, by default unchecked)
 * @param enabled          Determine if the button is clickable or not (optional, by default enabled)
 * @param checkedLabel     Toggle's text label when checked (optional, by default no label)
 * @param uncheckedLabel   Toggle's text label when unchecked (optional, by default no label)
 * @param colors           Custom colors theme (optional, by default use a default theme)
 * @param onClick          Callback when the button is clicked (optional, by default do nothing)
 */
@Composable
fun OB1Switch(checked: Boolean = false, enabled: Boolean = true, checkedLabel: String? = null, uncheckedLabel: String? = null, colors: SwitchColors = SwitchDefaults.defaultColors(), onClick: () -> Unit = {}) {
    val SPACE_DRAWN = 2.dp // Space to pad the thumb
    // SMALL_SIZE plus SPACE_DRAWN on each side gives 32dp, the same as the track height set below.
    val SMALL_SIZE = 28.dp // Small size to let the thumb path
    val BIG_WIDTH = 51.dp // Width when there is no label
    val BIGGER_WIDTH = 81.dp // Increased width when there is a label

    // Width depends only on nullness, so a label that is present, even if blank, selects the 81dp
    // track.
    val switchWidth = if (checkedLabel == null && uncheckedLabel == null) BIG_WIDTH else BIGGER_WIDTH

    // On first composition the offset starts at its target, so only later changes to checked slide
    // the thumb over 250ms.
    val xValue by animateDpAsState(
        targetValue = if (checked) {
            // The thumb travels the track width minus its padded size (28 + 2 * 2 = 32dp), ending
            // flush with the right edge: 51 - 32 = 19dp without labels, 81 - 32 = 49dp with them.
            switchWidth - (SMALL_SIZE + (2 * SPACE_DRAWN))
        } else 0.dp,
        animationSpec = tween(durationMillis = 250)
    )

    // Each of the four checked and enabled combinations has its own background color.
    val background = if (checked) { // Select background color
        if (enabled) colors.enableCheckedBackground else colors.disabledCheckedBackground
    } else {
        if (enabled) colors.enableUncheckedBackground else colors.disabledUncheckedBackground
    }

    val textColor = if (checked) { // Select text color
        if (enabled) colors.enableCheckedText else colors.disabledCheckedText
    } else {
        if (enabled) colors.enableUncheckedText else colors.disabledUncheckedText
    }

    // The thumb color depends only on enabled, not on checked.
    val thumbColor = if (enabled) colors.enableNotch else colors.disableNotch // Select thumb color

    Row(modifier = Modifier.wrapContentSize()) {
        Box(
            modifier = Modifier // Background of the Toggle
                .height(32.dp) // thumb size plus its padding on both sides
                .width(switchWidth)
                .clip(RoundedCornerShape(OB1Dimens.bigRadius))
                .background(background)
                .clickable(enabled = enabled) { onClick() },
            contentAlignment = Alignment.CenterStart
        ) {
            // Offset comes before padding, so the shift moves the whole 32dp padded box and the
            // 2dp gap stays on both sides at either end.
            Box(
                modifier = Modifier // The thumb
                    .offset(x = xValue)
                    .padding(SPACE_DRAWN)
                    .size(SMALL_SIZE)
                    .clip(CircleShape)
                    .background(thumbColor)
            )

            // Text is shown only when both labels are non-null and non-blank; a label that is only
            // whitespace counts as absent here.
            if(checkedLabel != null && checkedLabel.isNotBlank() && uncheckedLabel != null && uncheckedLabel.isNotBlank()) { // Label text only if it has to exist
                // The label sits on the side opposite to the thumb
                val align: Alignment = if (!checked) Alignment.CenterEnd else Alignment.CenterStart
                // The inset applies only on the track edge the label is aligned to, never on the
                // thumb side.
                val paddingStart = if (checked) OB1Dimens.padding15 else 0.dp
                val paddingEnd = if (!checked) OB1Dimens.padding15 else 0.dp

                // A label too long for the space left by the thumb is cut to one line with an
                // ellipsis.
                Text(text = if (checked) checkedLabel else uncheckedLabel, // if checked display checkedLabel or uncheckedLabel
                    modifier = Modifier
                        .align(align)
                        .padding(start = paddingStart, end = paddingEnd),
                    color = textColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = OB1Typo.ob1BodyBold
                )
            }
        }
    }
}


// For the previews

@Preview
@Composable
fun SwitchOnEnable() {
    OB1Theme(SelectTheme.OEM, true) {
        OB1Switch(
            checked = true,
            enabled = true,
            colors = SwitchDefaults.defaultColors(),
            onClick = { }
        )
    }
}

@Preview
@Composable
fun SwitchOnDisable() {
    OB1Theme(SelectTheme.OEM, true) {
        OB1Switch(
            checked = true,
            enabled = false,
            colors = SwitchDefaults.defaultColors(),
            onClick = { }
        )
    }
}

@Preview
@Composable
fun SwitchOffEnable() {
    OB1Theme(SelectTheme.OEM, true) {
        OB1Switch(
            checked = false,
            enabled = true,
            colors = SwitchDefaults.defaultColors(),
            onClick = { }
        )
    }
}

@Preview
@Composable
fun SwitchOffDisable() {
    OB1Theme(SelectTheme.OEM, true) {
        OB1Switch(
            checked = false,
            enabled = false,
            colors = SwitchDefaults.defaultColors(),
            onClick = { }
        )
    }
}

/**
 * These previews pass both labels, so they render the 81dp track with text.
 */
@Preview
@Composable
fun SwitchTextOnEnable() {
    OB1Theme(SelectTheme.OEM, false) {
        OB1Switch(
            checked = true,
            checkedLabel = "ON",
            uncheckedLabel = "OFF",
            enabled = true,
            colors = SwitchDefaults.defaultColors(),
            onClick = { }
        )
    }
}

@Preview
@Composable
fun SwitchTextOnDisable() {
    OB1Theme(SelectTheme.OEM, false) {
        OB1Switch(
            checked = true,
            checkedLabel = "ON",
            uncheckedLabel = "OFF",
            enabled = false,
            colors = SwitchDefaults.defaultColors(),
            onClick = { }
        )
    }
}

@Preview
@Composable
fun SwitchTextOffEnable() {
    OB1Theme(SelectTheme.OEM, false) {
        OB1Switch(
            checked = false,
            checkedLabel = "ON",
            uncheckedLabel = "OFF",
            enabled = true,
            colors = SwitchDefaults.defaultColors(),
            onClick = { }
        )
    }
}

@Preview
@Composable
fun SwitchTextOffDisable() {
    OB1Theme(SelectTheme.OEM, false) {
        OB1Switch(
            checked = false,
            checkedLabel = "ON",
            uncheckedLabel = "OFF",
            enabled = false,
            colors = SwitchDefaults.defaultColors(),
            onClick = { }
        )
    }
}
