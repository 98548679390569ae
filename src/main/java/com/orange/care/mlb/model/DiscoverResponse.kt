package com.orange.care.mlb.model

import kotlinx.serialization.Serializable

/**
 * Decoding fills absent fields with their defaults (connectedStatus becomes PENDING), but
 * connectionType has no default, so input without it fails to decode.
 */
@Serializable
data class DiscoverResponse(
    val sswIPAddress: String? = null,
    val sswMACAddress: String? = null,
    val connectedStatus: ConnectedStatusEnum? = ConnectedStatusEnum.PENDING,
    var retryAfter: Long? = null,
    var connectionType: ConnectionTypeEnum,
    var timestamp: String? = null,
) : java.io.Serializable {
    enum class ConnectedStatusEnum { PENDING, CONNECTED, SYNCED, OKTOOFAR, KOTOOFAR }
    /**
     * Lower-case constant names are the exact strings matched when serializing.
     */
    enum class ConnectionTypeEnum { wifi, ethernet }
}
