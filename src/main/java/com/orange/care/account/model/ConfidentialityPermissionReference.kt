/*
 * Carries an optional list of contract strings; the null default lets kotlinx.serialization decode
 * input that lacks the field.
 */
package com.orange.care.account.model

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class ConfidentialityPermissionReference (
    val contracts: ArrayList<String>? = null
) : JavaSerializable
