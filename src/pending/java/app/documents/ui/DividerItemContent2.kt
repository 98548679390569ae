package app.documents.ui

import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.device.ui.paddedDivider

/**
 * Lazy list item that draws a padded divider. The LazyItemScope receiver is not used.
 */
class DividerItemContent2 : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val modifier = f_2.e(Modifier, 1.0f)
        paddedDivider(
            modifier = modifier
        )
    }
}
