/*
 * Holds one service entry from a response; every field is optional, and the class serializes both
 * ways.
 */
package com.orange.care.aster.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * isUpdate maps to JSON key isUpdated and defaults to true when absent.
 */
@Serializable
data class AsterResponseService(
    val id: String? = null,
    val category: String? = null,
    val equipment: String? = null,
    val name: String? = null,

    @SerialName("isUpdated")
    val isUpdate: Boolean? = true,
) : java.io.Serializable
