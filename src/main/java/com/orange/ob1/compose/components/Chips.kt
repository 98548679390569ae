/*
 * Two composables wrap Material 3 chips in the OB1 theme's colors, typography, border width and
 * large corner radius. Each one remembers its own MutableInteractionSource, reads the pressed
 * state from it, and passes that same source to the Material chip, so a press recomposes the chip
 * with pressed colors and border. OB1ActionChip builds an AssistChip whose label and border can
 * take the brand primary color. OB1FilterChip builds a FilterChip whose colors, border, label
 * weight and icons follow the selection. Both drop elevation and apply wrapContentSize after the
 * caller's modifier.
 */
package com.orange.ob1.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Typo

@Composable
fun OB1ActionChip(
    modifier: Modifier = Modifier,
    label: String,
    enabled: Boolean = true,
    primary: Boolean = false,
    onClick: () -> Unit = {},
) {
    // The source is remembered so it survives recomposition, and it is handed to AssistChip below;
    // without that hand-off isPressed would never become true.
    val interactionSource = remember { MutableInteractionSource() }
    // This is a delegated State read, so each press and each release re-runs this function with
    // fresh colors.
    val isPressed by interactionSource.collectIsPressedAsState()

    val chipColors = AssistChipDefaults.assistChipColors(
        containerColor = when {
            // Only the pressed state changes the container, and primary has no effect on it.
            isPressed -> OB1Colors.actionColors.pressedContainer
            else -> OB1Colors.actionColors.container
        },
        labelColor = when {
            // Pressed is checked before primary, so a pressed primary chip shows pressedMain
            // rather than the brand color.
            isPressed -> OB1Colors.actionColors.pressedMain
            primary -> OB1Colors.brand.primary
            else -> OB1Colors.actionColors.main
        },
        disabledLabelColor = OB1Colors.actionColors.disabledMain,
        disabledContainerColor = OB1Colors.actionColors.container,
    )
    // The enabled check comes first, so a disabled chip always gets disabledBorder, whatever its
    // pressed or primary state.
    val border = BorderStroke(
        width = OB1Dimens.componentBorder,
        color = if (enabled) when {
            isPressed -> OB1Colors.actionColors.pressedBorder
            primary -> OB1Colors.brand.primary
            else -> OB1Colors.actionColors.border
        } else
            OB1Colors.actionColors.disabledBorder,
    )
    val formSelectionButtonShape = RoundedCornerShape(OB1Dimens.bigRadius)

    AssistChip(
        onClick = onClick,
        label = {
            Text(
                text = label,
                style = OB1Typo.ob1BodyBold
            )
        },
        modifier = modifier.wrapContentSize(),
        enabled = enabled,
        shape = formSelectionButtonShape,
        colors = chipColors,
        elevation = null,
        border = border,
        interactionSource = interactionSource,
    )
}

@Composable
fun OB1FilterChip(
    modifier: Modifier = Modifier,
    label: String,
    enabled: Boolean = true,
    selected: Boolean = false,
    showCheckmark: Boolean? = true,
    leadingIcon: Int? = null,
    trailingIcon: Int? = null,
    emphasized: Boolean = false,
    onClick: () -> Unit = {},
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // A leading icon wins over the checkmark; the checkmark slot is kept even when not selected
    val leadingIconContent: (@Composable () -> Unit)? = when {
        // The icon composables capture the Int they are given and pass it to OB1Icon at the chip's
        // icon size.
        leadingIcon != null -> {
            { OB1Icon(size = FilterChipDefaults.IconSize, icon = leadingIcon, tint = Color.Unspecified) }
        }
        // showCheckmark is nullable, but only true enables the checkmark; null and false both fall
        // to the else branch. Because selected is read inside the lambda, the check appears as
        // soon as selected becomes true.
        showCheckmark == true -> {
            {
                if (selected) {
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = null,
                        modifier = Modifier.size(FilterChipDefaults.IconSize),
                    )
                }
            }
        }
        else -> null
    }
    // With no trailingIcon the slot is null, so FilterChip draws no trailing icon.
    val trailingIconContent: (@Composable () -> Unit)? = if (trailingIcon != null) {
        { OB1Icon(size = FilterChipDefaults.IconSize, icon = trailingIcon, tint = Color.Unspecified) }
    } else null

    // Pressed and selected combine. Selected and pressed uses selectedPressedContainer, unselected
    // and pressed uses pressedContainer, and a disabled chip uses disabledContainer whether or not
    // it is selected.
    val chipColors = FilterChipDefaults.filterChipColors(
        containerColor = if (isPressed) OB1Colors.actionColors.pressedContainer else OB1Colors.actionColors.container,
        labelColor = if (isPressed) OB1Colors.actionColors.pressedMain else OB1Colors.actionColors.main,
        disabledContainerColor = OB1Colors.actionColors.disabledContainer,
        disabledLabelColor = OB1Colors.actionColors.disabledMain,
        disabledLeadingIconColor = OB1Colors.actionColors.disabledMain,
        disabledTrailingIconColor = Color.Unspecified,
        selectedContainerColor = if (isPressed) OB1Colors.actionColors.selectedPressedContainer else OB1Colors.actionColors.selectedContainer,
        disabledSelectedContainerColor = OB1Colors.actionColors.disabledContainer,
        selectedLabelColor = if (isPressed) OB1Colors.actionColors.selectedPressedMain else OB1Colors.actionColors.selectedLabel,
        selectedLeadingIconColor = if (isPressed) OB1Colors.actionColors.selectedPressedMain else OB1Colors.actionColors.selectedMain,
        selectedTrailingIconColor = Color.Unspecified,
    )
    // Example: with enabled, selected and pressed the border is selectedPressedBorder, and with
    // enabled, unselected and not pressed it is border. When disabled, both branches give
    // disabledBorder.
    val border = BorderStroke(
        width = OB1Dimens.componentBorder,
        color = if (enabled) (if (selected) (if (isPressed) OB1Colors.actionColors.selectedPressedBorder else OB1Colors.actionColors.selectedBorder) else (if (isPressed) OB1Colors.actionColors.pressedBorder else OB1Colors.actionColors.border)) else (if (selected) OB1Colors.actionColors.disabledBorder else OB1Colors.actionColors.disabledBorder),
    )
    val formSelectionButtonShape = RoundedCornerShape(OB1Dimens.bigRadius)

    FilterChip(
        selected = selected,
        onClick = { onClick() },
        label = {
            Text(
                text = label,
                style = if (!selected && !emphasized) OB1Typo.ob1Body else OB1Typo.ob1BodyBold
            )
        },
        modifier = modifier.wrapContentSize(),
        enabled = enabled,
        leadingIcon = leadingIconContent,
        trailingIcon = trailingIconContent,
        shape = formSelectionButtonShape,
        colors = chipColors,
        elevation = null,
        border = border,
        interactionSource = interactionSource,
    )
}
