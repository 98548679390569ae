/*
 * Four nullable fields that default to null and can be serialized with both kotlinx.serialization
 * and java.io.Serializable.
 */
package com.orange.care.consumptionreport.model

import com.orange.care.core.model.link.Link
import com.orange.care.core.model.link.TargetSerializer
import kotlinx.serialization.Serializable

/**
 * The target Link is encoded and decoded through TargetSerializer instead of its default
 * serializer.
 */
@Serializable
data class Offer(
    var title: String? = null,
    var label: String? = null,
    var detailLabel: String? = null,
    @Serializable(with = TargetSerializer::class)
    var target: Link? = null
) : java.io.Serializable
