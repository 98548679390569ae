/*
 * Renders a bordered, tappable card that can hold an image or icon, a title, a description, a
 * capsule, a state icon and a chevron, followed by previews and sample cards. OB1CardViewState
 * creates one interaction source and hands it to the main Card, so a press turns the border to the
 * brand primary color and hides the offset shadow card. isImageTop decides whether the image sits
 * above the text row or at its start, and isCentered sets alignment, padding and text alignment.
 * An accessibility label built from the text inputs is merged onto the card.
 */
package com.orange.ob1.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.runtime.Composable
import com.orange.ob1.compose.ui.theme.OB1Drawable
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.background
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.orange.ob1.compose.components.enums.CapsuleState
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.components.enums.accessibleState
import com.orange.ob1.compose.mergeContentDescription
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Theme
import com.orange.ob1.compose.ui.theme.SelectTheme

@Composable
fun OB1CardViewState(
    modifier: Modifier = Modifier,
    image: Int? = null,
    iconName: String? = null,
    iconRes: Int? = null,
    title: String? = null,
    description: String? = null,
    capsuleState: CapsuleState? = null,
    capsuleText: String? = null,
    showChevron: Boolean = true,
    state: State? = null,
    isCentered: Boolean? = true,
    isImageTop: Boolean? = false,
    imageSize: Dp = OB1Dimens.size32,
    borderWidth: Dp = OB1Dimens.borderSmall,
    cornerRadius: Dp = OB1Dimens.roundedCornerCardView,
    borderColor: Color = OB1Colors.defaultBorderColor,
    background: Color = Color.Transparent,
    shadowOffset: Dp = 0.dp,
    iconTint: Color? = null,
    isTitleBold: Boolean? = true,
    onClick: (() -> Unit)? = null
) {
    // remember keeps the same source across recompositions; because this source is given to the
    // Card, the pressed state read on the next line follows touches on the card itself.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // The outer clickable has an empty action; the click itself is handled by the Card.
    val clickableModifier = if (onClick != null) Modifier.clickable {} else Modifier

    // Built from the nullable inputs, with null parts adding nothing. Example: title "T",
    // capsuleText "Activé", description "D" and no state give "T\nétat Activé\nD". Without capsule
    // text a single "\n" separates title and description. A state appends "\n" plus its
    // accessibleState().
    val ariaLabel =
        "${title ?: ""}${capsuleText?.let { capsuleText -> "\nétat $capsuleText\n" } ?: "\n"}${
            description ?: ""
        }${state?.let { state -> "\n${state.accessibleState()}" } ?: ""}"

    // Only the border and the shadow card read this color, and the shadow is hidden while pressed,
    // so the shadow always shows borderColor.
    val currentBorderColor = if (isPressed) OB1Colors.brand.primary else borderColor

    val shape = RoundedCornerShape(cornerRadius)

    // The Box is sized by the main card, and the shadow card uses matchParentSize so it takes that
    // size without changing it.
    Box(modifier = modifier, propagateMinConstraints = true) {
        // Offset card drawn behind the main card as a shadow, hidden while pressed
        if (shadowOffset > 0.dp && !isPressed) {
            // The shadow is inset by shadowOffset at start and top, while the main card is inset
            // by the same amount at end and bottom. With shadowOffset 3.dp, a 3.dp strip of this
            // card shows below and to the right of the main card.
            Card(
                modifier = Modifier
                    .matchParentSize()
                    .padding(start = shadowOffset, top = shadowOffset)
                    .align(Alignment.BottomEnd),
                shape = shape,
                colors = CardColors(currentBorderColor, Color.Transparent, Color.Transparent, Color.Transparent)
            ) {}
        }
        // When onClick is null, the card gets a no-op action in its place.
        Card(
            onClick = onClick ?: {},
            modifier = clickableModifier
                .padding(end = shadowOffset, bottom = shadowOffset)
                .mergeContentDescription(ariaLabel),
            shape = shape,
            colors = CardColors(background, Color.Transparent, Color.Transparent, Color.Transparent),
            border = BorderStroke(borderWidth, currentBorderColor),
            interactionSource = interactionSource
        ) {
            // isCentered is nullable, and null is treated like false by the == true checks: start
            // alignment and 30 instead of 15 horizontal padding.
            Column(
                modifier = Modifier.padding(
                    horizontal = if (isCentered == true) OB1Dimens.padding15 else OB1Dimens.padding30,
                    vertical = OB1Dimens.padding30
                ),
                horizontalAlignment = if (isCentered == true) Alignment.CenterHorizontally else Alignment.Start
            ) {
                // Only true or false draws the image; with isImageTop null, neither this block nor
                // the one in the Row runs, so no image or icon appears.
                if (isImageTop == true) {
                    Spacer(modifier = Modifier.height(OB1Dimens.padding15))
                    // A drawable image takes precedence over iconRes and iconName; the icon is
                    // drawn only when image is null.
                    if (image != null) {
                        Image(
                            painter = painterResource(id = image),
                            contentDescription = null,
                            modifier = Modifier.size(imageSize),
                            colorFilter = iconTint?.let { ColorFilter.tint(it) }
                        )
                    } else if (iconRes != null || iconName != null) {
                        OB1Icon(size = imageSize, text = iconName, icon = iconRes, tint = iconTint)
                    }
                    Spacer(modifier = Modifier.height(OB1Dimens.padding30))
                }
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The Spacer after the image or icon is added only when one was drawn, so text
                    // without an image starts at the padding edge.
                    if (isImageTop == false) {
                        if (image != null) {
                            Image(
                                painter = painterResource(id = image),
                                contentDescription = null,
                                modifier = Modifier.size(imageSize),
                                colorFilter = iconTint?.let { ColorFilter.tint(it) }
                            )
                            Spacer(modifier = Modifier.width(OB1Dimens.padding15))
                        } else if (iconRes != null || iconName != null) {
                            OB1Icon(size = imageSize, text = iconName, icon = iconRes, tint = iconTint)
                            Spacer(modifier = Modifier.width(OB1Dimens.padding15))
                        }
                    }
                    // weight(1f) gives the text column all width left in the row, which pushes the
                    // capsule, state icon and chevron to the end.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = if (isImageTop == true) OB1Dimens.padding15 else 0.dp),
                        horizontalAlignment = if (isCentered == true) Alignment.CenterHorizontally else Alignment.Start
                    ) {
                        if (title != null) {
                            if (isTitleBold == true) {
                                // In the image-on-top layout, the title is held to a fixed 128.dp
                                // width, so long titles wrap within it.
                                OB1OBodyBigBoldLabel(
                                    modifier = if (isImageTop == true) Modifier.width(128.dp) else Modifier,
                                    text = title,
                                    textAlign = if (isCentered == true) TextAlign.Center else TextAlign.Start
                                )
                            } else {
                                OB1OBodyBigLabel(
                                    modifier = if (isImageTop == true) Modifier.width(128.dp) else Modifier,
                                    text = title,
                                    textAlign = if (isCentered == true) TextAlign.Center else TextAlign.Start
                                )
                            }
                        }
                        // This spacer is added even when title or description is null.
                        Spacer(modifier = Modifier.height(OB1Dimens.padding3))
                        if (description != null) {
                            OB1OBodyLabel(
                                color = OB1Colors.textColors.description,
                                text = description,
                                textAlign = if (isCentered == true) TextAlign.Center else TextAlign.Start
                            )
                        }
                    }
                    if (capsuleState != null) {
                        // The capsule is shown whenever capsuleState is set, with an empty title
                        // if capsuleText is null.
                        OB1Capsule(state = capsuleState, title = capsuleText ?: "")
                    }
                    // The state icon and chevron each bring their own leading spacer, so removing
                    // one does not leave a gap.
                    if (state != null) {
                        Spacer(modifier = Modifier.width(OB1Dimens.padding9))
                        OB1Icon(state = state)
                    }
                    if (showChevron) {
                        Spacer(modifier = Modifier.width(OB1Dimens.padding6))
                        OB1Chevron()
                    }
                }
            }
        }
    }
}


