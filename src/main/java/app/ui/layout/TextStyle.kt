/*
 * Text styling built by StyleParser.parseTextStyle; the nullable fields hold null when no value
 * was set.
 */
package app.ui.layout

data class TextStyle(
    val isBold: Boolean,
    val isItalic: Boolean,
    val textColor: Int?,
    val textSize: TextSize,
    val textAlignment: TextAlignment,
    val backgroundColor: Int?,
    val borderColor: Int?,
    val borderRadius: Int?,
    val paddings: Paddings?
)
