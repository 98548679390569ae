/*
 * Three engagement states of an offer; lookups by name must match the lowercase constants exactly.
 */
package com.orange.care.o2.model.o2

import java.io.Serializable

enum class OfferEngagement : Serializable {
    engaged, not_engaged, never_engaged
}
