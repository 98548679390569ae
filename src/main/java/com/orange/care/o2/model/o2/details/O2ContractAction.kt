/*
 * Holds a contract action's name, type and link; a type missing from decoded data falls back to
 * lien.
 */
package com.orange.care.o2.model.o2.details

import com.orange.care.core.model.link.Link
import java.io.Serializable

@kotlinx.serialization.Serializable
data class O2ContractAction(
    val name: String? = null,
    val type: O2ContractActionType? = O2ContractActionType.lien,
    val link: Link? = null
) : Serializable
