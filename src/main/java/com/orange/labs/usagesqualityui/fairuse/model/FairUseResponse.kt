/*
 * Holds a fair-use status answer: two flags, an offer label and a reset date kept as a raw string.
 * Its toString prints unset strings as null inside quotes.
 */
package com.orange.labs.usagesqualityui.fairuse.model

class FairUseResponse {

    var isOfferFairused = false
    var isFairused = false
    var offerLabel: String? = null
    var resetDate: String? = null

    override fun toString(): String {
        val sb = StringBuilder()
        with(sb) {
            append("FairUseResponse{")
            append("mOfferFairused=")
            append(isOfferFairused)
            append(", mIsFairused=")
            append(isFairused)
            append(", mOfferLabel='")
            append(offerLabel)
            append('\'')
            append(", mResetDate='")
            append(resetDate)
            append('\'')
            append('}')
        }
        return sb.toString()

    }
}
