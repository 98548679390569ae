/*
 * Style holding only optional paddings, built by StyleParser.parsePlainStyle.
 */
package app.ui.layout

data class PlainStyle(val paddings: Paddings?)
