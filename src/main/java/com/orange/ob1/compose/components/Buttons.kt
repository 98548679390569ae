package com.orange.ob1.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.orange.ob1.compose.accessibleString
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.overrideContentDescription
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Typo
import com.orange.ob1.compose.ui.theme.SelectTheme
import com.orange.ob1.compose.ui.theme.selectedTheme

/**
 * Draws a filled Material3 Button whose container, content and border colours come from the
 * selected theme, the button type, the dark/light flag and the live pressed state. Caller colours
 * then replace the theme colours for whichever state is current. The label is drawn by
 * OB1ButtonLabel, so text styling is decided there, not here.
 */
@Composable
fun OB1Button(
    modifier: Modifier = Modifier,
    type: ButtonType = ButtonType.DEFAULT,
    isOnDark: Boolean = !OB1Colors.isLight,
    enabled: Boolean = true,
    actionLabel: String,
    textAlign: TextAlign = TextAlign.Center,
    contentDescription: String? = null,
    horizontalPadding: Dp = 0.dp,
    colors: ButtonColors? = null,
    pressedColors: ButtonColors? = null,
    borderColor: Color? = null,
    pressedBorderColor: Color? = null,
    onClick: () -> Unit = {}
) {

    // The source is remembered across recompositions and handed to Button below, so presses on the
    // button itself feed isPressed. A new source on every recomposition would lose the pressed
    // state in the middle of a press.
    val interactionSource = remember { MutableInteractionSource() }
    // Reading isPressed as State makes each press and release recompose this function, which
    // reruns the whole colour selection for the new state.
    val isPressed by interactionSource.collectIsPressedAsState()

    // These start with the dark-surface disabled pair and the default border colour. Branches that
    // do not reassign them keep these values, so ON_FIRST on a light surface still gets the
    // dark-surface disabled colours.
    var disabledContainerColor = OB1Colors.onDarkDisabledItem
    var disabledContentColor = OB1Colors.onDarkDisabledOnItem
    var currentBorderColor = OB1Colors.defaultBorderColor
    // Declared without a value, so every branch of both when blocks must assign both colours, or
    // the compiler rejects the later reads. A new ButtonType entry therefore needs its own SOSH
    // branch here.
    val containerColor: Color
    val contentColor: Color

    // OEM ignores the type argument and switches only on isOnDark and isPressed; SOSH switches on
    // type first.
    when (selectedTheme) {
        SelectTheme.OEM -> {
            if (isOnDark) {
                // On dark, pressing sets the border colour to transparent. On light the border
                // keeps defaultBorderColor, so only the light variant can show a coloured outline
                // while pressed.
                if (isPressed) {
                    currentBorderColor = OB1Colors.transparent
                    containerColor = OB1Colors.onPressedItem
                    contentColor = OB1Colors.onPressedOnItem
                } else {
                    containerColor = OB1Colors.onDarkBackground
                    contentColor = OB1Colors.onDarkOnBackground
                }
                disabledContainerColor = OB1Colors.onDarkDisabledItem
                disabledContentColor = OB1Colors.onDarkDisabledOnItem
            } else {
                if (isPressed) {
                    containerColor = OB1Colors.onPressedItem
                    contentColor = OB1Colors.onPressedOnItem
                } else {
                    containerColor = OB1Colors.onLightBackground
                    contentColor = OB1Colors.onLightOnBackground
                }
                disabledContainerColor = OB1Colors.onLightDisabledItem
                disabledContentColor = OB1Colors.onLightDisabledOnItem
            }
        }

        // In most SOSH branches, pressing turns the button inside out: the fill becomes
        // transparent and the resting fill colour moves to the border and text. The outline
        // appears only while the press lasts, because the border width is non-hidden only then.
        SelectTheme.SOSH -> {
            when (type) {
                // ON_SECOND differs from that pattern: its pressed border and text take
                // onDarkOnBackground, which is the resting text colour, not the resting fill
                // colour.
                ButtonType.ON_SECOND -> {
                    if (isPressed) {
                        currentBorderColor = OB1Colors.onDarkOnBackground
                        containerColor = OB1Colors.transparent
                        contentColor = OB1Colors.onDarkOnBackground
                    } else {
                        containerColor = OB1Colors.onSecondaryBackground
                        contentColor = OB1Colors.backgroundColors.onSecondaryOn
                    }
                }

                ButtonType.ON_FIRST -> {
                    if (isPressed) {
                        currentBorderColor = OB1Colors.onPrimaryBackground
                        contentColor = OB1Colors.onPrimaryBackground
                        containerColor = OB1Colors.transparent
                    } else {
                        containerColor = OB1Colors.onPrimaryBackground
                        contentColor = OB1Colors.onPrimaryOnBackground
                    }
                }

                ButtonType.ON_THIRD -> {
                    if (isPressed) {
                        currentBorderColor = OB1Colors.onTertiary
                        contentColor = OB1Colors.onTertiary
                        containerColor = OB1Colors.transparent
                    } else {
                        containerColor = OB1Colors.onTertiary
                        contentColor = OB1Colors.onTertiaryOnBackground
                    }
                }

                ButtonType.ON_REDUCED -> {
                    if (isPressed) {
                        currentBorderColor = OB1Colors.onReducedPressedItem
                        contentColor = OB1Colors.onReducedPressedItem
                        containerColor = OB1Colors.transparent
                    } else {
                        containerColor = OB1Colors.onReducedBackground
                        contentColor = OB1Colors.onReducedOnBackground
                    }
                }

                // DEFAULT and ON_GRAY_2 are the only SOSH types whose disabled colours follow
                // isOnDark. ON_BLACK_GRAY_1 forces the dark pair, and the remaining types keep the
                // initial pair, which is also the dark one.
                ButtonType.DEFAULT -> {
                    if (isOnDark) {
                        if (isPressed) {
                            currentBorderColor = OB1Colors.brand.primary
                            containerColor = OB1Colors.transparent
                            contentColor = OB1Colors.brand.primary
                        } else {
                            containerColor = OB1Colors.brand.primary
                            contentColor = OB1Colors.onDarkOnBackground
                        }
                        disabledContainerColor = OB1Colors.onDarkDisabledItem
                        disabledContentColor = OB1Colors.onDarkDisabledOnItem
                    } else {
                        if (isPressed) {
                            currentBorderColor = OB1Colors.onLightBackground
                            containerColor = OB1Colors.transparent
                            contentColor = OB1Colors.onLightBackground
                        } else {
                            containerColor = OB1Colors.onLightBackground
                            contentColor = OB1Colors.onLightOnBackground
                        }
                        disabledContainerColor = OB1Colors.onLightDisabledItem
                        disabledContentColor = OB1Colors.onLightDisabledOnItem
                    }
                }

                ButtonType.ON_GRAY_2 -> {
                    if (isOnDark) {
                        if (isPressed) {
                            currentBorderColor = OB1Colors.onDarkBackground
                            containerColor = OB1Colors.transparent
                            contentColor = OB1Colors.onDarkBackground
                        } else {
                            containerColor = OB1Colors.onDarkBackground
                            contentColor = OB1Colors.onDarkOnBackground
                        }
                        disabledContainerColor = OB1Colors.onDarkDisabledItem
                        disabledContentColor = OB1Colors.onDarkDisabledOnItem
                    } else {
                        if (isPressed) {
                            currentBorderColor = OB1Colors.onLightBackground
                            containerColor = OB1Colors.transparent
                            contentColor = OB1Colors.onLightBackground
                        } else {
                            containerColor = OB1Colors.onLightBackground
                            contentColor = OB1Colors.onLightOnBackground
                        }
                        disabledContainerColor = OB1Colors.onLightDisabledItem
                        disabledContentColor = OB1Colors.onLightDisabledOnItem
                    }
                }

                ButtonType.PRIMARY -> {
                    if (isPressed) {
                        currentBorderColor = OB1Colors.brand.primary
                        containerColor = OB1Colors.transparent
                        contentColor = OB1Colors.brand.primary
                    } else {
                        containerColor = OB1Colors.brand.primary
                        contentColor = OB1Colors.onPrimaryBackground
                    }
                }

                // SECONDARY is the only SOSH type whose resting text colour depends on isOnDark;
                // its pressed look is the same on both surfaces.
                ButtonType.SECONDARY -> {
                    if (isPressed) {
                        currentBorderColor = OB1Colors.brand.secondary
                        containerColor = OB1Colors.transparent
                        contentColor = OB1Colors.brand.secondary
                    } else {
                        containerColor = OB1Colors.brand.secondary
                        contentColor = if (isOnDark) {
                            OB1Colors.onDarkOnBackground
                        } else {
                            OB1Colors.onSecondaryBackground
                        }
                    }
                }

                ButtonType.ON_BLACK_GRAY_1 -> {
                    if (isPressed) {
                        currentBorderColor = OB1Colors.brand.secondary
                        containerColor = OB1Colors.transparent
                        contentColor = OB1Colors.brand.secondary
                    } else {
                        containerColor = OB1Colors.brand.secondary
                        contentColor = OB1Colors.onDarkOnBackground
                    }
                    disabledContainerColor = OB1Colors.onDarkDisabledItem
                    disabledContentColor = OB1Colors.onDarkDisabledOnItem
                }
            }
        }
    }

    // The arguments are positional, so their order must stay container, content, disabled
    // container, disabled content, as ButtonDefaults.buttonColors declares them.
    var buttonColors = ButtonDefaults.buttonColors(
        containerColor,
        contentColor,
        disabledContainerColor,
        disabledContentColor
    )
    // Caller-supplied colours take precedence over the theme ones for the current state
    if (isPressed) {
        // The pressed and resting overrides are independent of each other. For example, with
        // colors set, pressedColors null and isPressed true, buttonColors stays the theme set, so
        // the press still shows the theme look.
        if (pressedBorderColor != null) {
            currentBorderColor = pressedBorderColor
        }
        // A caller ButtonColors replaces the whole set, including its disabled colours, not only
        // the two colours for the current state.
        if (pressedColors != null) {
            buttonColors = pressedColors
        }
    } else {
        if (borderColor != null) {
            currentBorderColor = borderColor
        }
        if (colors != null) {
            buttonColors = colors
        }
    }

    // defaultMinSize of 64 by 36 dp only applies where incoming constraints leave the size open. A
    // width or height the caller fixes in its own modifier therefore wins.
    val sizedModifier = modifier.defaultMinSize(minWidth = 64.dp, minHeight = 36.dp)
    // The border is only visible while the button is pressed
    val borderWidth = if (isPressed) OB1Dimens.buttonBorderStroke else OB1Dimens.hide
    val borderStroke = BorderStroke(borderWidth, currentBorderColor)
    // The border modifier uses the same corner radius as the Button shape, so the outline traces
    // the rounded container. Changing one radius without the other would misalign them.
    val borderShape = RoundedCornerShape(OB1Dimens.roundedCorner)
    val buttonModifier = sizedModifier.border(borderStroke, borderShape)
    val verticalPadding = OB1Dimens.padding14
    // Horizontal content padding defaults to zero because the label adds padding20 on each side.
    // The total inset per side is horizontalPadding plus padding20; passing 8.dp gives 8.dp +
    // padding20.
    val contentPadding = PaddingValues(horizontal = horizontalPadding, vertical = verticalPadding)

    // Passing the same interactionSource closes the loop with isPressed. When enabled is false,
    // Button draws with the disabled pair taken from buttonColors.
    Button(
        onClick = onClick,
        modifier = buttonModifier,
        enabled = enabled,
        shape = RoundedCornerShape(OB1Dimens.roundedCorner),
        colors = buttonColors,
        contentPadding = contentPadding,
        interactionSource = interactionSource
    ) {
        OB1ButtonLabel(
            Modifier.padding(PaddingValues(horizontal = OB1Dimens.padding20)),
            actionLabel,
            textAlign = textAlign,
            contentDescription = contentDescription
        )
    }
}

