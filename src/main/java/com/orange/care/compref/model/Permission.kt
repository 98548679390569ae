/*
 * Holds one permission record with its type, state and section grouping, and can be serialized
 * both by kotlinx.serialization and by java.io.Serializable.
 */
package com.orange.care.compref.model

import com.orange.care.core.model.link.Link
import java.io.Serializable
import kotlinx.serialization.Serializable as KSerializable

/**
 * Every constructor field defaults to null; state, sectionId and sectionTitle are var and feed
 * equals and hashCode, so changing them changes the hash.
 */
@KSerializable
data class Permission(
    val permId: String? = null,
    val mediaId: String? = null,
    val type: Type? = null,
    val description: String? = null,
    var state: State? = null,
    val publicNumber: String? = null,
    val cid: String?= null,
    val contact: String? = null,
    val isDefaultValue: Boolean? = null,

    val lastUpdateDate: String? = null,
    val link: Link? = null,

    // sectionId and sectionTitle group permissions into the same section
    var sectionId: String? = null,
    var sectionTitle: String? = null
) : Serializable{

    // Serialized, but left out of equals, hashCode, toString and copy
    var isError : Boolean = false

    /**
     * kotlinx.serialization encodes these by constant name, which each value repeats.
     */
    enum class State(val value: String) {
        authorized("authorized"),
        unauthorized("unauthorized"),
        incorrect("incorrect"),
        unavailable("unavailable")
    }

    /**
     * Each value string matches its constant name exactly.
     */
    enum class Type(val value: String) {
        contactEmail("contactEmail"),
        contactMobile("contactMobile"),
        contactFixedLinePhone("contactFixedLinePhone"),
        contractMobile("contractMobile"),
        contractFixedLinePhone("contractFixedLinePhone"),
        postalAddress("postalAddress")
    }
}
