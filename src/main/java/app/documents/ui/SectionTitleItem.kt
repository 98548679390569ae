/*
 * Builds a lazy-list item showing the procedures section header, with the item count taken from
 * the size of the given list.
 */
package app.documents.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.orange.mysosh.R

internal fun SectionTitleItem(
    items: List<*>
): @Composable LazyItemScope.() -> Unit = {
    val title = stringResource(R.string.documents_demarche_section_title)
    SectionHeader(
        title = title,
        count = items.size
    )
}
