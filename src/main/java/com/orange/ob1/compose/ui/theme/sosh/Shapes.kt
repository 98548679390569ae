/*
 * Builds the Sosh ExtendedShapes from CircleShape and triangleShape, passed in the constructor's
 * parameter order.
 */
package com.orange.ob1.compose.ui.theme.sosh

import com.orange.ob1.compose.ui.theme.extended.ExtendedShapes
import com.orange.ob1.compose.ui.theme.shapes.triangleShape

import androidx.compose.foundation.shape.CircleShape

val SoshShapes: ExtendedShapes = ExtendedShapes(CircleShape, triangleShape)
