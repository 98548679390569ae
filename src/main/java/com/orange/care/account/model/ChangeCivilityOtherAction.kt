/*
 * Describes one extra action with an optional title, subtitle and link; highlighted defaults to
 * false when the payload omits it.
 */
package com.orange.care.account.model

import com.orange.care.core.model.link.Link

import kotlinx.serialization.Serializable

@Serializable
data class ChangeCivilityOtherAction (
    val title: String? = null,
    val subtitle: String? = null,
    val highlighted: Boolean = false,
    val link: Link? = null
) : java.io.Serializable
