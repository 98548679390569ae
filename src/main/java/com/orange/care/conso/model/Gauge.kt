package com.orange.care.conso.model

import kotlinx.serialization.Serializable

/** The consumption gauge of a synthesis: how full it is (percent) and its colour (hex, no '#'). */
@Serializable
data class Gauge(
    val percent: Int? = null,
    val color: String? = null,
) : java.io.Serializable
