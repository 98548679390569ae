/*
 * A fixed lazy-list item lambda that only renders ProofOfContract.
 */
package app.documents.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val PlaceholderItem: @Composable LazyItemScope.() -> Unit = { ProofOfContract() }
