package com.orange.care.core.model.erable

/**
 * Wraps an optional Error for both kotlinx JSON and Java serialization.
 */
@kotlinx.serialization.Serializable
open class AbstractError(var error: Error? = null) : java.io.Serializable {
    /** Subclasses tell whether the response may be cached (PortfolioResponse, Consumption ...). */
    open fun isValidForCache(): Boolean = true
}
