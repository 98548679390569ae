package app.documents.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.orange.mysosh.R

class SectionTitleItem(
    private val items: List<*>
) : @Composable LazyItemScope.() -> Unit {

    /**
     * Only the list's size is read, never its elements, so any element type works for the count.
     */
    @Composable
    override fun invoke(p2: LazyItemScope) {
        val title = stringResource(R.string.documents_demarche_section_title)
        SectionHeader(
            title = title,
            itemCount = items.size
        )
    }
}