/**
 * Draws a clickable text control with optional icons on any side and an optional description under
 * the label. It paints no fill of its own; a press shows only as a change of text style.
 */
@Composable
fun OB1IconButton(
    modifier: Modifier? = Modifier,
    startIcon: Int? = null,
    topIcon: Int? = null,
    bottomIcon: Int? = null,
    endIcon: Int? = null,
    color: Color = Color.Unspecified,
    iconSize: Dp = OB1Dimens.size18,
    isBold: Boolean? = true,
    enabled: Boolean = true,
    actionLabel: String,
    description: String? = null,
    descriptionColor: Color = OB1Colors.textColors.description,
    contentDescriptionOverride: String? = null,
    textStyle: TextStyle? = null,
    onClick: () -> Unit = {}
) {
    // Same remembered-source pattern as OB1Button, passed to the Surface so presses here drive
    // isPressed.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // The Surface carries the Button role and one content description that combines label and
    // description. Accessibility services can then read the whole control as a single button.
    val semanticsModifier = Modifier.semantics { role = Role.Button }
    // contentDescriptionOverride replaces the combined text entirely. Otherwise label and
    // description are joined by a newline, and a missing description leaves a trailing newline:
    // "Pay" alone gives "Pay\n", and "Pay" with "Later" gives "Pay\nLater".
    val accessibilityText = contentDescriptionOverride ?: (actionLabel + "\n" + (description ?: ""))

    // Transparent container and content colours, so nothing is painted behind the row.
    Surface(
        onClick = onClick,
        modifier = semanticsModifier.overrideContentDescription(accessibilityText),
        enabled = enabled,
        color = Color.Transparent,
        contentColor = Color.Transparent,
        interactionSource = interactionSource
    ) {
        // The caller modifier goes on the Row inside the Surface, not on the Surface, so padding
        // or size passed in falls inside the clickable area. A null modifier is treated as the
        // empty Modifier.
        Row(
            modifier = (modifier ?: Modifier)
                .defaultMinSize(minHeight = OB1Dimens.size32)
                .wrapContentWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The leading icon sits before either column layout with a 10.dp gap and shares the
            // label's tint and iconSize.
            startIcon?.let {
                OB1Icon(Modifier.padding(end = 10.dp), iconSize, icon = it, tint = color)
            }

            // The pressed style wins over both textStyle and isBold, so a custom textStyle is
            // replaced for the length of a press. At rest, textStyle is used if given; otherwise
            // the text is bold only when isBold is exactly true, and null or false both give
            // ob1Body.
            val style = if (isPressed) {
                OB1Typo.ob1LinkTextPressedCompact
            } else {
                textStyle ?: if (isBold == true) {
                    OB1Typo.ob1BodyBold
                } else {
                    OB1Typo.ob1Body
                }
            }

            // With neither a top nor a bottom icon, label and description stack in a plain Column
            // with its default start alignment, and TextAlign.Center only centres lines within
            // each text's own width. Otherwise the column centres its children horizontally and
            // frames the text between the icons.
            if (topIcon == null && bottomIcon == null) {
                Column {
                    // With the default Color.Unspecified, Material3 Text takes the style's colour.
                    // It falls back to the Surface's transparent content colour only if the style
                    // has none.
                    Text(
                        text = actionLabel,
                        modifier = Modifier.contentDescription(actionLabel.accessibleString()),
                        color = color,
                        textAlign = TextAlign.Center,
                        style = style
                    )
                    // The description uses descriptionColor, not color, so it does not follow the
                    // label and icon tint.
                    description?.let {
                        OB1OBodyLabel(
                            Modifier.padding(top = OB1Dimens.padding5),
                            color = descriptionColor,
                            text = it,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            } else {
                Column(
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The top and bottom icons use the same tint and size as the label, with a
                    // 10.dp gap toward the text.
                    topIcon?.let {
                        OB1Icon(Modifier.padding(bottom = 10.dp), iconSize, icon = it, tint = color)
                    }
                    Text(
                        text = actionLabel,
                        modifier = Modifier.contentDescription(actionLabel.accessibleString()),
                        color = color,
                        textAlign = TextAlign.Center,
                        style = style
                    )
                    description?.let {
                        OB1OBodyLabel(
                            Modifier.padding(top = OB1Dimens.padding5),
                            color = descriptionColor,
                            text = it,
                            textAlign = TextAlign.Center
                        )
                    }
                    bottomIcon?.let {
                        OB1Icon(Modifier.padding(top = 10.dp), iconSize, icon = it, tint = color)
                    }
                }
            }

            // The trailing icon is added after whichever column was chosen, so start and end icons
            // stay on the row even when top or bottom icons are present.
            endIcon?.let {
                OB1Icon(Modifier.padding(start = 10.dp), iconSize, icon = it, tint = color)
            }
        }
    }
}

/**
 * Draws an outlined counterpart of OB1Button with the same theme, type, isOnDark and pressed
 * selection. Its outline is drawn through OutlinedButton's border parameter with a caller-chosen
 * corner radius. Unlike OB1Button, it offers no colour override parameters.
 */
@Composable
fun OB1OutlinedButton(
    modifier: Modifier = Modifier,
    type: ButtonType = ButtonType.DEFAULT,
    isOnDark: Boolean = !OB1Colors.isLight,
    enabled: Boolean = true,
    actionLabel: String,
    contentDescription: String? = null,
    cornerRadius: Dp = OB1Dimens.roundedCorner,
    textAlign: TextAlign = TextAlign.Center,
    horizontalPadding: Dp = 0.dp,
    onClick: () -> Unit = {}
) {

    // Same remembered-source pattern; the source is passed to OutlinedButton below so its presses
    // recolour this button.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // disabledColor serves both as the disabled text colour and as the outline colour when enabled
    // is false. ON_SECOND, ON_FIRST, ON_THIRD, ON_REDUCED, PRIMARY, SECONDARY and ON_BLACK_GRAY_1
    // keep this initial onDarkDisabledOnItem. OEM, DEFAULT and ON_GRAY_2 switch it to a
    // DisabledItem colour instead.
    var disabledColor = OB1Colors.onDarkDisabledOnItem
    val containerColor: Color
    val contentColor: Color

    when (selectedTheme) {
        // OEM always keeps a transparent fill. Pressing only moves the text, and with it the
        // outline, to brand.primary, and the outline stays visible.
        SelectTheme.OEM -> {
            if (isOnDark) {
                if (isPressed) {
                    containerColor = OB1Colors.transparent
                    contentColor = OB1Colors.brand.primary
                } else {
                    containerColor = OB1Colors.transparent
                    contentColor = OB1Colors.onDarkBackground
                }
                disabledColor = OB1Colors.onDarkDisabledItem
            } else {
                if (isPressed) {
                    containerColor = OB1Colors.transparent
                    contentColor = OB1Colors.brand.primary
                } else {
                    containerColor = OB1Colors.transparent
                    contentColor = OB1Colors.onLightBackground
                }
                disabledColor = OB1Colors.onLightDisabledItem
            }
        }

        // In SOSH, a press fills the button with the resting text colour and switches the text to
        // a contrasting one. The outline is hidden while pressed, so the fill alone marks the
        // press.
        SelectTheme.SOSH -> {
            when (type) {
                ButtonType.ON_SECOND -> {
                    if (isPressed) {
                        containerColor = OB1Colors.onDarkOnBackground
                        contentColor = OB1Colors.onDarkBackground
                    } else {
                        containerColor = OB1Colors.transparent
                        contentColor = OB1Colors.onDarkOnBackground
                    }
                }

                ButtonType.ON_FIRST -> {
                    if (isPressed) {
                        contentColor = OB1Colors.onPrimaryOnBackground
                        containerColor = OB1Colors.onPrimaryBackground
                    } else {
                        containerColor = OB1Colors.transparent
                        contentColor = OB1Colors.onPrimaryBackground
                    }
                }

                ButtonType.ON_THIRD -> {
                    if (isPressed) {
                        contentColor = OB1Colors.onTertiaryOnBackground
                        containerColor = OB1Colors.onTertiary
                    } else {
                        containerColor = OB1Colors.transparent
                        contentColor = OB1Colors.onTertiary
                    }
                }

                ButtonType.ON_REDUCED -> {
                    if (isPressed) {
                        contentColor = OB1Colors.onReducedOnBackground
                        containerColor = OB1Colors.onReducedPressedItem
                    } else {
                        containerColor = OB1Colors.transparent
                        contentColor = OB1Colors.onReducedBackground
                    }
                }

                // On light, DEFAULT rests with onGray2Background text, the same as ON_GRAY_2.
                // ON_GRAY_2 ignores isOnDark and always matches this light branch.
                ButtonType.DEFAULT -> {
                    if (isOnDark) {
                        if (isPressed) {
                            containerColor = OB1Colors.brand.primary
                            contentColor = OB1Colors.onDarkOnBackground
                        } else {
                            containerColor = OB1Colors.transparent
                            contentColor = OB1Colors.brand.primary
                        }
                        disabledColor = OB1Colors.onDarkDisabledItem
                    } else {
                        if (isPressed) {
                            containerColor = OB1Colors.onLightBackground
                            contentColor = OB1Colors.onLightOnBackground
                        } else {
                            containerColor = OB1Colors.transparent
                            contentColor = OB1Colors.onGray2Background
                        }
                        disabledColor = OB1Colors.onLightDisabledItem
                    }
                }

                ButtonType.ON_GRAY_2 -> {
                    if (isPressed) {
                        containerColor = OB1Colors.onLightBackground
                        contentColor = OB1Colors.onLightOnBackground
                    } else {
                        containerColor = OB1Colors.transparent
                        contentColor = OB1Colors.onGray2Background
                    }
                    disabledColor = OB1Colors.onLightDisabledItem
                }

                ButtonType.PRIMARY -> {
                    if (isPressed) {
                        containerColor = OB1Colors.brand.primary
                        contentColor = OB1Colors.onDarkBackground
                    } else {
                        containerColor = OB1Colors.transparent
                        contentColor = OB1Colors.brand.primary
                    }
                }

                // SECONDARY and ON_BLACK_GRAY_1 share one branch here, although the filled button
                // treats them differently.
                ButtonType.SECONDARY, ButtonType.ON_BLACK_GRAY_1 -> {
                    if (isPressed) {
                        containerColor = OB1Colors.brand.secondary
                        contentColor = OB1Colors.onDarkBackground
                    } else {
                        containerColor = OB1Colors.transparent
                        contentColor = OB1Colors.brand.secondary
                    }
                }
            }
        }
    }

    // Same 64 by 36 dp default minimum as OB1Button, applied only where the caller leaves the size
    // open.
    val buttonModifier = modifier.defaultMinSize(minWidth = 64.dp, minHeight = 36.dp)
    val verticalPadding = OB1Dimens.padding14
    val contentPadding = PaddingValues(horizontal = horizontalPadding, vertical = verticalPadding)
    // The disabled container is transparent, so a disabled outlined button keeps an empty interior
    // and shows only its outline and text in disabledColor.
    val buttonColors = ButtonDefaults.outlinedButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = Color.Transparent,
        disabledContentColor = disabledColor
    )
    // While pressed, only the OEM theme keeps the outline
    val showBorder = !isPressed || selectedTheme == SelectTheme.OEM
    val borderWidth = if (showBorder) OB1Dimens.buttonBorderStroke else OB1Dimens.hide
    // While enabled, the outline follows the current text colour, so in OEM pressed it turns
    // brand.primary together with the text. For example, SOSH PRIMARY at rest has a transparent
    // fill with brand.primary text and a brand.primary outline.
    val borderStroke = BorderStroke(borderWidth, if (enabled) contentColor else disabledColor)

    // The border is given to OutlinedButton itself, so it follows the shape built from
    // cornerRadius without a separate border modifier.
    OutlinedButton(
        onClick = onClick,
        modifier = buttonModifier,
        enabled = enabled,
        shape = RoundedCornerShape(cornerRadius),
        colors = buttonColors,
        border = borderStroke,
        contentPadding = contentPadding,
        interactionSource = interactionSource
    ) {
        // The label adds padding20 on each side on top of horizontalPadding, as in OB1Button.
        OB1ButtonLabel(
            Modifier.padding(PaddingValues(horizontal = OB1Dimens.padding20)),
            actionLabel,
            textAlign = textAlign,
            contentDescription = contentDescription
        )
    }
}
