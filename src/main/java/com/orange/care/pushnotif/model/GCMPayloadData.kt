/*
 * Holds optional payload fields, a list of nested actions and a link.
 */
package com.orange.care.pushnotif.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

/**
 * Defaults of null let keys missing from the input decode without error.
 */
@Serializable
data class GCMPayloadData(
    var path: String? = null,
    var cid: String? = null,
    var code: String? = null,
    var origin: String? = null,
    var actions: List<GCMPayloadDataAction>? = null,
    var bigPicture: String? = null,
    var link: Link? = null
) : java.io.Serializable
