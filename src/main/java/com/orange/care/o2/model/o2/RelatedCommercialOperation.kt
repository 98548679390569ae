/*
 * Mutable record of a commercial operation's type, dates, today flags, modification type,
 * cancelled option and target offer.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

/**
 * All properties have defaults, so decoding tolerates absent fields; the today flags start false.
 */
@Serializable
data class RelatedCommercialOperation(
    var commercialOperationType: String? = null,
    var estimatedDate: String? = null,
    var operationDate: String? = null,
    var isOperationDateToday: Boolean? = false,
    var isEstimatedDateToday: Boolean? = false,
    var modificationType: String? = null,
    var cancelledOption: CancelledOption? = null,
    var targetOffer: TargetOffer? = null
) : java.io.Serializable
