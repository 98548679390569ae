/*
 * Holds one permission record for kotlinx.serialization and java.io.Serializable. Every
 * constructor field defaults to null, so absent JSON keys decode as null. Only state is mutable
 * among the constructor fields, so it can change in place without copy().
 */
package com.orange.care.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConfidentialityPermission(
    @SerialName("permId")
    val permId: String? = null,
    @SerialName("mediaId")
    val mediaId: String? = null,
    @SerialName("type")
    val type: String? = null,
    @SerialName("description")
    val description: String? = null,
    @SerialName("dynamicPermId")
    val dynamicPermId: String? = null,
    @SerialName("state")
    var state: ConfidentialityPermissionState? = null,
    @SerialName("publicNumber")
    val publicNumber: String? = null,
    @SerialName("offerName")
    val offerName: String? = null,
    @SerialName("cid")
    val cid: String? = null
): java.io.Serializable {
    // Not part of equals/hashCode/copy, but still serialized
    var sectionTitle: String? = null
    /**
     * Like sectionTitle, this flag is outside equals and hashCode, so two permissions that differ
     * only here still compare equal.
     */
    var isError: Boolean = false
}
