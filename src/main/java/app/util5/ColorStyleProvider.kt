package app.util5

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class ColorStyleProvider(val color: Color) : () -> SpanStyle {
    // Builds a new style on every call from the constructor's color at 20 sp and normal weight.
    override fun invoke(): SpanStyle = SpanStyle(color = color, fontSize = 20.sp, fontWeight = FontWeight.Normal)
}
