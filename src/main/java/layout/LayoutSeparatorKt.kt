/*
 * Builds a LayoutSeparator from a JSON object. Thickness falls back to optInt's default of 0 when
 * it is absent or not numeric. Without a style object, every style field is null. Missing color
 * keys are still passed to ColorParser as optString's empty default, and padding is parsed only
 * when it is present.
 */
package layout

import app.accessibility.ColorParser
import app.ui.layout.SeparatorStyle
import app.ui.layout.StyleParser
import org.json.JSONObject

fun JSONObject.parseLayoutSeparator(): LayoutSeparator {

	val styleJsonObj = optJSONObject("style")
	val style = if (styleJsonObj != null) {
		SeparatorStyle(
			color = ColorParser.parse(styleJsonObj.optString("color")),
			backgroundColor = ColorParser.parse(styleJsonObj.optString("background-color")),
			paddings = styleJsonObj.optJSONObject("padding")?.let {
				paddingJsonObj -> StyleParser.parsePaddings(paddingJsonObj)
			}
		)
	} else {
		SeparatorStyle(null, null, null)
	}

	return LayoutSeparator(
		thickness = optInt("thickness"),
		style = style
	)
}
