/*
 * Wraps the list of service statuses from a JSON response; the list starts empty rather than null
 * until decoding fills it.
 */
package com.orange.labs.mrusagequality.model

import com.google.gson.annotations.Expose
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Service status list response json result
 *
 */
@Serializable
class ServiceStatusListRes {
    @Expose
    @SerialName("servicesStatus")
    var serviceStatus: ArrayList<ServiceStatus>? = ArrayList()
}
