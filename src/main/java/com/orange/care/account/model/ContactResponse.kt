/*
 * Contact reply that adds an optional nullable status to AccountResponse.
 */
package com.orange.care.account.model

import kotlinx.serialization.Serializable

@Serializable
data class ContactResponse(
        var status: ResponseStatus? = null) : AccountResponse()
