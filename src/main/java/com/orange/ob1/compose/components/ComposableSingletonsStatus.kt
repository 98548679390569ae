package com.orange.ob1.compose.components

import androidx.compose.runtime.Composable
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Drawable

val statusSuccessContent: @Composable () -> Unit = @Composable {
    invokeStatusSuccess()
}
/**
 * The success and loading variants differ only in state; title and text stay the
 * same.
 */
@Composable internal fun invokeStatusSuccess() {
    OB1Status(
        state = State.SUCCESS,
        title = "Titre",
        text = "Description"
    )
}
val statusLoadingContent: @Composable () -> Unit = @Composable {
    invokeStatusLoading()
}
@Composable internal fun invokeStatusLoading() {
    OB1Status(
        state = State.LOADING,
        title = "Titre",
        text = "Description"
    )
}
val statusWithIconContent: @Composable () -> Unit = @Composable {
    invokeStatusWithIcon()
}
/**
 * Same state as invokeStatusSuccess, and the only variant that passes icon and
 * iconTint.
 */
@Composable internal fun invokeStatusWithIcon() {
    OB1Status(
        state = State.SUCCESS,
        icon = OB1Drawable.iconChevronRight,
        iconTint = OB1Colors.brand.primary,
        title = "Titre",
        text = "Description"
    )
}
