/*
 * Holds a preset action's title, subtitle, code, id and optional link.
 */
package com.orange.care.account.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding accepts absent keys.
 */
@Serializable
data class ChangeCivilityPresetAction(
    val title: String? = null,
    val subtitle: String? = null,
    val code: String? = null,
    val id: String? = null,
    val link: Link? = null
):java.io.Serializable
