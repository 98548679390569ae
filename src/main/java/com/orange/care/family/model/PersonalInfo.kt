/*
 * Holds a person's names, birth date string and avatar; each field is optional and defaults to
 * null.
 */
package com.orange.care.family.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class PersonalInfo(
    val firstName: String? = null,
    val lastName: String? = null,
    val birthDate: String? = null,
    val avatar: Avatar? = null
) : Serializable
