/*
 * Maps intervention text to a PLP intervention type by substring search, falling back to UNKNOWN.
 */
package com.orange.care.equipment.model

enum class InterventionType(val type: String) {
    PLP_AU_PM_WITHOUT_CUSTOMER_AT_HOME("PLP_AU_PM_WITHOUT_CUSTOMER_AT_HOME"),
    PLP_AU_PM_WITH_CUSTOMER_AT_HOME("PLP_AU_PM_WITH_CUSTOMER_AT_HOME"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun fromString(text: String?) : InterventionType {
            if (text != null) {
                // Entries are checked in declaration order, unsorted; neither PLP code contains
                // the other.
                for (type in InterventionType.entries) {
                    if (text.contains(type.type)) {
                        return type
                    }
                }
            }
            return UNKNOWN
        }
    }
}
