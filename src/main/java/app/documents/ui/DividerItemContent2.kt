/*
 * Supplies a lazy-list item that draws a full-width padded divider, letting list builders pass it
 * directly as an item's content.
 */
package app.documents.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import app.device.ui.paddedDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val DividerItemContent2: @Composable LazyItemScope.() -> Unit = {
    val modifier = Modifier.fillMaxWidth(1.0f)
    paddedDivider(
        modifier = modifier
    )
}
