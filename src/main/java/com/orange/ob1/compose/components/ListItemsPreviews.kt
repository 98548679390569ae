/*
 * Declares parameterless Compose preview functions that each call OB1ListItem once with fixed
 * sample strings, so the IDE preview pane can render the component under different argument
 * combinations. The functions share no state and need no call order. Each one exercises a
 * different mix of optional arguments, such as state, secondState, capsuleState, descriptionColor,
 * icon, chevron and divider. Any argument not passed takes the default declared by OB1ListItem.
 */
package com.orange.ob1.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.orange.ob1.compose.components.enums.CapsuleState
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Drawable

@Composable
@Preview
fun previewListItemWithComplement() {
    OB1ListItem(
        title = "List Item",
        description = "Description",
        subdescription = "Subdescription",
        complement = "Complément",
        price = "10$"
    )
}

/**
 * Combines State.INFO with enabled = false, showing the info state on a disabled item.
 */
@Composable
@Preview
fun previewListItemInfoState() {
    OB1ListItem(
        title = "List Item",
        description = "Description",
        subdescription = "Subdescription",
        price = "10$",
        state = State.INFO,
        enabled = false
    )
}

/**
 * Passes the same arguments as previewListItemInfoState and leaves out hasDivider, so the divider
 * follows the default of OB1ListItem.
 */
@Composable
@Preview
fun previewListItemInfoStateNoDivider() {
    OB1ListItem(
        title = "List Item",
        description = "Description",
        subdescription = "Subdescription",
        price = "10$",
        state = State.INFO,
        enabled = false
    )
}

/**
 * Sets state to LOADING and secondState to INFO so both state slots render at once;
 * previewListItemInfoAndLoadingStatesAlt passes exactly the same arguments.
 */
@Composable
@Preview
fun previewListItemInfoAndLoadingStates() {
    OB1ListItem(
        title = "List Item",
        description = "Description",
        subdescription = "Subdescription",
        price = "10$",
        state = State.LOADING,
        secondState = State.INFO
    )
}

/**
 * Uses an icon from OB1Drawable together with the chevron, and passes no price, subdescription or
 * state.
 */
@Composable
@Preview
fun previewListItemDefault() {
    OB1ListItem(
        title = "List Item",
        description = "Description",
        icon = OB1Drawable.djingoLogo,
        hasChevron = true
    )
}

@Composable
@Preview
fun previewListItemInfoAndLoadingStatesAlt() {
    OB1ListItem(
        title = "List Item",
        description = "Description",
        subdescription = "Subdescription",
        price = "10$",
        state = State.LOADING,
        secondState = State.INFO
    )
}

/**
 * Differs from previewListItemInfoWithTextColor only by hasDivider = true, so the two previews can
 * be compared side by side for the divider.
 */
@Composable
@Preview
fun previewListItemInfoWithTextColorAndTrue() {
    OB1ListItem(
        title = "List Item",
        description = "Description",
        subdescription = "Subdescription",
        price = "10$",
        descriptionColor = OB1Colors.textColors.default,
        state = State.INFO,
        hasDivider = true
    )
}

@Composable
@Preview
fun previewListItemInfoWithTextColor() {
    OB1ListItem(
        title = "List Item",
        description = "Description",
        subdescription = "Subdescription",
        price = "10$",
        descriptionColor = OB1Colors.textColors.default,
        state = State.INFO
    )
}

/**
 * Passes only the title, so every other part of the item falls back to the defaults of
 * OB1ListItem.
 */
@Composable
@Preview
fun previewListItemTitleOnly() {
    OB1ListItem(
        title = "List Item"
    )
}

@Composable
@Preview
fun previewListItemSuccessCapsule() {
    OB1ListItem(
        title = "List Item",
        description = "Description",
        subdescription = "Subdescription",
        price = "10$",
        capsuleState = CapsuleState.SUCCESS,
        capsuleText = "Succès"
    )
}

/**
 * Sets capsuleText next to capsuleState, and repeats the arguments of
 * previewListItemSuccessCapsule unchanged.
 */
@Composable
@Preview
fun previewListItemSuccessCapsuleWithText() {
    OB1ListItem(
        title = "List Item",
        description = "Description",
        subdescription = "Subdescription",
        price = "10$",
        capsuleState = CapsuleState.SUCCESS,
        capsuleText = "Succès"
    )
}
