/*
 * Immutable thickness and style of a separator, as built from JSON by parseLayoutSeparator.
 */
package layout

import app.ui.layout.SeparatorStyle

data class LayoutSeparator(
	val thickness: Int,
	val style: SeparatorStyle
)
