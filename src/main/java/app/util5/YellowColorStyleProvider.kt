package app.util5

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.orange.ob1.compose.ui.theme.extended.MutualColors
import graphics.ColorValue2

/**
 * Estilo con el color base, tamaño 12 y el amarillo de MutualColors.
 */
class YellowColorStyleProvider : () -> SpanStyle {
    // A new style is built on every call: base color, 12 sp size, normal weight, yellow background.
    override fun invoke(): SpanStyle = SpanStyle(
        color = androidx.compose.ui.graphics.Color(ColorValue2.base.toULong()),
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        background = MutualColors.YELLOW.color,
    )
}
