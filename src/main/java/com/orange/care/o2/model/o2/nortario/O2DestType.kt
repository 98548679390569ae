package com.orange.care.o2.model.o2.nortario

/**
 * 2 types de destination
 */
enum class O2DestType {
    /**
     * Lookup by name is case-sensitive, so renaming changes the accepted values.
     */
    international,

    roaming
}
