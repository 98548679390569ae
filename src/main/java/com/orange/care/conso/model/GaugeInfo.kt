package com.orange.care.conso.model

import kotlinx.serialization.Serializable

/** The gauge of a bundle on the dashboard: how much is used (percent) and the text of its end. */
@Serializable
data class GaugeInfo(
    val percent: Int? = null,
    val to: String? = null,
) : java.io.Serializable
