package com.orange.ob1.compose.ui.theme.shapes

import androidx.compose.foundation.shape.GenericShape

val triangleShape = GenericShape { size, _ ->

    val width = size.width
    val height = size.height

    // Move to the top middle point.
    moveTo(width / 2f, 0f)

    // Draw a line from the middle point to bottom right.
    lineTo(width, height)

    // draw line from right to left
    lineTo(0f, height)
}
