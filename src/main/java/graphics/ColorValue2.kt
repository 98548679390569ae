package graphics

import androidx.compose.ui.graphics.Color

/**
 * A Compose [Color] held by its packed value, with the colours the Java theme tables
 * (themes.ThemeColorSchemes, app.theme2.AppColors) read as plain longs, and Color's text form for
 * Java callers (Color's own toString is not callable from Java).
 */
class ColorValue2(@JvmField val value: Long) {

    companion object {
        /** The theme's base colour (app bar, story backgrounds). */
        @JvmField
        val base: Long = Color.Black.value.toLong()

        /** Content drawn on [base]. */
        @JvmField
        val onBase: Long = Color.White.value.toLong()

        /** Pressed state of the story buttons. */
        @JvmField
        val highlight: Long = Color.Gray.value.toLong()

        /** The colour slots that a scheme leaves to their default. */
        @JvmField
        val Unspecified: Long = Color.Unspecified.value.toLong()

        /** Background of the shop's buy-online block. */
        @JvmField
        val SHOP_BACKGROUND: Long = Color(0xFFF4F4F4).value.toLong()

        @JvmStatic
        fun colorToString(value: Long): String = Color(value.toULong()).toString()
    }
}
