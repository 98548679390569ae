package com.orange.care.compref.model

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

/**
 * Permissions on contacts/contracts
 */
@Serializable
data class SectionPermissions(
    val contacts: ArrayList<String>? = ArrayList(),
    val contracts: ArrayList<String>? = ArrayList()
) : JavaSerializable
