package app.util5

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class ColorStyleProviderAlt(val color: Color) : () -> SpanStyle {
    // Builds exactly the same style as ColorStyleProvider for the same color, at 20 sp and normal
    // weight.
    override fun invoke(): SpanStyle = SpanStyle(color = color, fontSize = 20.sp, fontWeight = FontWeight.Normal)
}
