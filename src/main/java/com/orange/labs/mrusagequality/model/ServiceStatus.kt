/*
 * Holds a bearer value with its list of service statuses, read from JSON.
 */
package com.orange.labs.mrusagequality.model

import com.google.gson.annotations.Expose

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ServiceStatus {

    @SerialName("bearer")
    @Expose
    var bearer: String? = null

    /**
     * Defaults to an empty list, not null.
     */
    @SerialName("bearerServicesStatus")
    @Expose
    var bearerServicesStatus: ArrayList<BearerServicesStatus> = arrayListOf()

}
