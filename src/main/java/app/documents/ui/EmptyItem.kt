/*
 * A fixed lazy-list item lambda that only renders DocumentsNotAvailable.
 */
package app.documents.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val EmptyItem: @Composable LazyItemScope.() -> Unit = { DocumentsNotAvailable() }