/**
 * Every preview renders the card with default arguments, so without title or image only the text
 * spacer and the chevron appear; they differ only in the light or dark theme flag.
 */
@Preview
@Composable
fun PreviewLight() {
    OB1Theme(SelectTheme.OEM, false) {
        OB1CardViewState()
    }
}

@Preview
@Composable
fun PreviewDark() {
    OB1Theme(SelectTheme.OEM, true) {
        OB1CardViewState()
    }
}

@Preview
@Composable
fun PreviewCustomImageLight() {
    OB1Theme(SelectTheme.OEM, false) {
        OB1CardViewState()
    }

}

@Preview
@Composable
fun PreviewCustomImageLightTop() {
    OB1Theme(SelectTheme.OEM, false) {
        OB1CardViewState()
    }

}

/**
 * A card with only title and description: no image, the default chevron, centered text.
 */
@Composable
fun emptyCardViewState() {
        OB1CardViewState(
        title = "Titre du composant",
        description = "Description du composant",
    )
}

@Composable
fun cardViewStateWithCapsule() {
        // A card with a SUCCESS capsule.
        OB1CardViewState(
        modifier = Modifier.fillMaxWidth(),
        image = OB1Drawable.djingoLogo,
        title = "Titre du composant",
        description = "Description du composant",
        capsuleState = CapsuleState.SUCCESS,
        capsuleText = "Activé",
        imageSize = 110.dp,
    )
}

/**
 * Shows a 3.dp offset shadow behind a card with a 10.dp light gray border and 10.dp corners; the
 * shadow takes the same light gray while the card is not pressed.
 */
@Composable
fun cardViewStateWithLogo() {
        OB1CardViewState(
        image = OB1Drawable.djingoLogo,
        title = "Titre du composant",
        description = "Description du composant",
        imageSize = 110.dp,
        shadowOffset = 3.dp,
        borderWidth = 10.dp,
        borderColor = Color.LightGray,
        cornerRadius = 10.dp,
    )
}

/**
 * The background modifier goes on the outer Box, so it fills the area behind both the main card
 * and the 1.dp shadow strip, while the card's own container stays transparent by default.
 */
@Composable
fun cardViewStateWithBackground() {
        OB1CardViewState(
        modifier = Modifier
            .background(OB1Colors.screenBackground, RectangleShape),
        image = OB1Drawable.djingoLogo,
        title = "Titre du composant",
        description = "Description du composant",
        shadowOffset = 1.dp,
        cornerRadius = 10.dp,
    )
}

// Empty card content.
@Composable
fun ColumnScope.cardViewStateContent() {
}
