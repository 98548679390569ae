/*
 * Tells PARTIAL from TOTAL, serializable through both kotlinx and Java.
 */
package com.orange.care.portfolio.model

import kotlinx.serialization.Serializable

@Serializable
enum class ContractKoType : java.io.Serializable {PARTIAL, TOTAL}
