package app.documents.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Lazy-list item that renders the bill section for this context.
 */
internal fun ContextItem(
    context: Context
): @Composable LazyItemScope.() -> Unit = {
    BillSection(context)
}
