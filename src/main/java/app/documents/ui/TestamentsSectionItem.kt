/*
 * Returns lazy-list item content with the digital-testaments section header, whose count is the
 * list size, or 0 for null.
 */
package app.documents.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.res.stringResource
import com.orange.mysosh.R

internal fun TestamentsSectionItem(items: List<*>?): @Composable LazyItemScope.() -> Unit = {
    SectionHeader(
        title = stringResource(id = R.string.documents_digital_testaments_title),
        count = items.orEmpty().size,
    )
}
