/*
 * Private composable previews: two OB1TextInput calls sharing label, placeholder, helper, empty
 * text and success trailing icon, one of them with an error; a themed progress spinner; and two
 * empty bodies.
 */
package com.orange.ob1.compose.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Drawable

/**
 * Same arguments as previewTextInputWithHelper plus an error, so the pair differs only in
 * error state.
 */
@Composable
private fun previewTextInputFlagged() {
    OB1TextInput(
        label = "Label",
        placeholder = "Placeholder",
        error = "Error",
        helper = "Helper",
        text = "",
        trailingIconRes = OB1Drawable.iconSuccess,
    )
}

@Composable
private fun previewBorderedBox() {
    // Without a progress argument this Material3 indicator is indeterminate; its size, stroke
    // width and color all come from the OB1 theme objects.
    CircularProgressIndicator(
        modifier = Modifier.size(OB1Dimens.size20),
        color = OB1Colors.brand.primary,
        strokeWidth = OB1Dimens.borderMedium,
    )
}

/**
 * The body is empty, so this preview emits no UI.
 */
@Composable
private fun previewEmptyContent() {
}

@Composable
private fun previewTextInputWithHelper() {
    // The baseline without error, for comparison with previewTextInputFlagged.
    OB1TextInput(
        label = "Label",
        placeholder = "Placeholder",
        helper = "Helper",
        text = "",
        trailingIconRes = OB1Drawable.iconSuccess,
    )
}

/**
 * Also empty, so it renders nothing.
 */
@Composable
private fun previewEmptyBlock() {
}
