/*
 * Holds the shapes drawn for pager indicator dots, unselected and selected.
 */
package com.orange.ob1.compose.ui.theme.extended

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Shape

@Immutable
data class ExtendedShapes(
    val pagerIndicator: Shape,
    val pagerIndicatorSelected: Shape,
)
