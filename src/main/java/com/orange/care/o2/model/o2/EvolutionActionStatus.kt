/*
 * Defines two status strings as compile-time constants, so code can use these names instead of
 * repeating the literals.
 */
package com.orange.care.o2.model.o2

object EvolutionActionStatus {

    const val TO_ROLLBACK = "toRollback"

    const val TO_REFUSE = "toRefuse"
}
