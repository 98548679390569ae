package com.orange.ob1.compose.ui.theme.extended

import d80.p_2
import w1.b2_2

/**
 * One shape for an unselected pager indicator and one for the selected one.
 */
@p_2
data class ExtendedShapes(
    val pagerIndicator: b2_2,
    val pagerIndicatorSelected: b2_2,
)
