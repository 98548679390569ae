/*
 * Carries the text fields and optional link of an auto-payment push, all nullable and defaulting
 * to null.
 */
package com.orange.care.bill.model

import com.orange.care.core.model.link.Link
import com.orange.care.core.model.link.TargetSerializer
import kotlinx.serialization.Serializable

/**
 * The target goes through TargetSerializer rather than the default Link serializer.
 */
@Serializable
data class PushAutoPayment(
    val title: String? = null,
    val label: String? = null,
    val subLabel: String? = null,
    @Serializable(with = TargetSerializer::class)
    val target: Link? = null
) : java.io.Serializable
