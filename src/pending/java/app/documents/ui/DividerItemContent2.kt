package app.documents.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.orange.ob1.compose.ui.theme.OB1Dimens

/**
 * Lazy list item that draws a padded divider. The LazyItemScope receiver is not used.
 */
internal val DividerItemContent2: @Composable LazyItemScope.() -> Unit = {
    val modifier = Modifier.fillMaxWidth(1.0f)
    HorizontalDivider(
        modifier = modifier.padding(horizontal = OB1Dimens.padding15)
    )
}
