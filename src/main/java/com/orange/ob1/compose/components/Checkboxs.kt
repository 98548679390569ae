/*
 * Draws a stateless checkbox with optional label and description text placed before or after a
 * small rounded box. The caller owns the state: a click only works out the next value and hands it
 * to onStateChange, so the box changes only when the caller recomposes with that value. Every
 * color and the mark inside the box come from the current state and the enabled flag. OB1Checkbox
 * passes all of its arguments unchanged to CustomCheckbox.
 */
package com.orange.ob1.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.semantics.Role

import com.orange.ob1.compose.components.CheckboxsState.CHECKED
import com.orange.ob1.compose.components.CheckboxsState.NOT_CHECKED
import com.orange.ob1.compose.components.CheckboxsState.UNDETERMINED
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens


/**
 * The whole Row is the click target, so a tap on the label or description also changes the state.
 * With tristate true the clicks cycle NOT_CHECKED, UNDETERMINED, CHECKED, then back to
 * NOT_CHECKED; with tristate false they alternate between NOT_CHECKED and CHECKED.
 */
@Composable
fun CustomCheckbox(
    modifier: Modifier = Modifier,
    label: String? = null,
    description: String? = null,
    position: CheckboxsLabelPosition = CheckboxsLabelPosition.RIGHT,
    state: CheckboxsState = NOT_CHECKED,
    tristate: Boolean = false,
    enabled: Boolean = true,
    onStateChange: (CheckboxsState) -> Unit = {}
) {
    // The interaction source is remembered so the same instance is kept across recompositions;
    // because indication is null, a click shows no visual feedback.
    val interactionSource = remember { MutableInteractionSource() }
    // UNDETERMINED is only reached from NOT_CHECKED when tristate is set
    val ClickableModifier = if (enabled) {
        // The clickable is chained after the caller's modifier, so whatever size or padding the
        // caller set also sets the area that reacts to taps.
        modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            role = Role.Checkbox,
            onClick = {
                val newAction = when (state) {
                    CHECKED -> NOT_CHECKED
                    NOT_CHECKED -> if (tristate) UNDETERMINED else CHECKED
                    UNDETERMINED -> CHECKED
                }

                onStateChange(newAction)
            }
        )
    } else {
        // When disabled, no click handler is attached, so onStateChange is never called and the
        // shown state cannot change from a tap.
        modifier
    }
    // Any state other than NOT_CHECKED, UNDETERMINED included, gets the checked background.
    val backgroundColor = if (enabled) {
            if (state == NOT_CHECKED) OB1Colors.checkboxColors.backgroundEnable else OB1Colors.checkboxColors.backgroundEnableChecked
        } else {
            if (state == NOT_CHECKED) OB1Colors.checkboxColors.backgroundDisable else OB1Colors.checkboxColors.backgroundDisableChecked
        }
    Row(
        modifier = ClickableModifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The text column appears only when at least one of label or description is non-null and
        // position is LEFT; when both are null, no spacer is added either.
        if ((label != null || description != null) && position == CheckboxsLabelPosition.LEFT) {
            Column {
                label?.let {
                    OB1OBodyBigLabel(
                        text = it,
                        color = if (enabled) OB1Colors.onPrimary else OB1Colors.checkboxColors.contentDisable
                    )
                }
                description?.let {
                    OB1OBodyLabel(
                        color = if (enabled) OB1Colors.textColors.description else OB1Colors.textColors.descriptionDisable,
                        text = it
                    )
                }
            }
            Spacer(modifier = Modifier.width(OB1Dimens.padding15))
        }
        // The border takes this color, so an enabled unchecked box gets the default text color for
        // its outline. When disabled, the outline uses the disabled content color whatever the
        // state.
        val contentColor = if (enabled) {
                if (state == NOT_CHECKED) OB1Colors.textColors.default else OB1Colors.checkboxColors.contentEnable
            } else {
                OB1Colors.checkboxColors.contentDisable
            }
        // The modifier order matters here. The padding is applied after the border and before the
        // background, so the fill is inset by padding2 and a gap is left between the outline and
        // the colored square.
        Box(
            modifier = Modifier
                .size(OB1Dimens.size20)
                .clip(RoundedCornerShape(OB1Dimens.roundedCorner))
                .border(
                    BorderStroke(OB1Dimens.componentBorder, contentColor),
                    RoundedCornerShape(OB1Dimens.roundedCorner)
                )
                .padding(OB1Dimens.padding2)
                .background(backgroundColor),
            contentAlignment = Alignment.Center
        ) {
            // A NOT_CHECKED box stays empty, UNDETERMINED shows a dash and CHECKED shows a tick.
            if (state != NOT_CHECKED) {
                val icon = if (state == UNDETERMINED) Icons.Filled.Remove else Icons.Filled.Check
                // The tint depends only on enabled, so the dash and the tick share the same color.
                Icon(
                    painter = rememberVectorPainter(icon),
                    contentDescription = null,
                    modifier = Modifier,
                    tint = if (enabled) OB1Colors.checkboxColors.tintMarkEnable else OB1Colors.checkboxColors.tintMarkDisable
                )
            }
        }
        // This mirrors the LEFT branch, but the spacer comes first so the gap falls between the
        // box and the text.
        if ((label != null || description != null) && position == CheckboxsLabelPosition.RIGHT) {
            Spacer(modifier = Modifier.width(OB1Dimens.padding15))
            Column {
                label?.let {
                    OB1OBodyBigLabel(
                        text = it,
                        color = if (enabled) OB1Colors.onPrimary else OB1Colors.checkboxColors.contentDisable
                    )
                }
                description?.let {
                    OB1OBodyLabel(
                        color = if (enabled) OB1Colors.textColors.description else OB1Colors.textColors.descriptionDisable,
                        text = it
                    )
                }
            }
        }
    }
}


@Composable
fun OB1Checkbox(
    modifier: Modifier = Modifier,
    label: String? = null,
    description: String? = null,
    position: CheckboxsLabelPosition = CheckboxsLabelPosition.RIGHT,
    state: CheckboxsState = NOT_CHECKED,
    tristate: Boolean = false,
    enabled: Boolean = true,
    onStateChange: (CheckboxsState) -> Unit = {}
) {

    // Every parameter is forwarded by name with the same defaults, so both entry points behave the
    // same.
    CustomCheckbox(
       modifier = modifier,
       label = label,
       description = description,
        position = position,
       state = state,
       tristate = tristate,
       enabled = enabled,
       onStateChange = onStateChange
   )
}
