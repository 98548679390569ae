/*
 * Separator style with optional color, background color and paddings.
 */
package app.ui.layout

data class SeparatorStyle(val color: Int?, val backgroundColor: Int?, val paddings: Paddings?)
