/*
 * Draws a lazy-list item showing LoadingIndicator centred in a full-width box with 16dp padding on
 * every side. It holds no state and takes only the item scope, so every instance draws the same
 * thing.
 */
package app.search.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import account.changecivility.LoadingIndicator

class KeyedItemContent {
    @Composable
    operator fun invoke(
        items: LazyItemScope
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(fraction = 1.0f).padding(all = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            LoadingIndicator()
        }
    }

}
