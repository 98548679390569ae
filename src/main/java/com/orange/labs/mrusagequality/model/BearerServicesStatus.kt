package com.orange.labs.mrusagequality.model

import com.google.gson.annotations.Expose
import kotlinx.serialization.Serializable

/**
 * Definition of BearerServicesStatus
 * Detailed status if Usage Quality is failed
 */
@Serializable
class BearerServicesStatus {

    /**
     * service is the access service type
     */
    @Expose
    var service: String? = null

    /**
     * level is the status level for a given service
     */
    @Expose
    var level: Int = 0

    /**
     * description is a free text describing the issue
     */
    @Expose
    var description: String? = null

    /**
     * resolutionMessage is a free text indicating the user how to resolve the issue
     */
    @Expose
    var resolutionMessage: String? = null

}
