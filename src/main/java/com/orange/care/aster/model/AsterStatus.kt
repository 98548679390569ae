/*
 * Lists service states, each with a French display label; the constant names are the serialized
 * values.
 */
package com.orange.care.aster.model

import kotlinx.serialization.Serializable

@Serializable
enum class AsterStatus(val label: String) : java.io.Serializable {
    /**
     * Two pairs share a label: activated and authorized, and blocked and blocked_by_operator.
     */
    activated("Autorisé"),
    authorized("Autorisé"),
    authorization_in_progress("Autorisation en cours"),
    blocked("Bloqué"),
    blocked_by_operator("Bloqué"),
    blocking_in_progress("Blocage en cours"),
    unknown("Information indisponible")
}
