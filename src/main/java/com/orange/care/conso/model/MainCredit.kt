package com.orange.care.conso.model

import kotlinx.serialization.Serializable

/** An amount left on a bundle, in its unit (cents, seconds, bytes, or a count of messages). */
@Serializable
data class MainCredit(
    val unit: Unit? = null,
    val value: Int? = null,
) : java.io.Serializable
