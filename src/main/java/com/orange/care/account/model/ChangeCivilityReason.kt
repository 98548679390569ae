/*
 * Holds a civility-change reason's title, subtitle, code, id and optional justificative.
 */
package com.orange.care.account.model

import kotlinx.serialization.Serializable

/**
 * Null defaults make every key optional when decoding.
 */
@Serializable
data class ChangeCivilityReason(
    val title: String? = null,
    val subtitle: String? = null,
    val code: String? = null,
    val id: String? = null,
    val justificative: ChangeCivilityReasonJustificative? = null
):java.io.Serializable
