/*
 * Immutable holder of six display values, all nullable and defaulting to null, so any of them can
 * be omitted.
 */
package app.dashboard2

data class ConsoData(val title: String? = null,
                     val desc: String? = null,
                     val descRight: String? = null,
                     val showWarning: Boolean? = null,
                     val showGauge: Boolean? = null,
                     val gaugeVal :Float? = null )
