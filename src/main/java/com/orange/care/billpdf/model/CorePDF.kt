/*
 * Holds the paths of an encrypted PDF and its decrypted copy, both mutable and nullable.
 */
package com.orange.care.billpdf.model

import com.orange.care.core.model.erable.AbstractError
import kotlinx.serialization.Serializable

@Serializable
data class CorePDF(
    var encryptedPdfPath: String? = null,
    var decryptedPdfPath: String? = null
) : AbstractError() {
    /**
     * Always true, so every instance passes the cache check whichever paths are set, even none.
     */
    override fun isValidForCache(): Boolean {
        return true
    }
}
