/*
 * Draws an outlined card whose border turns the brand primary colour while pressed, with optional
 * elevation faked by a second card offset behind it, plus previews and sample usages. Pressed
 * state flows from the front card's interaction source into both the border colour and whether the
 * offset card is drawn. That link only works while the same source is passed to the front card.
 */
package com.orange.ob1.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Theme
import com.orange.ob1.compose.ui.theme.SelectTheme

/**
 * @param modifier modifier
 * @param borderWidth border width (stroke)
 * @param cornerRadius corner radius (rounded corner shape)
 * @param borderColor border color (surface line)
 * @param backgroundColor background color
 * @param elevation elevation, drawn as an offset card behind the view
 * @param content content inside the view
 * @param onClick if not null click listener on the card
 */
@Composable
@JvmName("OB1CardView_5yTZing")
fun OB1CardView(
    modifier: Modifier = Modifier,
    borderWidth: Dp = OB1Dimens.borderSmall,
    cornerRadius: Dp = OB1Dimens.roundedCornerCardView,
    borderColor: Color = OB1Colors.defaultBorderColor,
    backgroundColor: Color = Color.White,
    elevation: Dp = 0.dp,
    content: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    // Remembered so the same source survives recomposition. The front card reports its presses
    // into it, and collecting it here drives the border colour and the elevation changes.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val isClickable = onClick != null
    // Applied only when onClick is given. Without a listener the modifier chain stays plain.
    val clickModifier = if (isClickable) Modifier.clickable { } else Modifier
    // While pressed the border takes the brand colour
    val outlineBorderColor = if (isPressed) OB1Colors.brand.primary else borderColor
    // The Box takes the front card's size, because matchParentSize on the back card does not take
    // part in measurement. propagateMinConstraints passes the Box's minimum size on to its
    // children.
    Box(modifier = modifier, propagateMinConstraints = true) {
        // Offset card drawn behind the main one to simulate elevation
        if (elevation > 0.dp && !isPressed) {
            // With elevation 4dp, the back card is inset 4dp from the top and left, and the front
            // card is inset 4dp from the right and bottom. This leaves a 4dp strip of the back
            // card, filled with the outline colour, showing below and to the right.
            Card(
                modifier = Modifier
                    .matchParentSize()
                    .padding(start = elevation, top = elevation)
                    .align(Alignment.BottomEnd),
                shape = RoundedCornerShape(cornerRadius),
                colors = CardColors(outlineBorderColor, Color.White, Color.White, Color.White),
            ) {
            }
        }
        // When onClick is null an empty lambda is passed, since this Card overload requires a
        // click handler.
        Card(
            onClick = onClick ?: {},
            modifier = clickModifier.padding(end = elevation, bottom = elevation),
            shape = RoundedCornerShape(cornerRadius),
            colors = CardColors(backgroundColor, contentColorFor(backgroundColor), Color.White, Color.White),
            border = BorderStroke(borderWidth, outlineBorderColor),
            interactionSource = interactionSource,
        ) {
            // Nothing is drawn inside the card when content is null.
            content?.invoke()
        }
    }
}

@Preview
@Composable
fun CardPreviewDark() {
    // Same card as the light preview, differing only in the true flag passed to the theme.
    OB1Theme(SelectTheme.OEM, true) {
        OB1CardView(
            modifier = Modifier.padding(32.dp),
            cornerRadius = 10.dp,
            content = { Text(text = "Hello Android!", modifier = Modifier.padding(10.dp)) }
        )
    }
}

@Preview
@Composable
fun CardPreviewLight() {
    OB1Theme(SelectTheme.OEM, false) {
        OB1CardView(
            modifier = Modifier.padding(32.dp),
            cornerRadius = 10.dp,
            content = { Text(text = "Hello Android!", modifier = Modifier.padding(10.dp)) }
        )
    }
}

@Composable
fun emptyCardView() {
        // Uses every default: 0dp elevation so no back card is drawn, no content and no click
        // listener.
        OB1CardView()
}

@Composable
fun paddedCardView() {
    // Only the width is set. The height still comes from the empty content.
    OB1CardView(
        modifier = Modifier.fillMaxWidth(),
    )
}

// Empty card content.
@Composable
fun ColumnScope.cardContent() {
}
