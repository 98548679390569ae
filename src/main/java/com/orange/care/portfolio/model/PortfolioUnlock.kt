/*
 * Holds a mutable, optional cid and code, serializable by kotlinx and Java.
 */
package com.orange.care.portfolio.model

import kotlinx.serialization.Serializable

@Serializable
data class PortfolioUnlock(var cid: String? = null, var code: String? = null) : java.io.Serializable
