/*
 * Turns JSON style objects into TextStyle, PlainStyle and Paddings values. Missing keys fall back
 * to defaults. parseTextStyle and parsePlainStyle both delegate a nested padding object to
 * parsePaddings.
 */
package app.ui.layout

import app.accessibility.ColorParser
import org.json.JSONObject

object StyleParser {
    /**
     * Regular small text with unspecified alignment and no colors, border radius or paddings.
     */
    @JvmField
    val DEFAULT_TEXT_STYLE: TextStyle = TextStyle(
        false,
        false,
        null,
        TextSize.SMALL,
        TextAlignment.UNSPECIFIED,
        null,
        null,
        null,
        null
    )

    @JvmField
    val DEFAULT_PLAIN_STYLE: PlainStyle = PlainStyle(null)

    @JvmStatic
    fun parseTextStyle(obj: JSONObject): TextStyle {
        // Border radius stays null when the key is absent, whereas bold and italic default to
        // false.
        val borderRadius = if (obj.has("border-radius")) obj.optInt("border-radius") else null

        val isBold = obj.optBoolean("bold", false)
        val isItalic = obj.optBoolean("italic", false)

        val textColor = ColorParser.parse(obj.optString("color"))
        val backgroundColor = ColorParser.parse(obj.optString("background-color"))
        val borderColor = ColorParser.parse(obj.optString("border-color"))

        // Matching is exact and case-sensitive, so "Large" or a missing key gives SMALL. Alignment
        // likewise falls back to UNSPECIFIED.
        val textSize = when (obj.optString("size")) {
            "medium" -> TextSize.MEDIUM
            "large" -> TextSize.LARGE
            else -> TextSize.SMALL
        }

        val textAlignment = when (obj.optString("text-alignment")) {
            "center" -> TextAlignment.CENTER
            "leading" -> TextAlignment.LEADING
            "trailing" -> TextAlignment.TRAILING
            else -> TextAlignment.UNSPECIFIED
        }

        // Paddings are null when padding is absent or is not a JSON object.
        val paddingObj = obj.optJSONObject("padding")
        val paddings: Paddings? = paddingObj?.let { parsePaddings(it) }

        return TextStyle(
            isBold,
            isItalic,
            textColor,
            textSize,
            textAlignment,
            backgroundColor,
            borderColor,
            borderRadius,
            paddings
        )
    }

    @JvmStatic
    fun parsePaddings(obj: JSONObject): Paddings {
        // Each missing side becomes 0. The arguments are passed in the order leading, top, bottom,
        // trailing, so {"top": 4} gives Paddings(0, 4, 0, 0).
        val l = obj.optInt("leading", 0)
        val t = obj.optInt("top", 0)
        val b = obj.optInt("bottom", 0)
        val tr = obj.optInt("trailing", 0)
        return Paddings(l, t, b, tr)
    }

    @JvmStatic
    fun parsePlainStyle(obj: JSONObject): PlainStyle {
        val paddingObj = obj.optJSONObject("padding")
        val paddings: Paddings? = paddingObj?.let { parsePaddings(it) }

        return PlainStyle(paddings)
    }
}
