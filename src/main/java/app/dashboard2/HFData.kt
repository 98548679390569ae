/*
 * Immutable pair of an optional text and an optional warning flag.
 */
package app.dashboard2

data class HFData(val text: String?, val showWarning: Boolean?)
