/*
 * Names the states that an O2Product status can take.
 */
package com.orange.care.o2.model.o2

enum class O2ProductStatus {
    /**
     * Matched to serialized text by name, so the exact casing matters.
     */
    active, pendingActive, activated
}
