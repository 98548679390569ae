/*
 * Tags a node for tests without merging its descendants' semantics into it.
 */
@file:JvmName("SemanticsKt")

package semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

fun Modifier.withTag(tag: String) = semantics(
    mergeDescendants = false,
    properties = TagSemanticsBlock(tag)
)
