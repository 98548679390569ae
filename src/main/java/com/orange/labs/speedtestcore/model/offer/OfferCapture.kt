package com.orange.labs.speedtestcore.model.offer

import java.io.Serializable

/**
 * The offer a speed test ran under: the offer's label and whether the line was throttled by its
 * fair-use policy at that time (sent with the result as contractname / speedrestriction).
 */
class OfferCapture : Serializable {
    var label: String? = null
    var isInFairUse = false
}
