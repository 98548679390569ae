package com.orange.ob1.compose.components

import androidx.compose.runtime.Composable
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Drawable

val statusSuccessContent: @Composable () -> Unit = @Composable {
    invokeStatusSuccess()
}
/**
 * The success and loading variants differ only in optionalState; title and description stay the
 * same.
 */
@Composable internal fun invokeStatusSuccess() {
    OB1Status(
        optionalState = State.SUCCESS,
        optionalTitle = "Titre",
        optionalDescription = "Description"
    )
}
val statusLoadingContent: @Composable () -> Unit = @Composable {
    invokeStatusLoading()
}
@Composable internal fun invokeStatusLoading() {
    OB1Status(
        optionalState = State.LOADING,
        optionalTitle = "Titre",
        optionalDescription = "Description"
    )
}
val statusWithIconContent: @Composable () -> Unit = @Composable {
    invokeStatusWithIcon()
}
/**
 * Same state as invokeStatusSuccess, and the only variant that passes optionalIcon and
 * optionalIconTint.
 */
@Composable internal fun invokeStatusWithIcon() {
    OB1Status(
        optionalState = State.SUCCESS,
        optionalIcon = OB1Drawable.iconChevronRight,
        optionalIconTint = OB1Colors.brand.primary,
        optionalTitle = "Titre",
        optionalDescription = "Description"
    )
}
