/*
 * Request naming an optional service and method, serializable by both kotlinx and java.io;
 * parameters default to a new MlbCommRequestParameters, never null.
 */
package com.orange.care.mlb.model

import kotlinx.serialization.Serializable

@Serializable
data class MlbCommRequest
(
        val service: String? = null,
        val method: String? = null,
        val parameters: MlbCommRequestParameters = MlbCommRequestParameters()
) : java.io.Serializable
