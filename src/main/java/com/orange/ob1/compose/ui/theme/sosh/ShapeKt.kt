/*
 * Material shapes: small and medium get 4.dp rounded corners, and large stays square at 0.dp.
 */
package com.orange.ob1.compose.ui.theme.sosh

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val Shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(4.dp),
    large = RoundedCornerShape(0.dp)
)
