/*
 * Gives both pager indicator states square corners through RectangleShape.
 */
package com.orange.ob1.compose.ui.theme.oem

import androidx.compose.ui.graphics.RectangleShape
import com.orange.ob1.compose.ui.theme.extended.ExtendedShapes

val OEMShapes = ExtendedShapes(
	pagerIndicator = RectangleShape,
	pagerIndicatorSelected = RectangleShape,
)
