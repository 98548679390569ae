package com.orange.ob1.compose.ui.theme.shapes

import i0.d_2

val triangleShape = d_2 { size, _ ->

    val width = Float.fromBits((size.a shr 32).toInt())
    // Width sits in the high 32 bits, height in the low.
    val height = Float.fromBits((size.a and 0xffffffffL).toInt())

    // Move to the top middle point.
    a(width / 2f, 0f)

    // Draw a line from the middle point to bottom right.
    c(width, height)

    // draw line from right to left
    c(0f, height)
}
