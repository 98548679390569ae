/*
 * Carries an optional modifications header that can be serialized as JSON or as a Java object.
 */
package com.orange.care.bill.model

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptNotif constructor(val modificationsHeader: String? = null) : java.io.Serializable
