/*
 * Holds a push message's title, body, icon and nested data. Every field is nullable, defaults to
 * null, and is serializable both ways.
 */
package com.orange.care.pushnotif.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class GCMPayload(var title: String? = null,
                      var body: String? = null,
                      var icon: String? = null,
                      var data: GCMPayloadData? = null) : Serializable
